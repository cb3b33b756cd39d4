/*
 * Shows one YouTube category's videos as a scrolling list that fetches further pages as the user
 * nears its end. newInstance stores the category id in the arguments, onViewCreated reads it and
 * calls loadVideos for page 1, and a scroll listener calls loadNextPage once the last item is on
 * screen. The isLoading flag is shared by both loaders and the scroll listener, so scrolling
 * starts at most one page request at a time. currentPage holds the last page received and decides
 * whether more pages exist. Tapped videos go to the host activity through the listener picked up
 * in onAttach.
 */
package com.fg.dota.ui.fragment.youtube;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fg.dota.R;
import com.fg.dota.api.model.youtube.YouTubePage;
import com.fg.dota.api.model.youtube.YouTubeVideo;
import com.fg.dota.ui.adapter.YouTubeAdapter;
import com.fg.dota.ui.fragment.BaseApiFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YouTubeCategoryFragment extends BaseApiFragment {

    private static final String ARG_CATEGORY_ID = "category_id";

    /**
     * Number of the page last asked for, counted from 1.
     */
    private int currentPageNumber = 1;
    /**
     * Starts true, so scroll events that arrive before the first response can't ask for page 2.
     */
    private boolean isLoading = true;

    private long categoryId;
    private YouTubeAdapter youTubeAdapter;
    private OnYouTubeVideoClickListener onYouTubeVideoClickListener;
    /**
     * Null until the first successful response; loadNextPage reads its hasNext.
     */
    private YouTubePage currentPage;

    public YouTubeCategoryFragment() {
    }

    /**
     * Keeping the id in the arguments bundle lets it be read again when the framework recreates
     * the fragment through the no-argument constructor.
     */
    public static YouTubeCategoryFragment newInstance(long categoryId) {
        YouTubeCategoryFragment fragment = new YouTubeCategoryFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_category, container, false);
        RecyclerView videosRv = (RecyclerView) view.findViewById(R.id.videos_rv);
        setupBaseViews(view, videosRv);

        // The listener was set in onAttach, which the lifecycle runs before onCreateView.
        youTubeAdapter = new YouTubeAdapter(onYouTubeVideoClickListener);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        videosRv.setLayoutManager(linearLayoutManager);
        videosRv.setAdapter(youTubeAdapter);
        videosRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                // True once the last item is on screen: with 20 items, the first visible at
                // position 14 and 6 rows showing, 14 + 6 = 20 reaches the total.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    if (!isLoading) {
                        loadNextPage();
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are only set when the fragment is built through newInstance; otherwise
        // getArguments returns null.
        categoryId = getArguments().getLong(ARG_CATEGORY_ID);
        loadVideos();
    }

    /**
     * Requests the first page and replaces the whole list with it. With no videos, the empty
     * state is shown instead of the list.
     */
    private void loadVideos() {
        // Set before the request, so the scroll listener can't start loadNextPage while page 1 is
        // still on its way.
        isLoading = true;
        currentPageNumber = 1;
        onLoading();

        api.getYouTubeVideos(categoryId, currentPageNumber)
                .enqueue(new Callback<YouTubePage>() {
                    @Override
                    public void onResponse(Call<YouTubePage> call, Response<YouTubePage> response) {
                        if (response.isSuccessful()) {
                            currentPage = response.body();
                            List<YouTubeVideo> videos = currentPage.getVideos();
                            youTubeAdapter.setVideos(videos);
                            youTubeAdapter.notifyDataSetChanged();
                            if (videos.isEmpty()) {
                                onEmpty();
                            } else {
                                onLoaded();
                            }
                        } else {
                            onError(response.code());
                        }
                        // Cleared on every outcome, so the scroll listener can start a request
                        // again.
                        isLoading = false;
                    }

                    @Override
                    public void onFailure(Call<YouTubePage> call, Throwable t) {
                        onError();
                        isLoading = false;
                    }
                });
    }

    private void loadNextPage() {
        // Does nothing before a first page has loaded, or once the last page reports no next one.
        if (currentPage != null && currentPage.hasNext()) {
            isLoading = true;
            // Advanced before the request, so this call asks for the following page. A failure
            // steps it back.
            currentPageNumber++;
            api.getYouTubeVideos(categoryId, currentPageNumber)
                    .enqueue(new Callback<YouTubePage>() {
                        @Override
                        public void onResponse(Call<YouTubePage> call, Response<YouTubePage> response) {
                            if (response.isSuccessful()) {
                                currentPage = response.body();
                                // Appends to the list rather than replacing it, and does not call
                                // onLoaded or onEmpty, so the view state stays as it was.
                                youTubeAdapter.addVideos(currentPage.getVideos());
                                youTubeAdapter.notifyDataSetChanged();
                            } else {
                                // Steps back, so the failed page is asked for again.
                                currentPageNumber--;
                                onError(response.code());
                            }
                            isLoading = false;
                        }

                        @Override
                        public void onFailure(Call<YouTubePage> call, Throwable t) {
                            // Same step back as for an unsuccessful response.
                            currentPageNumber--;
                            onError();
                            isLoading = false;
                        }
                    });
        }
    }

    @Override
    public void onRetry() {
        // Restarts from page 1, discarding the paging position.
        loadVideos();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement this interface, or the cast throws ClassCastException.
        onYouTubeVideoClickListener = (OnYouTubeVideoClickListener) context;
    }

    @Override
    public void onDetach() {
        onYouTubeVideoClickListener = null;
        super.onDetach();
    }

    /**
     * Implemented by the host activity; this fragment hands it to the adapter for video taps.
     */
    public interface OnYouTubeVideoClickListener {
        void onYouTubeVideoClick(YouTubeVideo video);
    }
}
