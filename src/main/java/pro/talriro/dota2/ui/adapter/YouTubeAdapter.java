/*
 * Shows a list that mixes YouTube video rows and ad rows in a RecyclerView. The caller supplies
 * the items through setYouTubeVideos, and each item's getType() value is used as the view type,
 * which picks the holder built in onCreateViewHolder and the bind branch in onBindViewHolder.
 * Clicks on video rows go to one shared listener. That listener reads the video from the row's
 * view tag and passes it to the OnYouTubeVideoClickListener given to the constructor.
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
import pro.talriro.dota2.api.model.YouTubeVideo;
import pro.talriro.dota2.listener.OnYouTubeVideoClickListener;

/**
 * Mixes video rows and ad rows. Each item's getType() picks the row: TYPE_ITEM is a video, TYPE_ADS is an ad.
 */
public class YouTubeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final LayoutInflater layoutInflater;
    private final OnYouTubeVideoClickListener onYouTubeVideoClickListener;

    /**
     * One listener instance serves every video row. It finds the clicked video through the view
     * tag that bind sets, so a recycled row always reports the video it was last bound to.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            YouTubeVideo youTubeVideo = (YouTubeVideo) v.getTag();
            onYouTubeVideoClickListener.onYouTubeVideoClick(youTubeVideo);
        }
    };

    /**
     * Starts empty, so getItemCount returns 0 until setYouTubeVideos is called.
     */
    private List<AdListItem> youTubeVideos = new ArrayList<>(0);

    public YouTubeAdapter(Context context, OnYouTubeVideoClickListener onYouTubeVideoClickListener) {
        this.context = context;
        this.onYouTubeVideoClickListener = onYouTubeVideoClickListener;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * A forced reload keeps the caller's list object itself, so later appends go into that same
     * list. Otherwise items are appended, for example 10 + 5 gives 15 rows. Neither branch
     * notifies the RecyclerView, so the caller must do that afterwards.
     */
    public void setYouTubeVideos(List<AdListItem> youTubeVideos, boolean forceReloaded) {
        if (forceReloaded) {
            this.youTubeVideos = youTubeVideos;
        } else {
            this.youTubeVideos.addAll(youTubeVideos);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // viewType comes from getItemViewType, which is the item's getType(). Any value other than
        // the two handled ones fails fast here.
        switch (viewType) {
            case ItemTypes.TYPE_ITEM:
                viewHolder = new ViewHolder(layoutInflater.inflate(R.layout.view_youtube_video_item, parent, false));
                break;
            case ItemTypes.TYPE_ADS:
                viewHolder = new AdsViewHolder(context, layoutInflater.inflate(R.layout.view_ads_item, parent, false));
                break;
            default:
                throw new IllegalArgumentException("Invalid item type: " + viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdListItem adListItem = youTubeVideos.get(position);

        // Any type other than TYPE_ITEM is bound as an ad. The cast matches the holder because
        // getItemViewType returns this same getType() value, and other types already throw in
        // onCreateViewHolder.
        if (adListItem.getType() == ItemTypes.TYPE_ITEM) {
            ((ViewHolder) holder).bind((YouTubeVideo) adListItem);
        } else {
            ((AdsViewHolder) holder).bindAd((AdUnit) adListItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return youTubeVideos.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return youTubeVideos.size();
    }

    /**
     * The shared click listener is attached once, when the holder is created, not on every bind.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView imageIv;
        private final TextView titleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.itemView.setOnClickListener(onClickListener);
            imageIv = (ImageView) itemView.findViewById(R.id.image_iv);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
        }

        /**
         * The tag must be set here because it is the only link the click listener has to the
         * video. Picasso loads the thumbnail asynchronously into the reused ImageView.
         */
        public void bind(YouTubeVideo youTubeVideo) {
            itemView.setTag(youTubeVideo);
            Picasso.with(context).load(youTubeVideo.getThumb()).into(imageIv);
            titleTv.setText(youTubeVideo.getTitle());
        }
    }
}
