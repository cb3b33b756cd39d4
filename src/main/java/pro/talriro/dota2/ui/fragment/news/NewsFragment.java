/*
 * Shows the news categories as tabs over a ViewPager, with one NewsCategoryFragment per category.
 * The category list is loaded through the spice manager. On success it goes into the pager
 * adapter, the tabs are rebuilt from the adapter's page titles, and the page that was open at the
 * last onPause is selected again. setRetainInstance keeps this instance, and the saved page index
 * with it, across activity recreation.
 */
package pro.talriro.dota2.ui.fragment.news;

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

import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

import pro.talriro.dota2.R;
import pro.talriro.dota2.api.CacheUtils;
import pro.talriro.dota2.api.model.NewsCategoriesList;
import pro.talriro.dota2.api.model.NewsCategory;
import pro.talriro.dota2.api.request.NewsCategoriesRequest;
import pro.talriro.dota2.ui.fragment.SpiceFragment;

import tr.xip.errorview.ErrorView;

public class NewsFragment extends SpiceFragment {
    private TabLayout tabLayout;
    private final NewsCategoriesRequest newsCategoriesRequest = new NewsCategoriesRequest();

    private NewsPagerAdapter newsPagerAdapter;
    private ViewPager viewPager;
    /**
     * Index of the page that was open at the last onPause, 0 until then.
     */
    private int lastViewPagerPage = 0;

    private final RequestListener<NewsCategoriesList> newsCategoriesListRequestListener = new RequestListener<NewsCategoriesList>() {
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            onError();
        }

        @Override
        public void onRequestSuccess(NewsCategoriesList newsCategories) {
            onOk();
            newsPagerAdapter.setNewsCategories(newsCategories);
            newsPagerAdapter.notifyDataSetChanged();
            // Called after the data change so that the tabs are built from the adapter's new count
            // and page titles.
            tabLayout.setupWithViewPager(viewPager);
            // The saved page is restored only when the adapter has at least as many pages as the
            // saved index; for example, with 6 categories a saved index of 3 is restored.
            if (newsPagerAdapter.getCount() >= lastViewPagerPage) {
                viewPager.setCurrentItem(lastViewPagerPage);
            }
        }
    };

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh starts disabled, so the forced reload below runs only if the layout is
        // enabled later.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNewsCategories(true);
            }
        });
        errorView = (ErrorView) view.findViewById(R.id.error_view);
        errorView.setOnRetryListener(this);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        containerView = viewPager;
        // The child fragment manager makes the category fragments belong to this fragment rather
        // than to the activity.
        newsPagerAdapter = new NewsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(newsPagerAdapter);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        loadNewsCategories(false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onPause() {
        // Saved so that the listener can return to this page after the categories are loaded
        // again.
        lastViewPagerPage = viewPager.getCurrentItem();
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_section_news);
    }

    @Override
    public void onRetry() {
        // Retry allows the one-minute cache, while pull-to-refresh forces a network load.
        loadNewsCategories(false);
    }

    private void loadNewsCategories(boolean forceReload) {
        onLoading();
        spiceManager.execute(newsCategoriesRequest, CacheUtils.getNewsCategoriesKey(), forceReload ? DurationInMillis.ALWAYS_EXPIRED : DurationInMillis.ONE_MINUTE, newsCategoriesListRequestListener);
    }

    /**
     * Pager adapter backed by the latest category list; the list starts empty, so the pager has no
     * pages until the first result arrives.
     */
    private class NewsPagerAdapter extends FragmentPagerAdapter {

        private List<NewsCategory> newsCategories = new ArrayList<>(0);

        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Keeps the given list itself, not a copy; notifyDataSetChanged must follow, as it does in
         * the listener.
         */
        public void setNewsCategories(List<NewsCategory> newsCategories) {
            this.newsCategories = newsCategories;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position yet,
            // so each category fragment is built from its URL once and then reused.
            return NewsCategoryFragment.newInstance(newsCategories.get(position).getUrl());
        }

        @Override
        public int getCount() {
            return newsCategories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return newsCategories.get(position).getTitle();
        }
    }

}
