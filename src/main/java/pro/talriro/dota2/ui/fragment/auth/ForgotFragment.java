/*
 * Takes an e-mail address and asks the API to send a password reset, then returns to the previous
 * screen when the request succeeds. onCreateView runs initApi before it wires the reset button, so
 * the api is ready for reset to call api.resetPassword. reset checks the input locally and enters
 * the loading state. Every branch of the callback then leaves that state through onOk or
 * onNetworkError. A 400 body is turned into form and field errors by processResetPasswordErrors.
 */
package pro.talriro.dota2.ui.fragment.auth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import pro.talriro.dota2.R;
import pro.talriro.dota2.api.response.ResetPasswordResponse;
import pro.talriro.dota2.ui.fragment.ApiFragment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgotFragment extends ApiFragment implements View.OnClickListener {

    /**
     * Set in onCreateView. reset reads the address from it, and every e-mail error on this screen
     * is shown on it.
     */
    private EditText emailEt;

    public static ForgotFragment newInstance() {
        return new ForgotFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prepares the api field that reset uses, before the click listener can fire.
        initApi();

        final View view = inflater.inflate(R.layout.fragment_forgot, container, false);

        emailEt = (EditText) view.findViewById(R.id.email_et);

        // The fragment is the listener, and onClick routes by view id.
        view.findViewById(R.id.reset_btn).setOnClickListener(this);

        return view;
    }

    /**
     * Overrides ApiFragment's refresh hook; this screen has nothing to reload.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.title_section_reset);
    }

    private void reset() {
        final String email = emailEt.getText().toString().trim();
        // The length is checked after trimming, so "a@b" (3 characters) or "  ab@c  " (4 after
        // trim) is rejected here and no request is sent.
        if (email.length() < 5) {
            emailEt.setError(getString(R.string.error_email_length));
        } else {
            hideKeyboard();
            // From here on, each callback branch ends the loading state through onOk or
            // onNetworkError.
            onLoading(true);

            api.resetPassword(email, new Callback<Void>() {
                @Override
                public void success(Void body, Response response) {
                    onOk();

                    // The snackbar is shown on this fragment's view, and popBackStack then removes
                    // this screen. LoginFragment adds it with addToBackStack, so this returns to
                    // the login form.
                    Snackbar.make(getView(), R.string.message_password_was_sent, Snackbar.LENGTH_LONG).show();
                    getFragmentManager().popBackStack();
                }

                @Override
                public void failure(RetrofitError error) {
                    // Network failures carry no HTTP response, so they are handled before the
                    // status is read below.
                    if (error.getKind() == RetrofitError.Kind.NETWORK) {
                        onNetworkError();
                    } else {
                        // Loading ends before any status-specific error is shown. The default case
                        // then switches the screen into the network-error state.
                        onOk();

                        switch (error.getResponse().getStatus()) {
                            // A 404 is shown on the e-mail field. A 400 carries the errors in a
                            // ResetPasswordResponse body, and any other status is treated like a
                            // network error.
                            case 404:
                                emailEt.setError(getString(R.string.error_email_not_found));
                                break;
                            case 400:
                                final ResetPasswordResponse resetPasswordResponse = (ResetPasswordResponse) error.getBodyAs(ResetPasswordResponse.class);
                                resetPasswordResponse.checkErrors();
                                processResetPasswordErrors(resetPasswordResponse);
                                break;
                            default:
                                onNetworkError();
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Applies a 400 body. Non-field errors go to showError and e-mail errors to the field. The two
     * checks are independent, so both can appear at once.
     */
    private void processResetPasswordErrors(ResetPasswordResponse resetPasswordResponse) {
        if (resetPasswordResponse.getNonFieldErrors().hasErrors()) {
            showError(resetPasswordResponse.getNonFieldErrors().getErrorsAsString());
        }

        if (resetPasswordResponse.getEmailErrors().hasErrors()) {
            emailEt.setError(resetPasswordResponse.getEmailErrors().getErrorsAsString());
        }
    }

    @Override
    public void onClick(View v) {
        // Only reset_btn has this listener, so any other id falls through unhandled.
        switch (v.getId()) {
            case R.id.reset_btn:
                reset();
                break;
        }
    }

}
