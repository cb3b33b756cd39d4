/*
 * Connects ItemsFragment's itemsRv field to the RecyclerView with id items_rv in bind. unbind
 * nulls it, so the fragment drops the view.
 */
package pro.talriro.dota2.ui.fragment.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import pro.talriro.dota2.R;

public class ItemsFragment$$ViewBinder<T extends pro.talriro.dota2.ui.fragment.item.ItemsFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.items_rv, "field 'itemsRv'");
    target.itemsRv = finder.castView(view, R.id.items_rv, "field 'itemsRv'");
  }

  @Override public void unbind(T target) {
    target.itemsRv = null;
  }
}
