/*
 * Builds the tabbed YouTube section. It fetches the category list, cached under a fixed key, and
 * shows one tab per category; each page is a YouTubeCategoryFragment for that category's URL.
 * onCreateView sets up the views and starts the request. The listener then fills the pager
 * adapter, rebuilds the tabs from the adapter's titles and returns to the tab that was selected
 * when the fragment was last paused. The instance is retained across activity recreation, so the
 * request object and the saved tab index carry over while the views are rebuilt.
 */
package pro.talriro.dota2.ui.fragment.youtube;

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
import pro.talriro.dota2.api.model.YouTubeCategoriesList;
import pro.talriro.dota2.api.model.YouTubeCategory;
import pro.talriro.dota2.api.request.YouTubeCategoriesRequest;
import pro.talriro.dota2.ui.fragment.SpiceFragment;

import tr.xip.errorview.ErrorView;

public class YouTubeFragment extends SpiceFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private YouTubePagerAdapter youTubePagerAdapter;
    /**
     * One request object is reused for every load; the cache key and expiry are supplied on each
     * call in loadYouTubeCategories.
     */
    private final YouTubeCategoriesRequest youtubeCategoriesRequest = new YouTubeCategoriesRequest();
    /**
     * Tab index saved in onPause and reselected after each successful load.
     */
    private int lastViewPagerPage = 0;

    public static YouTubeFragment newInstance() {
        return new YouTubeFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_youtube, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is turned off for this layout, so the listener below runs only if it is
        // enabled again.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadYouTubeCategories(true);
            }
        });

        errorView = (ErrorView) view.findViewById(R.id.error_view);
        errorView.setOnRetryListener(this);

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);

        containerView = viewPager;

        // Uses the child fragment manager, so the category pages are nested in this fragment
        // rather than held by the activity.
        youTubePagerAdapter = new YouTubePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(youTubePagerAdapter);

        loadYouTubeCategories(false);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the request and the saved tab index, when the activity
        // is recreated; onCreateView still runs again and builds new views and a new adapter.
        setRetainInstance(true);
    }

    @Override
    public void onPause() {
        lastViewPagerPage = viewPager.getCurrentItem();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        ((AppCompatActivity) getActivity())
                .getSupportActionBar()
                .setTitle(R.string.title_section_youtube);
    }

    @Override
    public void onRetry() {
        // A retry does not force a reload, so a result cached within the last minute can be shown
        // without a network call.
        loadYouTubeCategories(false);
    }

    private void loadYouTubeCategories(boolean forceReload) {
        onLoading();
        // Cached categories stay valid for one minute unless a reload is forced
        spiceManager.execute(
                youtubeCategoriesRequest,
                CacheUtils.getYouTubeCategoriesKey(),
                forceReload ? DurationInMillis.ALWAYS_EXPIRED : DurationInMillis.ONE_MINUTE,
                youTubeCategoriesListRequestListener
        );
    }

    private final RequestListener<YouTubeCategoriesList> youTubeCategoriesListRequestListener =
            new RequestListener<YouTubeCategoriesList>() {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            YouTubeFragment.this.onError();
        }

        @Override
        public void onRequestSuccess(YouTubeCategoriesList youTubeCategories) {
            YouTubeFragment.this.onOk();
            // The adapter keeps the result list itself, and notifyDataSetChanged must follow so
            // the pager picks up the new count. FragmentPagerAdapter calls getItem only for
            // positions it does not already hold a fragment for.
            youTubePagerAdapter.setYouTubeCategories(youTubeCategories);
            youTubePagerAdapter.notifyDataSetChanged();
            // Rebuilt after each load so the tabs take their text from getPageTitle for the new
            // categories.
            tabLayout.setupWithViewPager(viewPager);

            // With the default saved index of 0 this always holds, and the first tab is selected.
            if(youTubePagerAdapter.getCount() >= lastViewPagerPage) {
                viewPager.setCurrentItem(lastViewPagerPage);
            }
        }
    };

    private class YouTubePagerAdapter extends FragmentPagerAdapter {
        /**
         * Empty until the first load, so the pager shows no pages before then.
         */
        private List<YouTubeCategory> youTubeCategories = new ArrayList<>(0);

        public YouTubePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setYouTubeCategories(List<YouTubeCategory> youTubeCategories) {
            this.youTubeCategories = youTubeCategories;
        }

        @Override
        public Fragment getItem(int position) {
            // A new category fragment for this position, given the category's URL through
            // newInstance.
            return YouTubeCategoryFragment.newInstance(youTubeCategories.get(position).getUrl());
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
