/*
 * Shows one hero's details. It resolves a hero key name from a VIEW intent's URI or from the extra
 * written by createIntent, requests the hero asynchronously through the inherited api, and only
 * after a successful response fills a three-tab pager. The loaded hero is shared state that
 * onHeroLoaded, createAction, both logging methods and HeroPagerAdapter all read, so they may run
 * only after the callback assigns it. The App Indexing view action starts once the hero loads and
 * ends in onStop, between the Google API client's connect in onStart and its disconnect in onStop.
 */
package com.fg.dota.ui.activity.hero;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.fg.dota.R;
import com.fg.dota.api.Constants;
import com.fg.dota.api.model.hero.Hero;
import com.fg.dota.api.model.hero.build.HeroBuild;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.activity.BaseApiActivity;
import com.fg.dota.ui.fragment.hero.AbilitiesFragment;
import com.fg.dota.ui.fragment.hero.BuildsFragment;
import com.fg.dota.ui.fragment.hero.SummaryFragment;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeroActivity extends BaseApiActivity implements BuildsFragment.OnHeroBuildClickListener {

    /**
     * Key of the intent extra; createIntent writes it and onCreate reads it, so both must use this
     * constant.
     */
    private static final String EXTRA_HERO_KEY_NAME = "hero_key_name";

    /**
     * Request argument for the hero; stays null when neither the URI nor the extra supplies it,
     * and onCreate then finishes the activity.
     */
    private String heroKeyName;
    /**
     * Null until loadHero's callback succeeds; every reader runs downstream of that assignment.
     */
    private Hero hero;

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Built by createAction after the hero loads; stays null if loading never succeeds, which
     * onStop checks before ending it.
     */
    private Action indexingAction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before anything else so that onStart's connect and the logging after load find
        // both clients set.
        createGoogleApiClient();
        createFirebaseAnalytics();

        setContentView(R.layout.activity_hero);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        // The base class receives the container and the pager; the onLoading, onLoaded and onError
        // calls made later are inherited from it.
        setupBaseViews(findViewById(R.id.container_fl), viewPager);

        // A deep-link VIEW intent takes priority: a URI whose path ends in /x/abc yields the key
        // name abc.
        Uri data = getIntent().getData();
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && data != null) {
            heroKeyName = data.getLastPathSegment();
        }

        // Falls back to the explicit extra; with neither source the activity closes without
        // sending any request.
        if (heroKeyName == null) {
            if (getIntent().hasExtra(EXTRA_HERO_KEY_NAME)) {
                heroKeyName = getIntent().getStringExtra(EXTRA_HERO_KEY_NAME);
                loadHero();
            } else {
                finish();
            }
        } else {
            loadHero();
        }
    }

    /**
     * Describes the loaded hero for App Indexing: the id is the web URL from Constants, the url is
     * an app URI ending in the key name, and the action is a completed VIEW. It reads hero, so it
     * must run after loading.
     */
    private void createAction() {
        Thing object = new Thing.Builder()
                .setName(hero.getName())
                .setDescription(hero.getLore())
                .setId(Constants.getHeroUrl(hero.getKeyName()))
                .setUrl(Uri.parse("android-app://pro.talriro.dota2/heroes/" + hero.getKeyName()))
                .build();

        indexingAction = new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is consumed here, closing the activity; other items go to
        // the superclass and its result is returned.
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

    /**
     * Sends a VIEW_ITEM event with the key name as item id and content type hero; it needs the
     * analytics instance created in onCreate and a loaded hero.
     */
    private void logContentViewInFirebase() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, hero.getKeyName());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, hero.getName());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "hero");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * Reports the same view to Answers, keyed by the hero's key name.
     */
    private void logContentViewInAnswers() {
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentId(hero.getKeyName())
                .putContentName(hero.getName())
                .putContentType("hero"));
    }

    /**
     * Shows the loading state, then requests the hero in the language stored in Preferences; the
     * callback runs later, so hero is still unset when this method returns.
     */
    private void loadHero() {
        onLoading();
        api.getHero(heroKeyName, Preferences.getInstance().getLanguage()).enqueue(new Callback<Hero>() {
            @Override
            public void onResponse(Call<Hero> call, Response<Hero> response) {
                // A non-2xx status goes to onError with its code, and a network or conversion
                // failure to onError without one; only success assigns hero and builds the UI.
                if (response.isSuccessful()) {
                    onLoaded();
                    hero = response.body();
                    onHeroLoaded();
                } else {
                    onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<Hero> call, Throwable t) {
                onError();
            }
        });
    }

    @SuppressLint("GoogleAppIndexingApiWarning")
    private void onHeroLoaded() {
        // The header image comes from bundled assets named by key name, so key abc loads
        // img/heroes/full/abc.jpg.
        Picasso.with(this).load(String.format("file:///android_asset/img/heroes/full/%s.jpg", hero.getKeyName())).into((ImageView) findViewById(R.id.image_iv));
        // Titles are blanked on the toolbar, the action bar and the collapsing layout, and the
        // expanded title is made transparent, so no title text shows over the image.
        toolbar.setTitle("");
        // noinspection ConstantConditions
        getSupportActionBar().setTitle("");
        collapsingToolbarLayout.setTitle("");
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        // The adapter reads hero in its constructor, which is why it is created only here, after
        // loading.
        viewPager.setAdapter(new HeroPagerAdapter());
        // A limit larger than the three pages keeps every fragment alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(6);
        tabLayout.setupWithViewPager(viewPager);
        // Indexing can start only once createAction has built the action from the loaded hero.
        createAction();
        AppIndex.AppIndexApi.start(googleApiClient, indexingAction);
        logContentViewInFirebase();
        logContentViewInAnswers();
    }

    /**
     * In-app entry point; the extra it sets is the path onCreate takes when there is no VIEW URI.
     */
    public static Intent createIntent(Context context, String heroKeyName) {
        Intent intent = new Intent(context, HeroActivity.class);
        intent.putExtra(EXTRA_HERO_KEY_NAME, heroKeyName);
        return intent;
    }

    @Override
    public void onRetry() {
        loadHero();
    }

    @Override
    public void onHeroBuildClick(HeroBuild heroBuild) {
        startActivity(HeroBuildActivity.createIntent(this, heroBuild));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connected here and disconnected in onStop, so the indexing start and end calls fall
        // inside the connection.
        googleApiClient.connect();
    }

    @SuppressLint("GoogleAppIndexingApiWarning")
    @Override
    protected void onStop() {
        // An action exists only if a hero loaded; ending it must happen before the client
        // disconnects.
        if (indexingAction != null) {
            AppIndex.AppIndexApi.end(googleApiClient, indexingAction);
        }
        googleApiClient.disconnect();
        super.onStop();
    }

    private class HeroPagerAdapter extends FragmentPagerAdapter {

        /**
         * Page order must match getPageTitle: 0 summary, 1 abilities, 2 builds.
         */
        private final List<Fragment> fragments = new ArrayList<>(4);

        public HeroPagerAdapter() {
            super(getSupportFragmentManager());

            fragments.add(SummaryFragment.newInstance(hero));
            fragments.add(AbilitiesFragment.newInstance(hero));
            fragments.add(BuildsFragment.newInstance(hero));
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to 2 throws from the list lookup.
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
                    title = getString(R.string.title_tab_summary);
                    break;

                case 1:
                    title = getString(R.string.title_tab_abilities);
                    break;

                case 2:
                    title = getString(R.string.title_tab_builds);
                    break;

                default:
                    // Any position beyond the three pages is rejected here as well.
                    throw new IllegalArgumentException("Invalid position: " + position);
            }
            return title;
        }

    }
}
