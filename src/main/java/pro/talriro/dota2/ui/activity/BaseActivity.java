/*
 * Base for screens that use the navigation drawer. A drawer position is mapped through ITEMS to
 * the activity class it opens: onStart highlights the entry for the running class, and onItemClick
 * starts the chosen class. onCreate checks the launch counter and shows the "do you like" and rate
 * dialogs at most once. Subclasses must call initDrawer, after the toolbar is set, before onStart
 * runs whenever their class is listed in ITEMS, because onStart then uses the drawer.
 */
package pro.talriro.dota2.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;

import butterknife.Bind;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import pro.talriro.dota2.R;
import pro.talriro.dota2.app.App;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.activity.favorite.FavoriteActivity;
import pro.talriro.dota2.ui.activity.hero.HeroesActivity;
import pro.talriro.dota2.ui.activity.item.ItemsActivity;
import pro.talriro.dota2.ui.activity.news.NewsActivity;
import pro.talriro.dota2.ui.activity.youtube.YouTubeActivity;

public abstract class BaseActivity extends AppCompatActivity implements Drawer.OnDrawerItemClickListener {

    /**
     * The like/rate prompt appears once the stored launch count reaches 4.
     */
    private static final int LAUNCHES_COUNT_FOR_RATE = 4;
    private static final int LAUNCHES_COUNT_FOR_PLUS_ONE = 2;

    /**
     * Keys are drawer positions and must follow the item order built in initDrawer; null entries
     * stand for dividers, so clicking a divider opens nothing.
     */
    private static final SparseArray<Class> ITEMS = new SparseArray<>();

    static {
        ITEMS.append(0, NewsActivity.class);
        ITEMS.append(1, YouTubeActivity.class);
        ITEMS.append(2, null); // divider
        ITEMS.append(3, FavoriteActivity.class);
        ITEMS.append(4, null); // divider
        ITEMS.append(5, HeroesActivity.class);
        ITEMS.append(6, ItemsActivity.class);
        ITEMS.append(7, RoshanTimerActivity.class);
        ITEMS.append(8, null); // divider
        ITEMS.append(9, SettingsActivity.class);
        ITEMS.append(10, AboutActivity.class);
    }

    /**
     * Read when the activity object is built, so SettingsManager.init must already have run or
     * this field is null.
     */
    protected final SettingsManager settingsManager = SettingsManager.getInstance();

    private Drawer drawer;

    @Nullable
    @Bind(R.id.toolbar)
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int launches = settingsManager.getLaunchesCount();
        // The flag is saved before the dialog is shown, so the prompt appears only once, even if
        // it is dismissed or the activity is recreated. With a count of 4 and the flag false it
        // shows; on every later launch the flag is true and it is skipped. This method does not
        // increase the count.
        if (!settingsManager.isRateSuggested() && launches >= LAUNCHES_COUNT_FOR_RATE) {
            settingsManager.setRateSuggested(true);
            showDoYouLikeDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press and closes; only a closed drawer lets the activity
        // handle back.
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    protected void initDrawer() {
        // The item order here is what ITEMS relies on: position 2 is a divider, 3 is favorites, 5
        // to 7 are heroes, items and the Roshan timer, and so on.
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(R.string.title_section_news).withIcon(R.drawable.ic_news),
                        new PrimaryDrawerItem().withName(R.string.title_section_youtube).withIcon(R.drawable.ic_video),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(R.string.title_section_favorite).withIcon(R.drawable.ic_favorites),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(R.string.title_section_heroes).withIcon(R.drawable.ic_heroes),
                        new PrimaryDrawerItem().withName(R.string.title_section_items).withIcon(R.drawable.ic_items),
                        new PrimaryDrawerItem().withName(R.string.title_section_roshan_timer).withIcon(R.drawable.ic_roshan_timer),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(R.string.title_section_settings).withIcon(R.drawable.ic_settings),
                        new PrimaryDrawerItem().withName(R.string.title_section_about).withIcon(R.drawable.ic_about)
                )
                .withOnDrawerItemClickListener(this)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The keys run 0 to 10 without gaps, so get(i) is the class at drawer position i; divider
        // entries are null and never match.
        for (int i = 0; i < ITEMS.size(); i++) {
            if (ITEMS.get(i) == getClass()) {
                drawer.setSelectionAtPosition(i);
                break;
            }
        }
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {
        boolean handled = false;

        Class activityClass = ITEMS.get(position);

        // Clicking a divider or the screen already showing starts nothing and returns false.
        if (activityClass != null && activityClass != getClass()) {
            Intent intent = new Intent(this, activityClass);
            startActivity(intent);
            handled = true;
        }

        return handled;
    }

    protected void logAnalyticsScreen(String screenName) {
        // Assumes the Application object is an App; any other application class makes this cast
        // throw.
        App app = (App) getApplication();
        Tracker tracker = app.getDefaultTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Not cancelable, so only the buttons close it; "yes" opens the rate dialog and "no" ends the
     * prompt there.
     */
    private void showDoYouLikeDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.like_app_body)
                .setPositiveButton(R.string.like_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showRateDialog();
                    }
                })
                .setNegativeButton(R.string.like_no, null)
                .setCancelable(false)
                .create();
        dialog.show();
    }

    private void showRateDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_body)
                .setPositiveButton(R.string.rate_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens the store page for this package through the market scheme; the
                        // catch below covers devices with no app for that link.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app handles the store link, so the prompt just closes.
                        }
                    }
                })
                .setNegativeButton(R.string.rate_no, null)
                .setCancelable(false)
                .create();
        dialog.show();
    }
}
