/*
 * Shows one category's YouTube videos as an endlessly scrolling list, with ad units mixed in when
 * ads are available. The first page comes from a request built once from the category URL
 * argument. When the list is scrolled to its end, loadMore asks for the next page using the id of
 * the last video received, until a page shorter than ENTRIES_PER_PAGE sets that id to -1. Both
 * paths share one listener, which updates lastEntryId, hands the items to the adapter and restores
 * the scroll position. isLoading is set by onLoading and cleared by each completion callback, so a
 * second page request cannot start while one is running.
 */
package pro.talriro.dota2.ui.fragment.youtube;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

import pro.talriro.dota2.R;
import pro.talriro.dota2.ads.AdsProvider;
import pro.talriro.dota2.api.model.YouTubeVideo;
import pro.talriro.dota2.api.model.YouTubeVideosList;
import pro.talriro.dota2.api.request.YouTubeVideosRequest;
import pro.talriro.dota2.listener.OnYouTubeVideoClickListener;
import pro.talriro.dota2.ui.activity.youtube.YouTubeVideoActivity;
import pro.talriro.dota2.ui.adapter.AdListItem;
import pro.talriro.dota2.ui.adapter.YouTubeAdapter;
import pro.talriro.dota2.ui.fragment.SpiceFragment;

import tr.xip.errorview.ErrorView;

public class YouTubeCategoryFragment extends SpiceFragment {

    /**
     * Bundle key under which newInstance stores the category URL that onCreateView reads back.
     */
    private static final String ARG_CATEGORY_URL = "category_url";

    /**
     * True from onLoading until onLoaded, onError or onOk; the scroll listener starts no page load
     * while it is set.
     */
    private boolean isLoading = false;
    /**
     * Id of the last video received, sent with the next-page request; -1 means there are no
     * further pages. It is 0 before any page arrives.
     */
    private long lastEntryId = 0L;
    /**
     * Page size the server is expected to fill; a smaller result is read as the final page.
     */
    private static final int ENTRIES_PER_PAGE = 20;

    private YouTubeVideosRequest youTubeVideosRequest;
    private YouTubeAdapter youTubeAdapter;

    private LinearLayoutManager linearLayoutManager;

    private String categoryUrl;

    /**
     * Passed to the adapter with each result. It is true when the load came from pull-to-refresh
     * or retry, and false for the initial load and for further pages.
     */
    private boolean forceReloaded = true;
    /**
     * Saved in onPause and reapplied after each successful load, so the list scrolls back to where
     * the user was. A further page asked for by scrolling drops it.
     */
    private int lastShownPosition = 0;

    /**
     * Creates the fragment with the category URL in its arguments, where onCreateView reads it.
     */
    public static YouTubeCategoryFragment newInstance(String categoryUrl) {
        YouTubeCategoryFragment fragment = new YouTubeCategoryFragment();

        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_URL, categoryUrl);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_news_category, container, false);

        RecyclerView videosRecyclerView = (RecyclerView) view.findViewById(R.id.news_rv);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        videosRecyclerView.setLayoutManager(linearLayoutManager);


        youTubeAdapter = new YouTubeAdapter(getActivity(), onYouTubeVideoClickListener);
        videosRecyclerView.setAdapter(youTubeAdapter);
        videosRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                // Fires once the last item is on screen. With 5 children visible from position 15
                // of 20 items, 5 + 15 = 20 reaches the total and the next page is requested. On an
                // empty list the first position is RecyclerView.NO_POSITION (-1), so 0 + -1 stays
                // below the total of 0 and nothing is requested.
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    if (!isLoading) {
                        loadMore();
                    }
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos(true);
            }
        });

        errorView = (ErrorView) view.findViewById(R.id.error_view);
        errorView.setOnRetryListener(this);

        containerView = swipeRefreshLayout;

        categoryUrl = getArguments().getString(ARG_CATEGORY_URL);
        // The first-page request is built once and reused by loadVideos. Later pages use a fresh
        // request carrying lastEntryId.
        youTubeVideosRequest = new YouTubeVideosRequest(this.categoryUrl);

        // Runs only after the request and adapter exist, since loadVideos executes
        // youTubeVideosRequest and the listener fills youTubeAdapter.
        loadVideos(false);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Index of the first fully visible item, reapplied by the next successful load; it is
        // RecyclerView.NO_POSITION when no item is fully visible.
        lastShownPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
    }

    @Override
    protected void onLoading() {
        // Marks a load in progress, hides any earlier error and shows the refresh spinner; the
        // null checks let it run even when the views are not bound.
        isLoading = true;
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Each completion path clears isLoading before the base class updates the views, so scrolling
     * can request the next page again.
     */
    @Override
    protected void onLoaded() {
        isLoading = false;
        super.onLoaded();
    }

    @Override
    protected void onError() {
        isLoading = false;
        super.onError();
    }

    @Override
    protected void onOk() {
        isLoading = false;
        super.onOk();
    }

    private final RequestListener<YouTubeVideosList>
            youtubeVideosListRequestListener = new RequestListener<YouTubeVideosList>() {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // On failure lastEntryId is left unchanged, so scrolling to the end again requests the
            // same page.
            YouTubeCategoryFragment.this.onError();
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onRequestSuccess(YouTubeVideosList youTubeVideos) {
            YouTubeCategoryFragment.this.onOk();

            // A page of 20 keeps the last id for the next request, while a page of 12 or 0 ends
            // with -1 and loadMore stops issuing requests. Every successful result overwrites the
            // value, so a first-page reload after pull-to-refresh re-enables paging once the end
            // was reached.
            if (!youTubeVideos.isEmpty()) {
                YouTubeVideo lastEntry = youTubeVideos.get(youTubeVideos.size() - 1);
                lastEntryId = lastEntry.getId();
            }

            // A short page means there is nothing more to load
            if (youTubeVideos.size() < ENTRIES_PER_PAGE) {
                lastEntryId = -1;
            }

            // The list is typed as AdListItem so AdsProvider can insert ad units among the videos;
            // this is done separately for each page's items.
            List<AdListItem> items = new ArrayList<>(youTubeVideos.size());
            items.addAll(youTubeVideos);
            if (AdsProvider.getInstance().areAdsAvailable()) {
                AdsProvider.getInstance().addAdUnits(items);
            }

            // The adapter receives only this page's items together with forceReloaded; how they
            // are combined with earlier pages is decided inside the adapter.
            youTubeAdapter.setYouTubeVideos(items, forceReloaded);
            youTubeAdapter.notifyDataSetChanged();
            linearLayoutManager.scrollToPosition(lastShownPosition);
        }
    };

    private void loadVideos(boolean isForced) {
        forceReloaded = isForced;
        onLoading();

        spiceManager.execute(this.youTubeVideosRequest, youtubeVideosListRequestListener);
    }

    /**
     * Triggered by the scroll listener only when no load is running. Each call builds a new
     * request with lastEntryId, since the shared request object only fetches the first page.
     */
    private void loadMore() {
        forceReloaded = false;
        // A further page keeps the user's place, so the position saved in onPause is dropped.
        lastShownPosition = RecyclerView.NO_POSITION;
        if (lastEntryId != -1) {
            onLoading();

            YouTubeVideosRequest youTubeVideosRequest =
                    new YouTubeVideosRequest(this.categoryUrl, lastEntryId);

            spiceManager.execute(youTubeVideosRequest, youtubeVideosListRequestListener);
        }
    }

    @Override
    public void onRetry() {
        // Retrying after an error reloads the first page as a forced reload, whichever page
        // failed.
        loadVideos(true);
    }

    private final OnYouTubeVideoClickListener onYouTubeVideoClickListener =
            new OnYouTubeVideoClickListener() {

        @Override
        public void onYouTubeVideoClick(YouTubeVideo youTubeVideo) {
            // Opens the player activity with the clicked video's id.
            YouTubeVideoActivity.start(getActivity(), youTubeVideo.getId());
        }
    };
}
