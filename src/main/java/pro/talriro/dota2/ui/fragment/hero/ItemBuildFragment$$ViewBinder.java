/*
 * Finds the builds LinearLayout by id in the given source and stores it in
 * ItemBuildFragment.buildsLl. unbind clears that reference.
 */
package pro.talriro.dota2.ui.fragment.hero;

import android.view.View;

import butterknife.ButterKnife;

import pro.talriro.dota2.R;

public class ItemBuildFragment$$ViewBinder<T extends ItemBuildFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing. The quoted name labels the field in that
    // failure.
    view = finder.findRequiredView(source, R.id.builds_ll, "field 'buildsLl'");
    target.buildsLl = finder.castView(view, R.id.builds_ll, "field 'buildsLl'");
  }

  @Override public void unbind(T target) {
    target.buildsLl = null;
  }
}
