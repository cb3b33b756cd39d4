/*
 * Finds the abilities RecyclerView by id in the given source and stores it in
 * AbilitiesFragment.abilitiesRv. unbind clears that reference.
 */
package pro.talriro.dota2.ui.fragment.hero;

import android.view.View;

import butterknife.ButterKnife;

import pro.talriro.dota2.R;

public class AbilitiesFragment$$ViewBinder<T extends AbilitiesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent. The quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.abilities_rv, "field 'abilitiesRv'");
    target.abilitiesRv = finder.castView(view, R.id.abilities_rv, "field 'abilitiesRv'");
  }

  @Override public void unbind(T target) {
    target.abilitiesRv = null;
  }
}
