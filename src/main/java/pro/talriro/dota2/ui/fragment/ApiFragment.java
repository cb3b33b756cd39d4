/*
 * Provides a base fragment that switches screen state for API-backed screens: loading, loaded,
 * empty, network error. Subclasses call initApi to get the API client. After views are bound they
 * call setupBaseViews, which also registers the fragment as the swipe refresh listener. Then they
 * call onLoading, followed by onOk, onEmpty or onNetworkError. Loading is shown either as a modal
 * ProgressDialog or as the swipe refresh indicator. The bound views may be absent, so every
 * visibility change checks for null first.
 */
package pro.talriro.dota2.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;

import pro.talriro.dota2.R;
import pro.talriro.dota2.api.Api;
import pro.talriro.dota2.api.ApiFactory;

import tr.xip.errorview.ErrorView;

public abstract class ApiFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    protected View containerView;
    protected ProgressDialog progressDialog;

    @Nullable
    @Bind(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Bind(R.id.error_view)
    protected ErrorView errorView;

    @Nullable
    @Bind(R.id.empty_view)
    protected View emptyView;

    /**
     * Stays null until initApi runs.
     */
    protected Api api;

    protected void initApi() {
        api = ApiFactory.createApi();
    }

    /**
     * Must run after view binding, or swipeRefreshLayout is still null and no refresh listener
     * gets registered.
     */
    protected void setupBaseViews(@Nullable View containerView) {
        this.containerView = containerView;

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    /**
     * Reverses whichever loading form onLoading chose: it stops the refresh indicator and
     * dismisses any dialog.
     */
    protected void onOk() {
        changeViewVisibility(errorView, View.GONE);
        changeViewVisibility(containerView, View.VISIBLE);
        setLoading(false);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void changeViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The change is posted 500 ms later. Posts with equal delays run in order, so onLoading(false)
     * at t=0 and then onOk at t=100 run true at 500 and false at 600, and the indicator ends
     * hidden.
     */
    private void setLoading(final boolean isLoading) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(isLoading);
                }
            }, 500);
        }
    }

    /**
     * Any dialog already showing is dismissed before its reference is replaced, so it cannot be
     * left on screen. setCancelable(false) keeps the user from closing it.
     */
    protected void onLoading(boolean shouldShowDialog) {
        changeViewVisibility(errorView, View.GONE);

        if (shouldShowDialog) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            setLoading(true);
        }
    }

    /**
     * The content and error views are left as they are, and the message shows only while the
     * fragment still has a view.
     */
    protected void onNetworkError() {
        setLoading(false);

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        View view = getView();
        if (view != null) {
            Snackbar.make(view, R.string.label_network_error, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Hides the content and error views and shows the empty view; the refresh indicator stops
     * through the same delayed post.
     */
    protected void onEmpty() {
        setLoading(false);
        changeViewVisibility(containerView, View.GONE);
        changeViewVisibility(errorView, View.GONE);
        changeViewVisibility(emptyView, View.VISIBLE);
    }

    /**
     * A null button listener means OK only closes the dialog.
     */
    protected void showError(String errorText) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(errorText)
                .setPositiveButton(R.string.title_ok, null)
                .create();
        alertDialog.show();
    }

    protected void hideKeyboard() {
        View view = getView();

        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void setTitle(String title) {
        getActivity().setTitle(title);
    }

    protected void setTitle(@StringRes int resId) {
        setTitle(getString(resId));
    }
}
