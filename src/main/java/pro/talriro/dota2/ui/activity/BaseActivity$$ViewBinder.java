/*
 * Copies the optional toolbar view from the source onto a BaseActivity, leaving it null when the
 * layout has none, and unbind clears it again.
 */
package pro.talriro.dota2.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import pro.talriro.dota2.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {

    View view;
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
