/*
 * Base fragment that shows a ProgressBar while loading, and hides it on success or error. An error
 * also shows a Snackbar that stays until it is dismissed.
 */
package pro.talriro.dota2.ui.fragment;

import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;

import pro.talriro.dota2.R;

public class ProgressFragment extends Fragment {

    private ProgressBar progressBar;

    /**
     * Must be called before the state methods, or they skip the progress bar because it is still
     * null.
     */
    protected void setupBaseViews(View rootView) {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_pb);
    }

    protected void onLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void onOk() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The Snackbar is shown only while the fragment still has a view.
     */
    protected void onError() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (getView() != null) {
            Snackbar.make(getView(), R.string.error_failed_to_load_data, Snackbar.LENGTH_INDEFINITE).show();
        }
    }
}
