/*
 * Finds the ability-builds RecyclerView by id in the given source and stores it in
 * AbilityBuildFragment.abilityBuildsRv. unbind clears that reference.
 */
package pro.talriro.dota2.ui.fragment.hero;

import android.view.View;

import butterknife.ButterKnife;

import pro.talriro.dota2.R;

public class AbilityBuildFragment$$ViewBinder<T extends AbilityBuildFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout. The quoted field name labels
    // that failure.
    view = finder.findRequiredView(source, R.id.ability_builds_rv, "field 'abilityBuildsRv'");
    target.abilityBuildsRv = finder.castView(view, R.id.ability_builds_rv, "field 'abilityBuildsRv'");
  }

  @Override public void unbind(T target) {
    target.abilityBuildsRv = null;
  }
}
