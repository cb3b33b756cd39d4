/*
 * Signs a user in with a username and password, stores the returned token key, and hands control
 * to the host LoginActivity. It also opens the registration and password-reset screens.
 * onCreateView runs initApi and wires three buttons to onClick, which either calls login or
 * replaces the container with another fragment on the back stack. login checks the input and calls
 * api.auth. The callback maps the outcome to a saved token, field errors, form errors or the
 * network-error state. getProfile is a separate request that shows an alert dialog if it fails.
 */
package pro.talriro.dota2.ui.fragment.auth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import pro.talriro.dota2.R;
import pro.talriro.dota2.api.model.AuthToken;
import pro.talriro.dota2.api.model.User;
import pro.talriro.dota2.api.response.LoginResponse;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.activity.LoginActivity;
import pro.talriro.dota2.ui.fragment.ApiFragment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginFragment extends ApiFragment implements View.OnClickListener {

    /**
     * Both fields are set in onCreateView. login reads input from them and shows its field errors
     * on them.
     */
    private EditText usernameEt;
    private EditText passwordEt;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.title_section_login);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The api is ready before the button listeners are attached below.
        initApi();

        final View view = inflater.inflate(R.layout.fragment_login, container, false);

        usernameEt = (EditText) view.findViewById(R.id.username_et);
        passwordEt = (EditText) view.findViewById(R.id.password_et);

        view.findViewById(R.id.login_btn).setOnClickListener(this);
        view.findViewById(R.id.register_btn).setOnClickListener(this);
        view.findViewById(R.id.forgot_btn).setOnClickListener(this);

        return view;
    }

    private void login() {
        final String username = usernameEt.getText().toString().trim();
        // The password is trimmed too, so leading and trailing spaces are neither sent nor counted
        // toward the six-character minimum.
        final String password = passwordEt.getText().toString().trim();

        // The checks run in order and stop at the first failure, which gets the error and the
        // focus. For example, "ab" with "secret1" flags only the username (2 < 3), and "bob" with
        // "12345" flags only the password (5 < 6).
        if (username.length() < 3) {
            usernameEt.setError(getString(R.string.error_username_length));
            usernameEt.requestFocus();
        } else if (password.length() < 6) {
            passwordEt.setError(getString(R.string.error_password_length));
            passwordEt.requestFocus();
        } else {
            hideKeyboard();
            onLoading(true);

            api.auth(username, password, new Callback<AuthToken>() {
                @Override
                public void success(AuthToken authToken, Response response) {
                    // Loading ends first. The token key is then saved to SettingsManager before
                    // onAuthDone, so the activity can read it when it takes over. The cast
                    // requires the host activity to be a LoginActivity.
                    onOk();

                    //Update key
                    SettingsManager.getInstance().setAuthToken(authToken.getKey());
                    ((LoginActivity) getActivity()).onAuthDone();
                }

                @Override
                public void failure(RetrofitError error) {
                    // Network failures have no response to read, so they skip the status switch.
                    if (error.getKind() == RetrofitError.Kind.NETWORK) {
                        onNetworkError();
                    } else {
                        onOk();

                        switch (error.getResponse().getStatus()) {
                            // A 400 is parsed as a LoginResponse and spread over the form. A 401
                            // is shown as an invalid password on the password field. Any other
                            // status puts the screen into the network-error state.
                            case 400:
                                final LoginResponse loginResponse = (LoginResponse) error.getBodyAs(LoginResponse.class);
                                loginResponse.checkErrors();
                                processLoginErrors(loginResponse);
                                break;
                            case 401:
                                passwordEt.setError(getString(R.string.message_invalid_password));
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
     * The three error groups are checked independently. Non-field errors go to showError, and
     * username and password errors go to their own fields.
     */
    private void processLoginErrors(LoginResponse loginResponse) {
        if (loginResponse.getNonFieldErrors().hasErrors()) {
            showError(loginResponse.getNonFieldErrors().getErrorsAsString());
        }

        if (loginResponse.getUsernameErrors().hasErrors()) {
            usernameEt.setError(loginResponse.getUsernameErrors().getErrorsAsString());
        }

        if (loginResponse.getPasswordErrors().hasErrors()) {
            passwordEt.setError(loginResponse.getPasswordErrors().getErrorsAsString());
        }
    }

    /**
     * Success only ends the loading state. On failure the loading state ends and a dialog appears
     * whose single OK button has no listener, so pressing it just closes the dialog.
     */
    private void getProfile() {
        api.getProfile(new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                onOk();
                if (user.getUsername().equals(user.getPhone())) {

                }
            }

            @Override
            public void failure(RetrofitError error) {
                onOk();

                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.message_auth_failed)
                        .setPositiveButton(R.string.title_ok, null)
                        .create();
                alertDialog.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Register and forgot replace R.id.container and add the transaction to the back stack, so
        // Back, or ForgotFragment's popBackStack, returns to this login form.
        switch (v.getId()) {
            case R.id.login_btn:
                login();
                break;
            case R.id.register_btn:
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, RegisterFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.forgot_btn:
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, ForgotFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }
}
