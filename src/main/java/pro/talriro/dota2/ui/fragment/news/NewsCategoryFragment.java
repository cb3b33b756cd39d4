/*
 * Shows the news entries of one category in a vertical list and fetches further pages as the user
 * scrolls to the end. onCreateView wires the list, pull-to-refresh and retry, then asks for the
 * first page through the spice manager. Every response, first page or later, goes to one listener
 * that moves the paging cursor, lets ad units join the items and hands them to the adapter. The
 * isLoading flag is set by onLoading and cleared by onOk, onError and onLoaded, and it keeps the
 * scroll handler from starting a second page request while one is running.
 */
package pro.talriro.dota2.ui.fragment.news;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

import pro.talriro.dota2.R;
import pro.talriro.dota2.ads.AdsProvider;
import pro.talriro.dota2.api.CacheUtils;
import pro.talriro.dota2.api.model.NewsEntriesList;
import pro.talriro.dota2.api.model.NewsEntry;
import pro.talriro.dota2.api.request.NewsEntriesRequest;
import pro.talriro.dota2.listener.OnNewsEntryCLickListener;
import pro.talriro.dota2.ui.activity.news.NewsEntryActivity;
import pro.talriro.dota2.ui.adapter.AdListItem;
import pro.talriro.dota2.ui.adapter.NewsAdapter;
import pro.talriro.dota2.ui.fragment.SpiceFragment;

import tr.xip.errorview.ErrorView;

public class NewsCategoryFragment extends SpiceFragment {

    /**
     * Bundle key written by newInstance and read back in onCreateView, so the category URL comes
     * back whenever the fragment is rebuilt from its arguments.
     */
    private static final String ARG_CATEGORY_URL = "category_url";
    /**
     * A response with fewer entries than this is taken as the last page of the category.
     */
    private static final int ENTRIES_PER_PAGE = 20;
    private String categoryUrl;
    private NewsAdapter newsAdapter;
    private NewsEntriesRequest newsEntriesRequest;
    private boolean isLoading = false;
    /**
     * Paging cursor: 0 before any result, then the id of the last entry received, or -1 once a
     * short page shows there is nothing more to load.
     */
    private long lastEntryId = 0;
    /**
     * Passed unchanged to the adapter with each result; it is true only for pull-to-refresh and
     * retry, and false for the first cached load and for further pages.
     */
    private boolean forceReloaded = true;
    private LinearLayoutManager linearLayoutManager;
    private int lastShownPosition = 0;

    /**
     * Serves both the first-page requests from loadNews and the further-page requests from
     * loadMore, so the cursor is updated the same way for both.
     */
    private final RequestListener<NewsEntriesList> newsEntriesListRequestListener = new RequestListener<NewsEntriesList>() {
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            onError();
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onRequestSuccess(NewsEntriesList newsEntries) {
            onOk();
            // Example: a full page of 20 entries sets the cursor to the id of the 20th entry; a
            // page of 7, or an empty one, leaves the cursor at -1, and loadMore then sends
            // nothing.
            if (!newsEntries.isEmpty()) {
                NewsEntry lastEntry = newsEntries.get(newsEntries.size() - 1);
                lastEntryId = lastEntry.getId();
            }
            if (newsEntries.size() < ENTRIES_PER_PAGE) {
                lastEntryId = -1;
            }
            // Typed as AdListItem so that AdsProvider can add its ad units to the same list as the
            // entries before the list reaches the adapter.
            List<AdListItem> itemsList = new ArrayList<>(newsEntries.size());
            itemsList.addAll(newsEntries);
            if (AdsProvider.getInstance().areAdsAvailable()) {
                AdsProvider.getInstance().addAdUnits(itemsList);
            }
            newsAdapter.setNewsEntries(itemsList, forceReloaded);
            newsAdapter.notifyDataSetChanged();
            // Restores the position saved in onPause after the adapter content changes, unless a
            // further page has been asked for since.
            linearLayoutManager.scrollToPosition(lastShownPosition);
        }
    };

    private final OnNewsEntryCLickListener onNewsEntryCLickListener = new OnNewsEntryCLickListener() {
        @Override
        public void onNewsEntryClick(NewsEntry newsEntry) {
            NewsEntryActivity.start(getContext(), newsEntry.getUrl());
        }
    };

    /**
     * Stores the category URL in the fragment arguments rather than in a constructor parameter,
     * and onCreateView reads it from there.
     */
    public static NewsCategoryFragment newInstance(String categoryUrl) {
        NewsCategoryFragment newsCategoryFragment = new NewsCategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_URL, categoryUrl);
        newsCategoryFragment.setArguments(args);
        return newsCategoryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_category, container, false);
        RecyclerView newsRecyclerView = (RecyclerView) view.findViewById(R.id.news_rv);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        newsRecyclerView.setLayoutManager(linearLayoutManager);
        newsAdapter = new NewsAdapter(getActivity(), onNewsEntryCLickListener);
        newsRecyclerView.setAdapter(newsAdapter);
        // Asks for the next page whenever the last adapter item is on screen and no load is
        // running.
        newsRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                // Example: with 5 children laid out, the first visible at position 15 and 20 items
                // in total, 5 + 15 >= 20, so loadMore runs; an empty list gives 0 + -1 >= 0, which
                // is false.
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && !isLoading) {
                    loadMore();
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNews(true);
            }
        });

        // These views go into fields inherited from SpiceFragment and must be set before loadNews,
        // because onLoading uses errorView and swipeRefreshLayout.
        errorView = (ErrorView) view.findViewById(R.id.error_view);
        errorView.setOnRetryListener(this);
        containerView = swipeRefreshLayout;
        categoryUrl = getArguments().getString(ARG_CATEGORY_URL);
        newsEntriesRequest = new NewsEntriesRequest(categoryUrl);
        // Runs last, after every view and the first-page request are in place; a cached first page
        // up to one minute old may be shown.
        loadNews(false);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here and applied after the next successful result that is not a further page.
        lastShownPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
    }

    /**
     * The null checks cover calls made while these views are not yet assigned.
     */
    @Override
    protected void onLoading() {
        isLoading = true;
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected void onLoaded() {
        // isLoading is cleared after every outcome, a failure included, so scrolling can ask for a
        // page again.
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

    /**
     * Records whether this load was forced, so the listener can pass that to the adapter.
     */
    private void loadNews(boolean isForced) {
        forceReloaded = isForced;
        onLoading();
        // Forced loads pass ALWAYS_EXPIRED so the cached copy counts as expired and the network is used.
        // Otherwise a cached result up to one minute old is reused.
        spiceManager.execute(newsEntriesRequest, CacheUtils.getNewsEntriesKey(categoryUrl), isForced ? DurationInMillis.ALWAYS_EXPIRED : DurationInMillis.ONE_MINUTE, newsEntriesListRequestListener);
    }

    private void loadMore() {
        // Both values are reset even when the cursor is -1 and no request is sent.
        forceReloaded = false;
        // A further page keeps the user's place, so the position saved in onPause is dropped.
        lastShownPosition = RecyclerView.NO_POSITION;
        if (lastEntryId != -1) {
            onLoading();
            NewsEntriesRequest newsEntriesRequest = new NewsEntriesRequest(categoryUrl, lastEntryId);
            // The cursor goes into both the request and its cache key call, so a further page is
            // cached under a key built from the category URL and the cursor.
            spiceManager.execute(newsEntriesRequest, CacheUtils.getNewsEntriesKey(categoryUrl, lastEntryId), DurationInMillis.ONE_MINUTE, newsEntriesListRequestListener);
        }
    }

    @Override
    public void onRetry() {
        // Retry from the error view always forces a network load.
        loadNews(true);
    }
}
