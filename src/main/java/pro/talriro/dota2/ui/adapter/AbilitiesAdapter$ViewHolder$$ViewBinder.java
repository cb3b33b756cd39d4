package pro.talriro.dota2.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import pro.talriro.dota2.R;

/**
 * Fills the eight view fields of an ability row holder. Each view is found by id in the source and
 * cast to its field's type. Every lookup is required, so a row layout that lacks one of these ids
 * fails at bind time, and a view of the wrong type fails the cast. The quoted field name
 * identifies the field in that failure message. The holder calls this from its constructor with
 * its item view as the source.
 */
public class AbilitiesAdapter$ViewHolder$$ViewBinder<T extends pro.talriro.dota2.ui.adapter.AbilitiesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'");
    target.imageIv = finder.castView(view, R.id.image_iv, "field 'imageIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.types_tv, "field 'typesTv'");
    target.typesTv = finder.castView(view, R.id.types_tv, "field 'typesTv'");
    view = finder.findRequiredView(source, R.id.description_tv, "field 'descriptionTv'");
    target.descriptionTv = finder.castView(view, R.id.description_tv, "field 'descriptionTv'");
    view = finder.findRequiredView(source, R.id.attrib_tv, "field 'attribTv'");
    target.attribTv = finder.castView(view, R.id.attrib_tv, "field 'attribTv'");
    view = finder.findRequiredView(source, R.id.manacost_tv, "field 'manacostTv'");
    target.manacostTv = finder.castView(view, R.id.manacost_tv, "field 'manacostTv'");
    view = finder.findRequiredView(source, R.id.cooldown_tv, "field 'cooldownTv'");
    target.cooldownTv = finder.castView(view, R.id.cooldown_tv, "field 'cooldownTv'");
    view = finder.findRequiredView(source, R.id.notes_tv, "field 'notesTv'");
    target.notesTv = finder.castView(view, R.id.notes_tv, "field 'notesTv'");
  }

  /**
   * Drops every reference that bind set, so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.imageIv = null;
    target.nameTv = null;
    target.typesTv = null;
    target.descriptionTv = null;
    target.attribTv = null;
    target.manacostTv = null;
    target.cooldownTv = null;
    target.notesTv = null;
  }
}
