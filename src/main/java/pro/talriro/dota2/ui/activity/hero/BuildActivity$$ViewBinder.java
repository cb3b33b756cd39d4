/*
 * Wires the BuildActivity toolbar, tab layout and view pager fields to the views with matching ids
 * in the source. It does this after running the ApiActivity binder's bind. On unbind it clears the
 * same three fields, again after the parent's unbind. Each lookup is required, so a layout lacking
 * any of these ids fails the bind.
 */
package pro.talriro.dota2.ui.activity.hero;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import pro.talriro.dota2.R;
import pro.talriro.dota2.ui.activity.ApiActivity$$ViewBinder;

public class BuildActivity$$ViewBinder<T extends BuildActivity> extends ApiActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
