/*
 * Shows favorites in four swipeable tabs, one page per FavoriteItemType. The inner
 * FragmentPagerAdapter builds each page with FavoritePageFragment.newInstance, passing the type
 * for that position. It also supplies the tab titles that TabLayout reads once setupWithViewPager
 * links it to the pager. getItem and getPageTitle use the same position order, 0 to 3 (all,
 * heroes, items, news), and both must agree with getCount.
 */
package pro.talriro.dota2.ui.activity.favorite;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import pro.talriro.dota2.R;
import pro.talriro.dota2.db.model.FavoriteItemType;
import pro.talriro.dota2.ui.activity.BaseActivity;
import pro.talriro.dota2.ui.fragment.FavoritePageFragment;

public class FavoriteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initDrawer();

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // The pager uses the support fragment manager, so the page fragments belong to this
        // activity.
        final FavoritePagerAdapter favoritePagerAdapter =
                new FavoritePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(favoritePagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        logAnalyticsScreen("Favorite");
    }

    /**
     * FragmentPagerAdapter keeps created pages in the fragment manager and calls getItem only for
     * a position that has none yet. Each page is therefore built at most once while its fragment
     * is kept.
     */
    private class FavoritePagerAdapter extends FragmentPagerAdapter {

        public FavoritePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            final FavoriteItemType type;
            switch (position) {
                case 0:
                    type = FavoriteItemType.ANY;
                    break;
                case 1:
                    type = FavoriteItemType.HERO;
                    break;
                case 2:
                    type = FavoriteItemType.ITEM;
                    break;
                case 3:
                    type = FavoriteItemType.NEWS_ENTRY;
                    break;
                default:
                    // Positions outside 0 to 3 throw. ViewPager asks only for positions below
                    // getCount, so this runs only if the cases and the count disagree.
                    throw new IllegalArgumentException("Invalid position: " + position);
            }
            return FavoritePageFragment.newInstance(type);
        }

        @Override
        public int getCount() {
            // Must equal the number of cases handled in getItem and getPageTitle. A larger value
            // would reach the throwing default branch.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String result;
            switch (position) {
                case 0:
                    result = getString(R.string.title_section_all);
                    break;
                case 1:
                    result = getString(R.string.title_section_heroes);
                    break;
                case 2:
                    result = getString(R.string.title_section_items);
                    break;
                case 3:
                    // The news tab uses the push-notification news title string as its label.
                    result = getString(R.string.push_title_news);
                    break;
                default:
                    throw new IllegalArgumentException("Invalid position: " + position);
            }
            return result;
        }
    }
}
