/*
 * Wires the four TextView fields of a hero-build row holder to views inside its row. bind looks up
 * each id in the source view and casts it to the field's type. unbind clears the same fields so
 * the holder stops referencing those views.
 */
package pro.talriro.dota2.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pro.talriro.dota2.R;

public class HeroBuildsAdapter$ViewHolder$$ViewBinder<T extends HeroBuildsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A required lookup fails, naming the quoted field, when the id is absent from the row
        // layout.
        view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
        view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'");
        target.dateTv = finder.castView(view, R.id.date_tv, "field 'dateTv'");
        view = finder.findRequiredView(source, R.id.views_tv, "field 'viewsTv'");
        target.viewsTv = finder.castView(view, R.id.views_tv, "field 'viewsTv'");
        view = finder.findRequiredView(source, R.id.likes_tv, "field 'likesTv'");
        target.likesTv = finder.castView(view, R.id.likes_tv, "field 'likesTv'");
    }

    @Override public void unbind(T target) {
        target.nameTv = null;
        target.dateTv = null;
        target.viewsTv = null;
        target.likesTv = null;
    }
}
