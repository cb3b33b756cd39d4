/*
 * Shows counter-pick heroes as images loaded from the app's hero assets, and a tap passes the
 * hero's id to the listener given to the constructor. Each image view holds its bound pick as a
 * tag, and one shared click listener reads that tag. A click therefore acts on the pick currently
 * bound to that view, even after recycling.
 */
package pro.talriro.dota2.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import pro.talriro.dota2.R;
import pro.talriro.dota2.db.model.CounterPick;
import pro.talriro.dota2.listener.OnHeroClickListener;

public class CounterPicksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final LayoutInflater layoutInflater;
    private final OnHeroClickListener onHeroClickListener;
    final private List<CounterPick> counterPicks;

    /**
     * One listener serves every row and learns which pick was tapped only from the view's tag.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // A view that has never been bound has no tag, and its clicks are ignored.
            if (tag != null) {
                onHeroClickListener.onHeroClick(((CounterPick) tag).getHeroId());
            }
        }
    };

    public CounterPicksAdapter(
            Context context, List<CounterPick> counterPicks, OnHeroClickListener onHeroClickListener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.onHeroClickListener = onHeroClickListener;
        this.counterPicks = counterPicks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.view_counter_pick, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(counterPicks.get(position));
    }

    @Override
    public int getItemCount() {
        return counterPicks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageIv;

        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated layout's root must itself be an ImageView, since the whole item view is
            // cast to one.
            imageIv = (ImageView) itemView;
            imageIv.setOnClickListener(onClickListener);
        }

        public void bind(CounterPick counterPick) {
            // The tag must be set on every bind, because the click listener reads the pick from
            // it.
            imageIv.setTag(counterPick);

            Picasso.with(context)
                    .load(String.format("file:///android_asset/heroes/full/%s.jpg", counterPick.getKeyName()))
                    .into(imageIv);
        }
    }
}
