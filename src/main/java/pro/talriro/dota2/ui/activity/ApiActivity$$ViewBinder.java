/*
 * Copies the swipe-refresh layout, error view and empty view from the given source onto an
 * ApiActivity, using optional lookups so a layout without one of these ids leaves that field null
 * instead of failing; unbind clears all three fields.
 */
package pro.talriro.dota2.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import pro.talriro.dota2.R;

public class ApiActivity$$ViewBinder<T extends ApiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {

        View view;
        view = finder.findOptionalView(source, R.id.swipeRefreshLayout, null);
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findOptionalView(source, R.id.error_view, null);
        target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
        view = finder.findOptionalView(source, R.id.empty_view, null);
        // The empty view is declared as a plain View, so it is assigned directly without a cast.
        target.emptyView = view;
    }

    @Override
    public void unbind(T target) {
        target.swipeRefreshLayout = null;
        target.errorView = null;
        target.emptyView = null;
    }
}
