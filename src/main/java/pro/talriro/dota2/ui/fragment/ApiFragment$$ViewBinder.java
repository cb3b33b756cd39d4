/*
 * Binds the three optional views of an ApiFragment by resource id, and clears them again on
 * unbind.
 */
package pro.talriro.dota2.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import pro.talriro.dota2.R;

import tr.xip.errorview.ErrorView;

public class ApiFragment$$ViewBinder<T extends ApiFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // An optional lookup gives null rather than failing when a layout lacks the view, which is
        // why the target fields are @Nullable.
        view = finder.findOptionalView(source, R.id.swipeRefreshLayout, null);
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findOptionalView(source, R.id.error_view, null);
        target.errorView = (ErrorView) finder.castView(view, R.id.error_view, "field 'errorView'");
        view = finder.findOptionalView(source, R.id.empty_view, null);
        target.emptyView = view;
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to views that are being released.
        target.swipeRefreshLayout = null;
        target.errorView = null;
        target.emptyView = null;
    }
}
