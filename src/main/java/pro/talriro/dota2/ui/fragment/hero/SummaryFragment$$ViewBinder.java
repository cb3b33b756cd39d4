/*
 * Wires the nine TextView fields of SummaryFragment to views in an inflated layout, and clears
 * them again later. bind looks each view up by its id through the Finder, then casts it into the
 * matching field. unbind sets the same fields back to null, so the fragment no longer holds the
 * views.
 */
package pro.talriro.dota2.ui.fragment.hero;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pro.talriro.dota2.R;

public class SummaryFragment$$ViewBinder<T extends pro.talriro.dota2.ui.fragment.hero.SummaryFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The quoted text, such as "field 'damageTv'", only names the field in the error that
   * findRequiredView raises when a required id is missing from the layout. Each lookup is paired
   * with a cast into a TextView field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup before its cast.
    View view;
    view = finder.findRequiredView(source, R.id.damage_tv, "field 'damageTv'");
    target.damageTv = finder.castView(view, R.id.damage_tv, "field 'damageTv'");
    view = finder.findRequiredView(source, R.id.strength_tv, "field 'strengthTv'");
    target.strengthTv = finder.castView(view, R.id.strength_tv, "field 'strengthTv'");
    view = finder.findRequiredView(source, R.id.agility_tv, "field 'agilityTv'");
    target.agilityTv = finder.castView(view, R.id.agility_tv, "field 'agilityTv'");
    view = finder.findRequiredView(source, R.id.intelligence_tv, "field 'intelligenceTv'");
    target.intelligenceTv = finder.castView(view, R.id.intelligence_tv, "field 'intelligenceTv'");
    view = finder.findRequiredView(source, R.id.attack_tv, "field 'attackTypeTv'");
    target.attackTypeTv = finder.castView(view, R.id.attack_tv, "field 'attackTypeTv'");
    view = finder.findRequiredView(source, R.id.roles_tv, "field 'rolesTv'");
    target.rolesTv = finder.castView(view, R.id.roles_tv, "field 'rolesTv'");
    view = finder.findRequiredView(source, R.id.ms_tv, "field 'msTv'");
    target.msTv = finder.castView(view, R.id.ms_tv, "field 'msTv'");
    view = finder.findRequiredView(source, R.id.armor_tv, "field 'armorTv'");
    target.armorTv = finder.castView(view, R.id.armor_tv, "field 'armorTv'");
    view = finder.findRequiredView(source, R.id.bio_tv, "field 'bioTv'");
    target.bioTv = finder.castView(view, R.id.bio_tv, "field 'bioTv'");
  }

  /**
   * Must clear every field that bind assigns, or a stale view stays reachable from the fragment.
   */
  @Override public void unbind(T target) {
    target.damageTv = null;
    target.strengthTv = null;
    target.agilityTv = null;
    target.intelligenceTv = null;
    target.attackTypeTv = null;
    target.rolesTv = null;
    target.msTv = null;
    target.armorTv = null;
    target.bioTv = null;
  }
}
