/*
 * Builds the Items screen: inflates the layout, installs the toolbar and drawer, puts a new
 * ItemsFragment in the container, and logs the screen to analytics on every start.
 */
package pro.talriro.dota2.ui.activity.item;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import pro.talriro.dota2.R;
import pro.talriro.dota2.ui.activity.BaseActivity;
import pro.talriro.dota2.ui.fragment.item.ItemsFragment;

/**
 * Drawer screen that hosts ItemsFragment.
 */
public class ItemsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initDrawer();

        // replace leaves one fragment in the container; because this runs on every onCreate, a
        // fragment restored after recreation is swapped for a fresh instance.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, ItemsFragment.newInstance())
                .commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        logAnalyticsScreen("Items");
    }
}
