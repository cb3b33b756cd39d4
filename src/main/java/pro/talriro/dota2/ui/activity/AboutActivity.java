/*
 * Shows the app name and the installed version name under the shared toolbar and drawer, and
 * reports the screen to analytics each time it becomes visible.
 */
package pro.talriro.dota2.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import pro.talriro.dota2.R;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The toolbar field comes from BaseActivity; it can only be found after setContentView has
        // inflated the layout.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initDrawer();

        ((TextView) findViewById(R.id.name_tv)).setText(R.string.app_name);
        try {
            // Flag 0 asks for no extra package details, since only versionName is read.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.version_tv)).setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logged in onStart rather than onCreate, so returning to this screen counts as another
        // view.
        logAnalyticsScreen("About");
    }
}
