/*
 * Binds six view fields of HeroActivity by id and attaches the favorite button's click handler;
 * unbind clears those fields. Every lookup is required, so a missing id fails the bind. This
 * binder implements ButterKnife.ViewBinder directly instead of extending a parent binder, so no
 * superclass fields are bound or cleared here.
 */
package pro.talriro.dota2.ui.activity.hero;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pro.talriro.dota2.R;

public class HeroActivity$$ViewBinder<T extends HeroActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'");
    target.imageIv = finder.castView(view, R.id.image_iv, "field 'imageIv'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    // One lookup of favorite_fab feeds both the field and the click method, which is why the
    // description string names both for the error message.
    view = finder.findRequiredView(source, R.id.favorite_fab, "field 'favoriteFab' and method 'onFavoriteFabClick'");
    target.favoriteFab = finder.castView(view, R.id.favorite_fab, "field 'favoriteFab'");
    // The debouncing listener guards against rapid repeat taps, which would otherwise toggle the
    // favorite twice before the icon updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Relies on onFavoriteFabClick being at least package-visible to this binder; it is
        // protected in the same package.
        target.onFavoriteFabClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.imageIv = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.favoriteFab = null;
  }
}
