/*
 * Lists YouTube videos in a RecyclerView, keeping them in an adapter-owned list filled by
 * addVideos or setVideos. Every row is an inflated data binding that receives its video in
 * onBindViewHolder. Clicks travel from a handler set on the binding to the listener passed to the
 * constructor.
 */
package com.fg.dota.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fg.dota.api.model.youtube.YouTubeVideo;
import com.fg.dota.databinding.ViewItemYoutubeVideoBinding;
import com.fg.dota.ui.fragment.youtube.YouTubeCategoryFragment;

import java.util.ArrayList;
import java.util.List;

public class YouTubeAdapter extends RecyclerView.Adapter<YouTubeAdapter.ViewHolder> {

    /**
     * Callers' videos are copied in with addAll, so this list is the only state the rows read.
     */
    private final List<YouTubeVideo> videos = new ArrayList<>(0);
    private final YouTubeCategoryFragment.OnYouTubeVideoClickListener onYouTubeVideoClickListener;

    public YouTubeAdapter(YouTubeCategoryFragment.OnYouTubeVideoClickListener onYouTubeVideoClickListener) {
        this.onYouTubeVideoClickListener = onYouTubeVideoClickListener;
    }

    /**
     * Only extends the list; no notify call is made here, so the caller must signal the inserted
     * range for it to be drawn.
     */
    public void addVideos(List<YouTubeVideo> videos) {
        this.videos.addAll(videos);
    }

    /**
     * Clears before adding, so the result holds only the given videos, in their order.
     */
    public void setVideos(List<YouTubeVideo> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewItemYoutubeVideoBinding binding = ViewItemYoutubeVideoBinding.inflate(layoutInflater, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binding.setVideo(videos.get(position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public interface YouTubeVideoClickHandler {
        void onYouTubeVideoClick(View view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ViewItemYoutubeVideoBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // The video comes from the binding when the click happens, matching whatever the
            // recycled holder is showing now; with a null listener the click is ignored.
            binding.setHandlers(new YouTubeVideoClickHandler() {
                @Override
                public void onYouTubeVideoClick(View view) {
                    if (onYouTubeVideoClickListener != null) {
                        onYouTubeVideoClickListener.onYouTubeVideoClick(binding.getVideo());
                    }
                }
            });
        }
    }
}
