/*
 * Binds BuildsFragment's views. The views of the ApiFragment base are bound first by the parent
 * binder, and then buildsRv is bound by id.
 */
package pro.talriro.dota2.ui.fragment.hero;

import android.view.View;

import butterknife.ButterKnife;

import pro.talriro.dota2.R;
import pro.talriro.dota2.ui.fragment.ApiFragment$$ViewBinder;

public class BuildsFragment$$ViewBinder<T extends BuildsFragment> extends ApiFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The super call binds the base class's views before this subclass's list.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.builds_rv, "field 'buildsRv'");
    target.buildsRv = finder.castView(view, R.id.builds_rv, "field 'buildsRv'");
  }

  @Override public void unbind(T target) {
    // The parent's references are released first, then buildsRv.
    super.unbind(target);

    target.buildsRv = null;
  }
}
