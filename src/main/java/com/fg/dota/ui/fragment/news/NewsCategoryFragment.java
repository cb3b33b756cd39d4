/*
 * Shows one news category as a vertical list that grows page by page as the user scrolls. The
 * category id travels in the fragment arguments from newInstance and is read in onViewCreated,
 * after onCreateView has built the adapter, so the first response has somewhere to put its
 * entries. loadNews fetches page 1 and replaces the list, while the scroll listener calls
 * loadNextPage to append later pages. The isLoading flag, shared by both loaders and the listener,
 * keeps a page request from starting while another is running, and the hasNext of currentPage
 * decides when paging stops.
 */
package com.fg.dota.ui.fragment.news;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fg.dota.R;
import com.fg.dota.api.model.news.NewsEntry;
import com.fg.dota.api.model.news.NewsPage;
import com.fg.dota.ui.adapter.NewsAdapter;
import com.fg.dota.ui.fragment.BaseApiFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsCategoryFragment extends BaseApiFragment {

    private static final String ARG_CATEGORY_ID = "category_id";

    private long categoryId;
    private OnNewsEntryClickListener onNewsEntryClickListener;
    private NewsAdapter newsAdapter;
    /**
     * Number of the page most recently requested; starts at 1 and is set back to 1 by every full
     * reload.
     */
    private int currentPageNumber = 1;
    /**
     * Last page body received, kept for its hasNext; while it is null, paging is blocked.
     */
    private NewsPage currentPage;
    /**
     * Starts true so that scroll events before the first response cannot start paging.
     */
    private boolean isLoading = true;

    /**
     * The id goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment, rather than into a field.
     */
    public static NewsCategoryFragment newInstance(long categoryId) {
        NewsCategoryFragment fragment = new NewsCategoryFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_category, container, false);

        // Setup views
        final RecyclerView newsRv = (RecyclerView) view.findViewById(R.id.news_rv);
        setupBaseViews(view, newsRv);

        // Setup adapter & layoutmanager
        newsAdapter = new NewsAdapter(onNewsEntryClickListener);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        newsRv.setLayoutManager(linearLayoutManager);
        newsRv.setAdapter(newsAdapter);

        newsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                final int visibleItemCount = linearLayoutManager.getChildCount();
                final int totalItemCount = linearLayoutManager.getItemCount();
                final int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                // Example: with 20 items, first visible position 15 and 5 children on screen, 5 +
                // 15 = 20 reaches the total, so the last row is showing and the next page is
                // requested, unless a load is still running.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount && !isLoading) {
                    loadNextPage();
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Init data
        categoryId = getArguments().getLong(ARG_CATEGORY_ID);

        // Load news entries
        loadNews();
    }

    /**
     * Fetches the first page and replaces every adapter entry with it. Only this first load can
     * show the empty state.
     */
    private void loadNews() {
        // Set before the request so scrolling cannot start a next-page load on top of this reload.
        isLoading = true;
        currentPageNumber = 1;
        onLoading();
        api.getNews(categoryId, currentPageNumber).enqueue(new Callback<NewsPage>() {
            @Override
            public void onResponse(Call<NewsPage> call, Response<NewsPage> response) {
                if (response.isSuccessful()) {
                    currentPage = response.body();
                    List<NewsEntry> newsEntries = currentPage.getNewsEntries();
                    newsAdapter.setEntries(newsEntries);
                    newsAdapter.notifyDataSetChanged();
                    if (newsEntries.isEmpty()) {
                        onEmpty();
                    } else {
                        onLoaded();
                    }
                } else {
                    onError(response.code());
                }
                // Cleared on either outcome so paging may resume; after an error, currentPage
                // keeps whatever value it had before.
                isLoading = false;
            }

            @Override
            public void onFailure(Call<NewsPage> call, Throwable t) {
                onError();
                isLoading = false;
            }
        });
    }

    private synchronized void loadNextPage() {
        // There is nothing to page before the first page arrives, or after a page reports that no
        // next one exists.
        if (currentPage == null || !currentPage.hasNext()) {
            return;
        }

        isLoading = true;

        // The counter advances before the request, so the callback's page is currentPageNumber. A
        // failure steps it back.
        currentPageNumber++;
        api.getNews(categoryId, currentPageNumber).enqueue(new Callback<NewsPage>() {
            @Override
            public void onResponse(Call<NewsPage> call, Response<NewsPage> response) {
                if (response.isSuccessful()) {
                    currentPage = response.body();
                    // Appends rather than replaces; the new currentPage decides whether another
                    // page follows.
                    newsAdapter.addEntries(currentPage.getNewsEntries());
                    newsAdapter.notifyDataSetChanged();
                } else {
                    // Steps back, so the failed page is asked for again.
                    currentPageNumber--;
                    onError(response.code());
                }
                isLoading = false;
            }

            @Override
            public void onFailure(Call<NewsPage> call, Throwable t) {
                // The same step back as the unsuccessful-response branch, so the next scroll asks
                // for this page again.
                currentPageNumber--;
                onError();
                isLoading = false;
            }
        });
    }

    @Override
    public void onRetry() {
        // A retry restarts from page 1, and its result replaces every page already shown.
        loadNews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement this interface; if it does not, this cast throws
        // ClassCastException.
        onNewsEntryClickListener = (OnNewsEntryClickListener) context;
    }

    @Override
    public void onDetach() {
        onNewsEntryClickListener = null;
        super.onDetach();
    }

    /**
     * Implemented by the host activity and passed to NewsAdapter as its click listener.
     */
    public interface OnNewsEntryClickListener {

        void onNewsEntryClick(NewsEntry newsEntry);

    }

}
