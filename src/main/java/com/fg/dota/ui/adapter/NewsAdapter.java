/*
 * Supplies a RecyclerView with news entries kept in an internal list that callers fill through
 * addEntries or setEntries. Each row is a data-bound layout: onBindViewHolder passes the entry at
 * a position to the row's binding, and the holder sends clicks back to the listener given to the
 * constructor. Row images are loaded through Picasso by the static app:preview binding adapter.
 */
package com.fg.dota.ui.adapter;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fg.dota.api.model.news.NewsEntry;
import com.fg.dota.databinding.ViewItemNewsEntryBinding;
import com.fg.dota.ui.fragment.news.NewsCategoryFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    /**
     * Owned by the adapter; addAll copies the callers' elements into it, so later changes to their
     * lists do not reach the rows.
     */
    private final List<NewsEntry> newsEntries = new ArrayList<>(0);
    private final NewsCategoryFragment.OnNewsEntryClickListener onNewsEntryClickListener;

    public NewsAdapter(NewsCategoryFragment.OnNewsEntryClickListener onNewsEntryClickListener) {
        this.onNewsEntryClickListener = onNewsEntryClickListener;
    }

    /**
     * Appends after the current entries without notifying the RecyclerView, so the caller has to
     * issue a notify call before the new rows appear.
     */
    public void addEntries(List<NewsEntry> entries) {
        newsEntries.addAll(entries);
    }

    /**
     * Replaces the whole content: 20 shown entries followed by setEntries with 10 leaves exactly
     * those 10.
     */
    public void setEntries(List<NewsEntry> entries) {
        newsEntries.clear();
        newsEntries.addAll(entries);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewItemNewsEntryBinding binding = ViewItemNewsEntryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binding.setEntry(newsEntries.get(position));
    }

    @Override
    public int getItemCount() {
        return newsEntries.size();
    }

    /**
     * Generated binding code calls this for an ImageView that sets app:preview, and the string is
     * handed to Picasso as the image to load.
     */
    @BindingAdapter("app:preview")
    public static void loadPreview(final ImageView imageView, String preview) {
        Picasso.with(imageView.getContext()).load(preview).into(imageView);
    }

    public interface NewsEntryClickHandler {
        void onNewsEntryClick(View view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ViewItemNewsEntryBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);
            // The entry is read from the binding at click time, so a recycled holder reports the
            // entry it currently shows; the view argument is unused, and a null listener turns
            // clicks into no-ops.
            binding.setHandlers(new NewsEntryClickHandler() {
                @Override
                public void onNewsEntryClick(View view) {
                    if (onNewsEntryClickListener != null) {
                        onNewsEntryClickListener.onNewsEntryClick(binding.getEntry());
                    }
                }
            });
        }
    }
}
