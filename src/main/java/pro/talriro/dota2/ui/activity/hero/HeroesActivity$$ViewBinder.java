/*
 * Binds the heroes recycler view field after calling the BaseActivity binder's bind, and clears it
 * after the parent's unbind. The lookup is required, so a layout without heroes_rv fails the bind.
 */
package pro.talriro.dota2.ui.activity.hero;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import pro.talriro.dota2.R;
import pro.talriro.dota2.ui.activity.BaseActivity$$ViewBinder;

public class HeroesActivity$$ViewBinder<T extends HeroesActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.heroes_rv, "field 'heroesRv'");
    target.heroesRv = finder.castView(view, R.id.heroes_rv, "field 'heroesRv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.heroesRv = null;
  }
}
