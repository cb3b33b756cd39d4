/*
 * Shows news entries, possibly mixed with ad units, in a RecyclerView that can replace or append
 * pages. The adapter inserts no ads itself: callers pass AdListItem lists whose entries report
 * their own type. getItemViewType returns that type, and onCreateViewHolder and onBindViewHolder
 * branch on it. News rows store their entry as the view tag, and the shared click listener hands
 * it to the news callback.
 */
package pro.talriro.dota2.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pro.talriro.dota2.R;
import pro.talriro.dota2.ads.AdUnit;
import pro.talriro.dota2.ads.ui.viewholder.AdsViewHolder;
import pro.talriro.dota2.api.model.NewsEntry;
import pro.talriro.dota2.listener.OnNewsEntryCLickListener;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final LayoutInflater layoutInflater;

    /**
     * Positions index this list directly; after a forced reload it is the caller's own list.
     */
    private List<AdListItem> newsEntries = new ArrayList<>(0);

    private final OnNewsEntryCLickListener onNewsEntryCLickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only news rows register this listener, so the tag is the entry set by that row's
            // last bind.
            Object objectTag = view.getTag();
            onNewsEntryCLickListener.onNewsEntryClick((NewsEntry) objectTag);
        }
    };

    public NewsAdapter(Context context, OnNewsEntryCLickListener onNewsEntryCLickListener) {
        this.context = context;
        this.onNewsEntryCLickListener = onNewsEntryCLickListener;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * With forceReloaded the given list replaces the current one by reference; otherwise its
     * entries are appended, so 20 shown plus a page of 10 gives 30 positions.
     */
    public void setNewsEntries(List<AdListItem> newsEntries, boolean forceReloaded) {
        if (forceReloaded) {
            this.newsEntries = newsEntries;
        } else {
            this.newsEntries.addAll(newsEntries);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case ItemTypes.TYPE_ITEM:
                viewHolder = new ViewHolder(layoutInflater
                        .inflate(R.layout.view_news_entries_item, parent, false));
                break;
            case ItemTypes.TYPE_ADS:
                viewHolder = new AdsViewHolder(context, layoutInflater
                        .inflate(R.layout.view_ads_item, parent, false));
                break;
            // Unknown types fail at once instead of producing a holder that the bind step could
            // not cast.
            default:
                throw new IllegalArgumentException("Invalid item type: " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdListItem itemAtPosition = newsEntries.get(position);
        // Anything that is not a news type is bound as an ad, matching the holder chosen for its
        // view type.
        if (itemAtPosition.getType() == ItemTypes.TYPE_ITEM) {
            ViewHolder newsViewHolder = (ViewHolder) holder;
            newsViewHolder.bind((NewsEntry) itemAtPosition);
        } else {
            AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
            adsViewHolder.bindAd((AdUnit) itemAtPosition);
        }
    }

    @Override
    public int getItemCount() {
        return newsEntries.size();
    }

    @Override
    public int getItemViewType(int position) {
        return newsEntries.get(position).getType();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageIv;
        private final TextView titleTv;

        private final View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.itemView.setOnClickListener(onClickListener);

            imageIv = (ImageView) itemView.findViewById(R.id.image_iv);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
        }

        public void bind(NewsEntry newsEntry) {
            itemView.setTag(newsEntry);

            // Picasso loads the image asynchronously from the entry's URL into the row's image
            // view.
            Picasso.with(context).load(newsEntry.getImageUrl()).into(imageIv);
            titleTv.setText(newsEntry.getTitle());

        }
    }
}
