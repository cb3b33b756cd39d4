/*
 * Base for screens that load data through the shared Api and switch among four mutually exclusive
 * states: progress, content, empty text, and an error view with a retry button. Subclasses call
 * setupBaseViews once their layout exists, then call onLoading, onLoaded, onEmpty or onError as a
 * request progresses; each of these hides the other three views and shows one. Analytics and the
 * app-indexing client exist only after a subclass calls the matching create method.
 */
package com.fg.dota.ui.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.api.Api;
import com.fg.dota.api.ApiFactory;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import tr.xip.errorview.ErrorView;

public abstract class BaseApiActivity extends AppCompatActivity implements ErrorView.RetryListener {

    private ProgressBar progressBar;
    private TextView emptyTv;
    private ErrorView errorView;
    private View contentView;

    protected final Api api = ApiFactory.createApi();

    protected GoogleApiClient googleApiClient;
    protected FirebaseAnalytics firebaseAnalytics;

    protected void createFirebaseAnalytics() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    protected void createGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Looks up the state views inside view and keeps contentView as the content pane. Any view
     * missing from the layout stays null and is skipped by setViewVisibility, so the state methods
     * also do nothing if this has not run.
     */
    protected void setupBaseViews(View view, View contentView) {
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        errorView = (ErrorView) view.findViewById(R.id.error_view);
        emptyTv = (TextView) view.findViewById(R.id.empty_tv);

        if (errorView != null) {
            // Retry taps are routed to this activity; the retry callback itself is left to
            // subclasses.
            errorView.setOnRetryListener(this);
        }

        this.contentView = contentView;
    }

    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void onLoading() {
        setViewVisibility(contentView, View.GONE);
        setViewVisibility(emptyTv, View.GONE);
        setViewVisibility(errorView, View.GONE);
        setViewVisibility(progressBar, View.VISIBLE);
    }

    protected void onLoaded() {
        setViewVisibility(errorView, View.GONE);
        setViewVisibility(emptyTv, View.GONE);
        setViewVisibility(progressBar, View.GONE);
        setViewVisibility(contentView, View.VISIBLE);
    }

    protected void onError(int error) {
        setViewVisibility(contentView, View.GONE);
        setViewVisibility(emptyTv, View.GONE);
        setViewVisibility(progressBar, View.GONE);
        setViewVisibility(errorView, View.VISIBLE);

        if (errorView != null) {
            errorView.setError(error);
        }
    }

    protected void onEmpty() {
        setViewVisibility(contentView, View.GONE);
        setViewVisibility(progressBar, View.GONE);
        setViewVisibility(errorView, View.GONE);
        setViewVisibility(emptyTv, View.VISIBLE);
    }

    protected void onError() {
        onError(0);
    }
}
