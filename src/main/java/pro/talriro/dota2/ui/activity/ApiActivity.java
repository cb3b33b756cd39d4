/*
 * Base for screens that load data through Api and switch between four visible states: loading,
 * network error, empty and loaded. A subclass binds its views, passes its content view to
 * setupBaseViews, then calls onLoading when a request starts and onNetworkError, onEmpty or onOk
 * when it ends. Every state view is optional, and a null view is skipped.
 */
package pro.talriro.dota2.ui.activity;

import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.Bind;

import pro.talriro.dota2.R;
import pro.talriro.dota2.api.Api;
import pro.talriro.dota2.api.ApiFactory;

import tr.xip.errorview.ErrorView;

public abstract class ApiActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    protected View containerView;

    /**
     * Each activity instance gets its own Api, created when the activity object is constructed.
     */
    protected Api api = ApiFactory.createApi();

    @Bind(R.id.swipeRefreshLayout)
    @Nullable
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.error_view)
    @Nullable
    protected ErrorView errorView;

    @Bind(R.id.empty_view)
    @Nullable
    protected View emptyView;

    /**
     * Must run after view binding; if swipeRefreshLayout is still null, no refresh listener is
     * registered and pull-to-refresh never reaches onRefresh.
     */
    protected void setupBaseViews(@Nullable View containerView) {
        this.containerView = containerView;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    private void changeViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void setLoading(final boolean isLoading) {
        //noinspection Convert2Lambda
        if (swipeRefreshLayout != null) {
            // The indicator change is posted with a 500 ms delay, and posts run in order, so
            // onLoading followed quickly by onOk shows the spinner and then hides it, with the
            // last call winning.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(isLoading);
                }
            }, 500);
        }
    }

    protected void onLoading() {
        changeViewVisibility(errorView, View.GONE);
        setLoading(true);
    }

    /**
     * The Snackbar needs a container to attach to, so it is skipped when setupBaseViews was given
     * null; the error view is shown either way.
     */
    protected void onNetworkError() {
        setLoading(false);
        if (containerView != null) {
            //noinspection ResourceType
            Snackbar.make(containerView, R.string.label_network_error, Snackbar.LENGTH_LONG).show();
        }
        changeViewVisibility(errorView, View.VISIBLE);
    }

    protected void onEmpty() {
        setLoading(false);
        changeViewVisibility(containerView, View.GONE);
        changeViewVisibility(errorView, View.GONE);
        changeViewVisibility(emptyView, View.VISIBLE);
    }

    /**
     * A modal message that leaves the state views as they are; the OK button has no listener, so
     * pressing it only closes the dialog.
     */
    protected void showError(String errorText) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(errorText)
                .setPositiveButton(R.string.title_ok, null)
                .create();
        dialog.show();
    }

    protected void onOk() {
        changeViewVisibility(emptyView, View.GONE);
        changeViewVisibility(errorView, View.GONE);
        changeViewVisibility(containerView, View.VISIBLE);

        setLoading(false);
    }
}
