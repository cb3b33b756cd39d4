/*
 * Shows one hero build fetched over the network, whose URL arrives through the launching intent.
 * onCreate reads the URL, binds the views, sets up the toolbar with an up arrow and calls
 * loadBuild. The asynchronous success callback stores the HeroBuild, and only then does
 * onBuildLoaded create the two-tab pager, set the title and log the screen to Google Analytics and
 * Answers. Pull-to-refresh is switched off and onRefresh does nothing, so the build is fetched
 * once per activity creation.
 */
package pro.talriro.dota2.ui.activity.hero;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import pro.talriro.dota2.R;
import pro.talriro.dota2.api.model.HeroBuild;
import pro.talriro.dota2.app.App;
import pro.talriro.dota2.ui.activity.ApiActivity;
import pro.talriro.dota2.ui.fragment.hero.AbilityBuildFragment;
import pro.talriro.dota2.ui.fragment.hero.ItemBuildFragment;
import pro.talriro.dota2.ui.util.UiHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BuildActivity extends ApiActivity {

    /**
     * Intent extra key written by startActivity and read back in onCreate; both sides must use it
     * for the URL to arrive.
     */
    private static final String EXTRA_BUILD_URL = "build_url";

    private String buildUrl;
    /**
     * Null until the getBuild callback succeeds; onBuildLoaded and BuildPagerAdapter read it, so
     * they must only run after that point.
     */
    private HeroBuild heroBuild;

    @Bind(R.id.tab_layout)
    protected TabLayout tabLayout;
    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.view_pager)
    protected ViewPager viewPager;

    public static void startActivity(Context context, String buildUrl) {
        Intent intent = new Intent(context, BuildActivity.class);
        intent.putExtra(EXTRA_BUILD_URL, buildUrl);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before loadBuild is called at the end of onCreate, which passes this value to the
        // request.
        buildUrl = getIntent().getStringExtra(EXTRA_BUILD_URL);
        setContentView(R.layout.activity_build);
        ButterKnife.bind(this);

        // swipeRefreshLayout is inherited; when it is present it is disabled so the pull gesture
        // cannot ask for a reload.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(false);
        }

        setSupportActionBar(toolbar);
        UiHelper.fixApi21ToolBarBugWithoutCollapsing(this, toolbar);
        // The up arrow is handled in onOptionsItemSelected by finishing this activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadBuild();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // finish() returns to whichever screen started this one, not to a fixed parent
                // screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public void onRefresh() {
        // do nothing (no reloading)
    }

    private void loadBuild() {
        // onLoading runs before the request; afterwards the callback calls either onOk followed by
        // storing the build, or onNetworkError.
        onLoading();
        api.getBuild(buildUrl, new Callback<HeroBuild>() {
            @Override public void success(HeroBuild heroBuild, Response response) {
                onOk();
                // Stored before onBuildLoaded because the pager adapter's constructor reads this
                // field, not a parameter.
                BuildActivity.this.heroBuild = heroBuild;
                onBuildLoaded();
            }

            @Override public void failure(RetrofitError error) {
                // On failure heroBuild stays null and no pager or title is set.
                onNetworkError();
            }
        });
    }

    private void onBuildLoaded() {
        toolbar.setTitle(heroBuild.getName());

        // The adapter builds its fragments from heroBuild when it is constructed; tabLayout then
        // takes the tab labels from getPageTitle.
        viewPager.setAdapter(new BuildPagerAdapter());
        tabLayout.setupWithViewPager(viewPager);

        // For a build named X the screen name becomes "Hero Build~X".
        logAnalyticsScreen("Hero Build~" + heroBuild.getName());

        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Hero build")
                .putContentId(heroBuild.getUrl())
                .putContentName(heroBuild.getName()));
    }

    protected void logAnalyticsScreen(String screenName) {
        // The cast fails with a ClassCastException unless the running application object is an
        // App.
        App application = (App) getApplication();
        Tracker tracker = application.getDefaultTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Both fragments are created up front in a list; position 0 is the abilities tab and position
     * 1 is the items tab, matching the cases in getPageTitle.
     */
    private class BuildPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;

        public BuildPagerAdapter() {
            super(getSupportFragmentManager());
            fragments = new ArrayList<>(2);
            fragments.add(AbilityBuildFragment.newInstance(heroBuild));
            fragments.add(ItemBuildFragment.newInstance(heroBuild));
        }

        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override public int getCount() {
            return fragments.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.build_tab_abilities);
                case 1:
                    return getString(R.string.build_tab_items);
                default:
                    // Reached only if getCount grows beyond two without a matching title case.
                    throw new IllegalArgumentException("Invalid position: " + position);
            }
        }
    }
}
