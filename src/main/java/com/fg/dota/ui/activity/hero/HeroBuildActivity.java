/*
 * Shows one hero build. It reads a build id from the extra written by createIntent, requests the
 * build through the inherited api, and after a successful response titles the toolbar with the
 * build name and fills a two-tab pager of ability and item builds. The loaded heroBuild is shared
 * by onBuildLoaded, createAction, both logging methods and BuildPagerAdapter, so each must run
 * after the callback sets it. App Indexing starts after the load and ends in onStop, inside the
 * Google API client's connection opened in onStart.
 */
package com.fg.dota.ui.activity.hero;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.fg.dota.R;
import com.fg.dota.api.Constants;
import com.fg.dota.api.model.hero.build.HeroBuild;
import com.fg.dota.ui.activity.BaseApiActivity;
import com.fg.dota.ui.fragment.hero.builds.AbilityBuildsFragment;
import com.fg.dota.ui.fragment.hero.builds.ItemBuildsFragment;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeroBuildActivity extends BaseApiActivity {

    /**
     * Key shared by createIntent, which writes the id, and onCreate, which reads it.
     */
    private static final String EXTRA_BUILD_ID = "build_id";

    /**
     * Holds -1 when the intent carries no id.
     */
    private long buildId;
    private HeroBuild heroBuild;

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Null until a build loads; onStop checks this before ending indexing.
     */
    private Action indexingAction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createGoogleApiClient();
        createFirebaseAnalytics();

        setContentView(R.layout.activity_hero_build);

        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        setSupportActionBar(toolbar);
        // noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without the extra, getLongExtra returns the -1 default and the activity closes without a
        // request; an id that really is -1 would take the same path.
        buildId = getIntent().getLongExtra(EXTRA_BUILD_ID, -1);

        if (buildId == -1) {
            finish();
        } else {
            loadBuild();
        }
    }

    /**
     * The build name serves as both the name and the description; the id is the web URL from
     * Constants for this build id, and the url ends in the numeric id.
     */
    private void createAction() {
        Thing object = new Thing.Builder()
                .setName(heroBuild.getName())
                .setDescription(heroBuild.getName())
                .setId(Constants.getHeroBuildUrl(heroBuild.getId()))
                .setUrl(Uri.parse("android-app://pro.talriro.dota2/builds/" + heroBuild.getId()))
                .build();

        indexingAction = new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here, closing the screen; other items are passed to the
        // superclass.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void logContentViewInFirebase() {
        Bundle bundle = new Bundle();
        // The id is stored as a long for Firebase, while Answers below receives it converted to a
        // string.
        bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, heroBuild.getId());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, heroBuild.getName());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "build");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    private void logContentViewInAnswers() {
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentId(String.valueOf(heroBuild.getId()))
                .putContentName(heroBuild.getName())
                .putContentType("build"));
    }

    /**
     * Only the id travels in the intent, so the target screen always fetches the build again
     * through loadBuild.
     */
    public static Intent createIntent(Context context, HeroBuild heroBuild) {
        Intent intent = new Intent(context, HeroBuildActivity.class);
        intent.putExtra(EXTRA_BUILD_ID, heroBuild.getId());
        return intent;
    }

    /**
     * Unlike the hero request, this one sends no language, only the build id.
     */
    private void loadBuild() {
        onLoading();
        api.getHeroBuild(buildId).enqueue(new Callback<HeroBuild>() {
            @Override
            public void onResponse(Call<HeroBuild> call, Response<HeroBuild> response) {
                // Success assigns the build and builds the UI; a non-2xx code or a transport
                // failure goes to the matching onError overload.
                if (response.isSuccessful()) {
                    onLoaded();
                    heroBuild = response.body();
                    onBuildLoaded();
                } else {
                    onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<HeroBuild> call, Throwable t) {
                onError();
            }
        });
    }

    @SuppressLint("GoogleAppIndexingApiWarning")
    private void onBuildLoaded() {
        // Unlike the hero screen, which blanks its titles, this screen shows the build name in the
        // toolbar.
        toolbar.setTitle(heroBuild.getName());
        // The adapter reads heroBuild in its constructor, so it can only be created after loading.
        viewPager.setAdapter(new BuildPagerAdapter());
        tabLayout.setupWithViewPager(viewPager);
        createAction();
        AppIndex.AppIndexApi.start(googleApiClient, indexingAction);
        logContentViewInFirebase();
        logContentViewInAnswers();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens the connection that the indexing start and end calls rely on; onStop closes it.
        googleApiClient.connect();
    }

    @SuppressLint("GoogleAppIndexingApiWarning")
    @Override
    protected void onStop() {
        // End the action only if one was built, and before the client disconnects.
        if (indexingAction != null) {
            AppIndex.AppIndexApi.end(googleApiClient, indexingAction);
        }
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onRetry() {
        loadBuild();
    }

    private class BuildPagerAdapter extends FragmentPagerAdapter {

        /**
         * Order must match getPageTitle: 0 ability builds, 1 item builds.
         */
        private final List<Fragment> fragments = new ArrayList<>(2);

        public BuildPagerAdapter() {
            super(getSupportFragmentManager());

            fragments.add(AbilityBuildsFragment.newInstance(heroBuild));
            fragments.add(ItemBuildsFragment.newInstance(heroBuild));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            switch (position) {
                case 0:
                    title = getString(R.string.title_builds_tab_abilities);
                    break;

                case 1:
                    title = getString(R.string.title_builds_tab_items);
                    break;

                default:
                    // Positions beyond the two pages are rejected.
                    throw new IllegalArgumentException("Invalid position: " + position);
            }
            return title;
        }
    }
}
