/*
 * Shows one hero from the local database, identified by the id in the launching intent. The screen
 * has a collapsing header image, four tabs, and a floating button that toggles the hero's favorite
 * entry. onCreate binds the views, sets up the toolbar and keeps the button hidden until loadHero
 * has read the hero and its favorite row and onHeroLoaded has built the pager. The hero and
 * favorite fields are shared state: the button handler reads favorite to choose add or remove, and
 * each branch writes it back so the next tap chooses the other.
 */
package pro.talriro.dota2.ui.activity.hero;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pro.talriro.dota2.R;
import pro.talriro.dota2.app.App;
import pro.talriro.dota2.db.Database;
import pro.talriro.dota2.db.model.Favorite;
import pro.talriro.dota2.db.model.Hero;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.fragment.hero.AbilitiesFragment;
import pro.talriro.dota2.ui.fragment.hero.BuildsFragment;
import pro.talriro.dota2.ui.fragment.hero.CounterPicksFragment;
import pro.talriro.dota2.ui.fragment.hero.SummaryFragment;
import pro.talriro.dota2.ui.util.UiHelper;
import pro.talriro.dota2.util.Logging;

public class HeroActivity extends AppCompatActivity {

    /**
     * Key written by startActivityForHero and read in onCreate.
     */
    private static final String EXTRA_HERO_ID = "hero_id";

    /**
     * Null until loadHero succeeds; onFavoriteFabClick checks it before acting.
     */
    private Hero hero;
    /**
     * Null means no favorite row exists for the hero; otherwise it holds the row whose id
     * removeFromFavorite deletes.
     */
    private Favorite favorite;
    @Bind(R.id.collapsing_toolbar)
    protected CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.favorite_fab)
    protected FloatingActionButton favoriteFab;
    @Bind(R.id.image_iv)
    protected ImageView imageIv;
    @Bind(R.id.tab_layout)
    protected TabLayout tabLayout;
    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.view_pager)
    protected ViewPager viewPager;

    public static void startActivityForHero(Context context, long heroId) {
        Intent intent = new Intent(context, HeroActivity.class);
        intent.putExtra(EXTRA_HERO_ID, heroId);
        context.startActivity(intent);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hero);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        UiHelper.fixApi21ToolBarBug(this, toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Hidden so it cannot be tapped before hero and favorite are known; onHeroLoaded shows it.
        favoriteFab.hide();

        // A missing extra yields -1, and the lookup is still attempted with that id; any exception
        // it raises ends in loadHero's catch.
        long heroId = getIntent().getLongExtra(EXTRA_HERO_ID, -1);
        loadHero(heroId);
    }

    private void loadHero(long heroId) {
        Database database = new Database(this);
        // Any exception in this block, including one from onHeroLoaded or the analytics call, is
        // caught and only logged. When it happens before onHeroLoaded, the screen stays without
        // tabs and the button stays hidden.
        try {
            hero = database.getHero(heroId, SettingsManager.getInstance().getLanguage());
            favorite = database.findFavorite(hero);
            onHeroLoaded();

            // For a hero named X the screen name becomes "Hero~X".
            logAnalyticsScreen("Hero~" + hero.getName());
        } catch (Exception e) {
            Logging.e(HeroActivity.class.getSimpleName(), "Failed to find hero!");
        }
    }

    private void onHeroLoaded() {
        // The header image comes from bundled assets, so a hero whose key name is K needs
        // heroes/full/K.jpg.
        Picasso.with(this)
                .load(String.format("file:///android_asset/heroes/full/%s.jpg", hero.getKeyName()))
                .into(imageIv);
        // The toolbar, action bar and collapsing layout titles are all emptied, and the expanded
        // title is made transparent, so no title text is drawn over the image.
        toolbar.setTitle("");
        getSupportActionBar().setTitle("");
        collapsingToolbarLayout.setTitle("");
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));

        viewPager.setAdapter(new HeroPagerAdapter());
        // A limit of six pages on each side exceeds the four tabs, so no tab fragment is destroyed
        // while the user swipes.
        viewPager.setOffscreenPageLimit(6); // keep all tab fragments cached for smooth switching
        tabLayout.setupWithViewPager(viewPager);
        // The icon state follows whether a favorite row was found.
        UiHelper.switchFavoriteFabState(favoriteFab, this, favorite != null);
        favoriteFab.show();

        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Hero")
                .putContentId(hero.getKeyName())
                .putContentName(hero.getName()));
    }

    protected void logAnalyticsScreen(String screenName) {
        App application = (App) getApplication();
        Tracker tracker = application.getDefaultTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes through onBackPressed, so it behaves exactly like the back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void addToFavorite() {
        Database database = new Database(this);

        // After the insert, the row is read back instead of built locally, so favorite carries the
        // stored id that a later delete uses.
        database.addFavorite(Favorite.createFromObject(hero));
        favorite = database.findFavorite(hero);
        UiHelper.switchFavoriteFabState(favoriteFab, this, favorite != null);
        UiHelper.showSnackbarWithWhiteColor(favoriteFab, R.string.favorite_added);
    }

    private void removeFromFavorite() {
        Database database = new Database(this);
        // Needs a non-null favorite, which onFavoriteFabClick ensures by taking this branch only
        // then.
        database.deleteFavorite(favorite.getId());
        favorite = null;
        UiHelper.showSnackbarWithWhiteColor(favoriteFab, R.string.favorite_removed);
        UiHelper.switchFavoriteFabState(favoriteFab, this, false);
    }

    @OnClick(R.id.favorite_fab)
    protected void onFavoriteFabClick() {
        // A tap before the hero has loaded does nothing.
        if (hero != null) {
            if (favorite == null) {
                addToFavorite();
            } else {
                removeFromFavorite();
            }
        }
    }

    private class HeroPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;

        public HeroPagerAdapter() {
            super(getSupportFragmentManager());

            // The order of these adds fixes the tab order and must match the cases in
            // getPageTitle. BuildsFragment receives only the key name; the others receive the
            // whole hero.
            fragments = new ArrayList<>(4);
            fragments.add(SummaryFragment.newInstance(hero));
            fragments.add(AbilitiesFragment.newInstance(hero));
            fragments.add(BuildsFragment.newInstance(hero.getKeyName()));
            fragments.add(CounterPicksFragment.newInstance(hero));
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
                    return getString(R.string.tab_summary);
                case 1:
                    return getString(R.string.tab_abilities);
                case 2:
                    return getString(R.string.tab_builds);
                case 3:
                    return getString(R.string.tab_counterpicks);
                default:
                    // Reached only if a fragment is added without a matching title case.
                    throw new IllegalArgumentException("Invalid position: " + position);
            }
        }
    }
}
