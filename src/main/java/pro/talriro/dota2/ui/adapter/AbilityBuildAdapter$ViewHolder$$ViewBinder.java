/*
 * Fills the level, icon and name fields of a skill build row holder through required id lookups
 * cast to each field's type. unbind nulls all three fields again.
 */
package pro.talriro.dota2.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import pro.talriro.dota2.R;

public class AbilityBuildAdapter$ViewHolder$$ViewBinder<T extends pro.talriro.dota2.ui.adapter.AbilityBuildAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.level_tv, "field 'levelTv'");
    target.levelTv = finder.castView(view, R.id.level_tv, "field 'levelTv'");
    view = finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'");
    target.imageIv = finder.castView(view, R.id.image_iv, "field 'imageIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
  }

  /**
   * Releases each view reference that bind set.
   */
  @Override public void unbind(T target) {
    target.levelTv = null;
    target.imageIv = null;
    target.nameTv = null;
  }
}
