/*
 * Hosts the app's main navigation: a toolbar with a side drawer whose entries swap section
 * fragments into one container, plus list callbacks from those fragments that open detail
 * activities for heroes, items, news, videos and streams. On creation it shows the news section
 * when the container is empty, then may show two one-time prompts, a rate request and a VK
 * subscription offer, gated by the launch counter and flags kept in Preferences. Drawer picks go
 * onto the back stack, so Back walks through visited sections before leaving. Rate and subscribe
 * choices are logged to both Answers and Firebase Analytics.
 */
package com.fg.dota.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fg.dota.R;
import com.fg.dota.api.model.hero.Hero;
import com.fg.dota.api.model.item.Item;
import com.fg.dota.api.model.news.NewsEntry;
import com.fg.dota.api.model.twitch.TwitchStream;
import com.fg.dota.api.model.youtube.YouTubeVideo;
import com.fg.dota.billing.BillingSingleton;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.activity.hero.HeroActivity;
import com.fg.dota.ui.activity.item.ItemActivity;
import com.fg.dota.ui.activity.news.NewsEntryActivity;
import com.fg.dota.ui.fragment.AdsFragment;
import com.fg.dota.ui.fragment.hero.HeroesFragment;
import com.fg.dota.ui.fragment.item.ItemsFragment;
import com.fg.dota.ui.fragment.news.NewsCategoryFragment;
import com.fg.dota.ui.fragment.news.NewsFragment;
import com.fg.dota.ui.fragment.twitch.TwitchFragment;
import com.fg.dota.ui.fragment.youtube.YouTubeCategoryFragment;
import com.fg.dota.ui.fragment.youtube.YouTubeFragment;
import com.fg.dota.util.AppsUtil;
import com.fg.dota.util.Logger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class MainActivity extends AppCompatActivity implements Drawer.OnDrawerItemClickListener,
        HeroesFragment.OnHeroClickListener, ItemsFragment.OnItemClickListener, NewsCategoryFragment.OnNewsEntryClickListener,
        YouTubeCategoryFragment.OnYouTubeVideoClickListener, TwitchFragment.OnTwitchStreamClickListener {

    private Toolbar toolbar;
    /**
     * Built in setupDrawer; onBackPressed uses it to close the drawer and resync its toggle.
     */
    private Drawer drawer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setupDrawer();

        // After a configuration change the fragment manager restores the last fragment into the
        // container, so this check keeps the restored section instead of resetting to news.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

        if (fragment == null) {
            // true keeps this first transaction off the back stack, so Back from the start-up news
            // screen leaves the activity instead of showing an empty container.
            showNewsFragment(true);
        }

        // Each prompt checks its own conditions; on a launch that meets both, both dialogs are
        // shown, the VK one last.
        suggestRate();
        suggestVkPublic();
    }

    private void setupBilling() {
        BillingSingleton.init(this);
        BillingSingleton.getInstance().bind();
    }

    /**
     * Builds the drawer with a header image and ten entries, three of them dividers; the anonymous
     * click listener below maps list positions to sections.
     */
    private void setupDrawer() {
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.header)
                .build();

        drawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withAccountHeader(headerResult)
                .withOnDrawerItemClickListener(this)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(R.string.title_drawer_news).withIcon(R.drawable.ic_news),
                        new PrimaryDrawerItem().withName(R.string.title_drawer_youtube).withIcon(R.drawable.ic_youtube),
                        new PrimaryDrawerItem().withName(R.string.title_drawer_twitch).withIcon(R.drawable.ic_youtube),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(R.string.title_drawer_heroes).withIcon(R.drawable.ic_heroes),
                        new PrimaryDrawerItem().withName(R.string.title_drawer_items).withIcon(R.drawable.ic_items),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(R.string.title_drawer_vk).withIcon(R.drawable.ic_vk),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(R.string.title_drawer_ads)
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {

                        drawer.closeDrawer();

                        boolean handled = true;

                        // Positions include the divider items
                        switch (position) {
                            // Position 0 is not matched; entries count from 1, so news is 1, the
                            // first divider is 4, heroes 5, the VK entry 8 and the remove-ads
                            // entry 10. Inserting or removing an entry shifts every case after it.
                            case 1:
                                showNewsFragment(false);
                                break;
                            case 2:
                                showYouTubeFragment(false);
                                break;
                            case 3:
                                showTwitchFragment(false);
                                break;
                            case 5:
                                showHeroesFragment(false);
                                break;
                            case 6:
                                showItemsFragment(false);
                                break;
                            case 8:
                                openVk(false);
                                break;
                            case 10:
                                showRemoveAdsFragment(false);
                                break;
                            // Dividers and unknown positions report the click as unhandled, though
                            // the drawer has already been closed.
                            default:
                                handled = false;
                                break;
                        }

                        return handled;
                    }


                })
                .build();
    }

    /**
     * Like the other show methods, replaces whatever is in the container with a new fragment.
     * isFirstFragment is true only for the start-up news screen; every other call pushes the
     * transaction under the fragment's TAG so Back restores the previous section.
     */
    private void showRemoveAdsFragment(boolean isFirstFragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, AdsFragment.newInstance());

        if (!isFirstFragment) {
            fragmentTransaction.addToBackStack(AdsFragment.TAG);
        }

        fragmentTransaction.commit();
    }

    private void showYouTubeFragment(boolean isFirstFragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, YouTubeFragment.newInstance());

        if (!isFirstFragment) {
            fragmentTransaction.addToBackStack(YouTubeFragment.TAG);
        }

        fragmentTransaction.commit();
    }

    private void showHeroesFragment(boolean isFirstFragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, HeroesFragment.newInstance());

        if (!isFirstFragment) {
            fragmentTransaction.addToBackStack(HeroesFragment.TAG);
        }

        fragmentTransaction.commit();
    }

    private void showItemsFragment(boolean isFirstFragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, ItemsFragment.newInstance());

        if (!isFirstFragment) {
            fragmentTransaction.addToBackStack(ItemsFragment.TAG);
        }

        fragmentTransaction.commit();
    }

    private void showNewsFragment(boolean isFirstFragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, NewsFragment.newInstance());

        if (!isFirstFragment) {
            fragmentTransaction.addToBackStack(NewsFragment.TAG);
        }

        fragmentTransaction.commit();
    }

    private void showTwitchFragment(boolean isFirstFragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, TwitchFragment.newInstance());

        if (!isFirstFragment) {
            fragmentTransaction.addToBackStack(TwitchFragment.TAG);
        }

        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise the toggle is resynced so its icon matches
        // the state after the pop, and default handling then pops the back stack or finishes the
        // activity.
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            drawer.getActionBarDrawerToggle().syncState();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
        // Returns false for every click, so nothing is handled here; section switching is coded in
        // the anonymous listener in setupDrawer.
        return false;
    }


    @Override
    public void onHeroClick(Hero hero) {
        // Heroes and items are opened by key name, news and videos by numeric id, and streams by
        // channel name.
        startActivity(HeroActivity.createIntent(MainActivity.this, hero.getKeyName()));
    }

    @Override
    public void onItemClick(Item item) {
        startActivity(ItemActivity.createIntent(MainActivity.this, item.getKeyName()));
    }

    @Override
    public void onNewsEntryClick(NewsEntry newsEntry) {
        startActivity(NewsEntryActivity.createIntent(this, newsEntry.getId()));
    }

    @Override
    public void onYouTubeVideoClick(YouTubeVideo youTubeVideo) {
        startActivity(YouTubeVideoActivity.createIntent(this, youTubeVideo.getId()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTwitchStreamClick(TwitchStream twitchStream) {
        startActivity(TwitchStreamActivity.createIntent(this, twitchStream.getChannelName()));
    }

    /**
     * Offers the VK community at most once. It is skipped while the launch counter is below 1,
     * once the flag is set, or when the VK app is not installed. Example: count 0 returns at once;
     * count 1 with the app installed and no flag shows the dialog.
     */
    private void suggestVkPublic() {
        if (Preferences.getInstance().getLaunchesCount() < 1 ||
                Preferences.getInstance().wasVkPublicSuggested() ||
                !AppsUtil.isVkInstalled(MainActivity.this)) {
            return;
        }
        // Not cancelable, so the user must pick a button; Not now just dismisses without logging.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.message_vk_public)
                .setNegativeButton(R.string.title_btn_not_now, null)
                .setPositiveButton(R.string.title_btn_subscribe, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // true tags the subscription event as coming from this dialog rather than
                        // the drawer menu.
                        openVk(true);
                    }
                })
                .setCancelable(false)
                .create();

        // No dialog is shown on a finishing activity, and returning here before the flag is
        // written lets the offer come back on a later launch.
        if (isFinishing()) {
            return;
        }

        // The flag is written just before showing, so the offer counts as made once it is
        // displayed, whatever the user picks.
        Preferences.getInstance().setVkPublicWasSuggested();
        dialog.show();
    }

    /**
     * Two-step rating prompt shown at most once, from the launch where the counter exceeds 2: a
     * count of 2 returns, while a count of 3 with no flag asks whether the user likes the app. Yes
     * opens a second dialog asking for a store rating; No ends the prompt without logging.
     */
    private void suggestRate() {
        if (Preferences.getInstance().getLaunchesCount() <= 2 ||
                Preferences.getInstance().wasRateSuggested()) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.message_like)
                .setNegativeButton(R.string.title_btn_no, null)
                .setPositiveButton(R.string.title_btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AlertDialog rateDialog = new AlertDialog.Builder(MainActivity.this)
                                .setMessage(R.string.message_rate)
                                .setNegativeButton(R.string.title_btn_not_now, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        logRate(false);
                                    }
                                })
                                .setPositiveButton(R.string.title_btn_rate_now, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        logRate(true);
                                        try {
                                            // The market URI opens the store listing for this
                                            // package; if no app handles it,
                                            // ActivityNotFoundException is caught and only logged.
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            Logger.e(MainActivity.class, "Can't open Google Play: " + e.getMessage());
                                        }
                                    }
                                })
                                .setCancelable(false)
                                .create();

                        // Checked again because the activity may have started finishing while the
                        // first dialog was open.
                        if (!isFinishing()) {
                            rateDialog.show();
                        }
                    }
                })
                .setCancelable(false)
                .create();

        if (isFinishing()) {
            return;
        }

        // As with the VK offer, the flag is saved before the first dialog shows, and nothing here
        // clears it, so the prompt does not repeat whatever the answers.
        Preferences.getInstance().setRateWasSuggested();
        dialog.show();
    }

    private void openVk(boolean fromDialog) {
        // Logged before opening, so the event counts the tap whichever route ends up showing the
        // page.
        logVkSubscribe(fromDialog);
        try {
            // ACTION_VIEW with the VK app's own URI scheme; startActivity throws
            // ActivityNotFoundException when nothing handles it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vkontakte://profile/-10000000"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // VK app is not installed, fall back to the browser
            Logger.e(MainActivity.class, "VK app not found!");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://vk.com/example_public"));
            startActivity(intent);
        }
    }

    /**
     * Records the same rate event to Answers and to Firebase Analytics, with rate_result set to
     * yes or no in both.
     */
    private void logRate(boolean result) {
        Answers.getInstance().logCustom(new CustomEvent("rate")
                .putCustomAttribute("rate_result", result ? "yes" : "no"));

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("rate_result", result ? "yes" : "no");
        firebaseAnalytics.logEvent("rate", bundle);
    }

    /**
     * Same pairing for VK subscriptions, with from set to dialog or menu.
     */
    private void logVkSubscribe(boolean fromDialog) {
        Answers.getInstance().logCustom(new CustomEvent("subscribe_vk")
                .putCustomAttribute("from", fromDialog ? "dialog" : "menu"));

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("from", fromDialog ? "dialog" : "menu");
        firebaseAnalytics.logEvent("subscribe_vk", bundle);
    }
}
