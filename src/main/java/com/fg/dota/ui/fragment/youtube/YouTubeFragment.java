/*
 * Fetches the list of YouTube categories for the language stored in Preferences and shows one tab
 * per category. Each page is a YouTubeCategoryFragment built for that category's id.
 * loadCategories runs when the view is created, on pull-to-refresh and on retry. On success it
 * swaps the list into the pager adapter, notifies the adapter and rebuilds the tabs from it. The
 * state hooks are overridden to keep the refresh spinner in step: onLoading turns it on, and the
 * loaded, empty and error hooks turn it off.
 */
package com.fg.dota.ui.fragment.youtube;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fg.dota.R;
import com.fg.dota.api.model.youtube.YouTubeCategory;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.fragment.BaseApiFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YouTubeFragment extends BaseApiFragment {

    public static final String TAG = YouTubeFragment.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private YouTubePagerAdapter youTubePagerAdapter;

    public YouTubeFragment() {
    }

    public static YouTubeFragment newInstance() {
        return new YouTubeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube, container, false);
        setupBaseViews(view, view.findViewById(R.id.swipeRefreshLayout));

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Keeps up to two pages on each side of the current one alive, so their category lists
        // aren't torn down and loaded again when the user swipes to nearby tabs.
        viewPager.setOffscreenPageLimit(2);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCategories();
            }
        });

        // The child fragment manager makes the category pages belong to this fragment, so they go
        // away with it.
        youTubePagerAdapter = new YouTubePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(youTubePagerAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadCategories();
    }

    private void loadCategories() {
        onLoading();
        api.getYouTubeCategories(Preferences.getInstance().getLanguage())
                .enqueue(new Callback<List<YouTubeCategory>>() {
                    @Override
                    public void onResponse(Call<List<YouTubeCategory>> call,
                                           Response<List<YouTubeCategory>> response) {
                        if (response.isSuccessful()) {
                            // The adapter only holds the list; notifyDataSetChanged must follow so
                            // the pager picks up the new count.
                            youTubePagerAdapter.setYouTubeCategories(response.body());
                            youTubePagerAdapter.notifyDataSetChanged();
                            // Run after the adapter holds the categories, so the tabs are built
                            // from their titles through getPageTitle.
                            tabLayout.setupWithViewPager(viewPager);
                            onLoaded();
                        } else {
                            onError(response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<YouTubeCategory>> call, Throwable t) {
                        onError();
                    }
                });
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        // Without these overrides, the spinner that onLoading starts would keep spinning after a
        // load ends.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onLoading() {
        super.onLoading();
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void onEmpty() {
        super.onEmpty();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onError(int errorCode) {
        super.onError(errorCode);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Expects the host to be an AppCompatActivity whose support action bar is set, since the title
     * goes straight onto it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_fragment_youtube);
    }

    @Override
    public void onRetry() {
        loadCategories();
    }

    private class YouTubePagerAdapter extends FragmentPagerAdapter {

        /**
         * Empty until categories arrive, so getCount returns 0 and the pager shows no pages.
         */
        private List<YouTubeCategory> youTubeCategories = new ArrayList<>(0);

        public YouTubePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Replaces the list reference; the caller notifies the adapter afterwards.
         */
        public void setYouTubeCategories(List<YouTubeCategory> youTubeCategories) {
            this.youTubeCategories = youTubeCategories;
        }

        @Override
        public Fragment getItem(int position) {
            // The pager calls this only when no fragment exists yet for a position; the new page
            // gets the category's id through newInstance.
            return YouTubeCategoryFragment.newInstance(youTubeCategories.get(position).getId());
        }

        @Override
        public int getCount() {
            return youTubeCategories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return youTubeCategories.get(position).getTitle();
        }
    }
}
