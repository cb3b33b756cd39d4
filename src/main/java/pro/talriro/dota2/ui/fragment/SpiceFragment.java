/*
 * Base fragment that ties a RoboSpice SpiceManager for ApiService to the fragment's attachment,
 * starting it in onAttach and stopping it in onDetach. Subclasses assign the container, error and
 * refresh views and call onLoading, then onOk or onError, which switch between the content view,
 * the error view and the refresh indicator.
 */
package pro.talriro.dota2.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.octo.android.robospice.SpiceManager;

import pro.talriro.dota2.service.ApiService;

import tr.xip.errorview.ErrorView;

public abstract class SpiceFragment extends Fragment implements ErrorView.RetryListener {

    protected SpiceManager spiceManager = new SpiceManager(ApiService.class);

    protected View containerView;
    protected ErrorView errorView;
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        spiceManager.start(activity);
    }

    @Override
    public void onDetach() {
        spiceManager.shouldStop();
        super.onDetach();
    }

    /**
     * onError and onOk use errorView without a null check, so a subclass must assign it before
     * calling either.
     */
    protected void onError() {
        onLoaded();
        if (containerView != null) containerView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    protected void onOk() {
        onLoaded();
        errorView.setVisibility(View.GONE);
        if (containerView != null) containerView.setVisibility(View.VISIBLE);
    }

    protected void onLoaded() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Hides both the content and the error view while the refresh indicator runs.
     */
    protected void onLoading() {
        if (containerView != null) containerView.setVisibility(View.GONE);
        if (errorView != null) errorView.setVisibility(View.GONE);
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
    }
}
