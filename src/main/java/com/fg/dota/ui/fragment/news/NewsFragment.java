/*
 * Shows the news section as tabs, one per news category, with a pull-to-refresh gesture that
 * reloads the category list. loadCategories asks the API for the categories in the media language
 * from Preferences, hands them to the pager adapter and then binds the TabLayout to the ViewPager,
 * so the tab titles come from getPageTitle. The loading, loaded, empty and error callbacks of the
 * base class are overridden to keep the refresh spinner in step: it spins while the request runs
 * and stops once a response or empty state is reported. Each tab's content is a
 * NewsCategoryFragment that loads its own articles.
 */
package com.fg.dota.ui.fragment.news;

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
import com.fg.dota.api.model.news.NewsCategory;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.fragment.BaseApiFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFragment extends BaseApiFragment {

    public static final String TAG = NewsFragment.class.getSimpleName();

    private SwipeRefreshLayout swipeRefreshLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private NewsPagerAdapter newsPagerAdapter;

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);

        // Bind views
        setupBaseViews(view, view.findViewById(R.id.swipeRefreshLayout));
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);

        // Keeps up to five pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate their fragments and fetch their news again.
        viewPager.setOffscreenPageLimit(5);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the category list; the adapter then rebuilds every page from the
                // new list.
                loadCategories();
            }
        });

        // Setup adapter
        newsPagerAdapter = new NewsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(newsPagerAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadCategories();
    }

    private void loadCategories() {
        onLoading();
        api.getNewsCategories(Preferences.getInstance().getMediaLanguage()).enqueue(new Callback<List<NewsCategory>>() {
            @Override
            public void onResponse(Call<List<NewsCategory>> call, Response<List<NewsCategory>> response) {
                if (response.isSuccessful()) {
                    newsPagerAdapter.setNewsCategories(response.body());
                    newsPagerAdapter.notifyDataSetChanged();
                    // Bound only after the categories are set, because setupWithViewPager builds
                    // one tab per page from getPageTitle; running it again on each refresh
                    // rebuilds the tabs for the new list.
                    tabLayout.setupWithViewPager(viewPager);
                    onLoaded();
                } else {
                    onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<List<NewsCategory>> call, Throwable t) {
                onError();
            }
        });
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onLoading() {
        super.onLoading();
        // The spinner also shows on the first load, since onViewCreated calls loadCategories
        // directly.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void onEmpty() {
        super.onEmpty();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onError(int code) {
        super.onError(code);
        // Stops the spinner after an unsuccessful response, so the user can pull again.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The title is set once the activity exists; the host must be an AppCompatActivity with a
        // support action bar, or this line throws.
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_fragment_news);
    }

    @Override
    public void onRetry() {
        loadCategories();
    }

    /**
     * Each page is a NewsCategoryFragment for the category at that position, keyed by the category
     * id. After a reload every page is looked up again by its id, so a page never keeps showing
     * another category's news.
     */
    private class NewsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Empty until the first successful response, so the pager shows no pages before then.
         */
        private List<NewsCategory> newsCategories = new ArrayList<>(0);

        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setNewsCategories(List<NewsCategory> newsCategories) {
            this.newsCategories = newsCategories;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its manager holds no fragment for the
            // current item id, so a fresh page is built for that category.
            return NewsCategoryFragment.newInstance(newsCategories.get(position).getId());
        }

        @Override
        public long getItemId(int position) {
            // Because the fragment tag is built from this id, a page follows its category rather
            // than its position. For example, if category 7 moves from position 0 to 2, position 2
            // finds the fragment stored for 7.
            return newsCategories.get(position).getId();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and
            // re-instantiate all pages, so a refresh always reflects the new list.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return newsCategories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // This text becomes the tab label once setupWithViewPager runs.
            return newsCategories.get(position).getTitle();
        }

    }

}
