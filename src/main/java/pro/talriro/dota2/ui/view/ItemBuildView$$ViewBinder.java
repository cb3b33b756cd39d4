/*
 * Finds the title text view and the item table in the source by id and assigns them to the
 * ItemBuildView fields, failing with the quoted field name if a required view is absent; unbind
 * clears both references.
 */
package pro.talriro.dota2.ui.view;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import pro.talriro.dota2.R;

public class ItemBuildView$$ViewBinder<T extends ItemBuildView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.items_tl, "field 'itemsTl'");
    target.itemsTl = finder.castView(view, R.id.items_tl, "field 'itemsTl'");
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.itemsTl = null;
  }
}
