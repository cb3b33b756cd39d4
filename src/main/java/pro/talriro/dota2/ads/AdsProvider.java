/*
 * Process-wide ad source: init builds the single instance, which filters the fixed AD_UNITS
 * catalogue down to units whose apps are not installed, and getInstance hands it out afterwards.
 * Lists call addAdUnits to splice randomly picked units into their items, and ad rows call
 * adUnitClicked, which reports the click to YandexMetrica and opens the unit's link. The filtered
 * list is built once in the constructor and only re-read after that.
 */
package pro.talriro.dota2.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

import pro.talriro.dota2.ui.adapter.AdListItem;
import pro.talriro.dota2.ui.adapter.ItemTypes;

public class AdsProvider {

    private static final AdUnit[] AD_UNITS = new AdUnit[]{
    };

    /**
     * Set only by init; a second init replaces it and re-runs the installed-app check.
     */
    private static AdsProvider instance;

    private final Context context;
    private final Random random;
    private final List<AdUnit> availableAdUnits = new ArrayList<>();

    public static void init(Context context) {
        instance = new AdsProvider(context);
    }

    /**
     * Throws until init has run, so init must come first.
     */
    public static AdsProvider getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AdsProvider was not initialized!");
        }
        return instance;
    }

    private AdsProvider(Context context) {
        this.context = context;
        checkAdUnitsAvailability();
        this.random = new Random();
    }

    /**
     * Clears the list first, so repeated calls never leave duplicate units.
     */
    private void checkAdUnitsAvailability() {
        availableAdUnits.clear();
        PackageManager packageManager = context.getPackageManager();
        for (AdUnit adUnit : AD_UNITS) {
            if (isAdUnitAvailable(packageManager, adUnit)) {
                availableAdUnits.add(adUnit);
            }
        }
    }

    // An ad unit is shown only if its app is not installed yet
    private boolean isAdUnitAvailable(PackageManager packageManager, AdUnit adUnit) {
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(adUnit.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    public boolean areAdsAvailable() {
        return !availableAdUnits.isEmpty();
    }

    /**
     * Picks with replacement, so one unit can appear more than once in the result.
     */
    private List<AdUnit> generateAdUnitsList(int size) {
        List<AdUnit> adUnits = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            adUnits.add(getRandomAdUnit());
        }
        Collections.shuffle(adUnits);
        return adUnits;
    }

    // Inserts one ad at position 1 and then one after every five positions
    public void addAdUnits(final List<AdListItem> items) {
        if (items.isEmpty()) {
            return;
        }
        // One ad per AD_POSITION items of the original list; fewer items than AD_POSITION gives 0,
        // and nothing is inserted.
        final int size = items.size() / ItemTypes.AD_POSITION;
        int i = 0;
        List<AdUnit> adUnitList = generateAdUnitsList(size);
        ListIterator<AdListItem> iterator = items.listIterator();
        int position = 0;
        int counter = 0;
        // The iterator is never advanced, so the loop ends once every generated unit has been
        // placed.
        while (iterator.hasNext() && adUnitList.size() > i) {
            // Inserts land at 1, 1+N, 1+2N and so on, with N equal to AD_POSITION. For example,
            // N=5 and 12 items give 2 ads, at index 1 and index 6.
            if (position == 1 || counter == ItemTypes.AD_POSITION) {
                items.add(position, adUnitList.get(i));
                ++i;
                counter = 0;
            }
            ++position;
            ++counter;
        }
    }

    /**
     * Needs a non-empty filtered list, since nextInt(0) throws; check areAdsAvailable first.
     */
    public AdUnit getRandomAdUnit() {
        return availableAdUnits.get(random.nextInt(availableAdUnits.size()));
    }

    public void adUnitClicked(AdUnit adUnit) {
        YandexMetrica.reportEvent("Ad Unit clicked: " + adUnit.getTag());

        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUnit.getUrl()));
        // Needed because context need not be an Activity, and starting an activity from another
        // context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
