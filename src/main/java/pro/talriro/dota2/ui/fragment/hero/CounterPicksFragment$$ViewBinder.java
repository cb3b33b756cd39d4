/*
 * Finds the counter-picks view by id in the given source and stores it in
 * CounterPicksFragment.counterPicksView. unbind clears that reference.
 */
package pro.talriro.dota2.ui.fragment.hero;

import android.view.View;

import butterknife.ButterKnife;

import pro.talriro.dota2.R;

public class CounterPicksFragment$$ViewBinder<T extends CounterPicksFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id. The quoted name identifies the field in
    // that failure.
    view = finder.findRequiredView(source, R.id.counter_picks_view, "field 'counterPicksView'");
    target.counterPicksView = finder.castView(view, R.id.counter_picks_view, "field 'counterPicksView'");
  }

  @Override public void unbind(T target) {
    target.counterPicksView = null;
  }
}
