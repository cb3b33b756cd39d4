/*
 * Collects validation errors for a registration reply for username, password and email, plus the
 * inherited non-field errors. Gson reads the raw arrays from those keys; checkErrors turns each
 * into an ApiError, so every getter returns null until checkErrors is called.
 */
package pro.talriro.dota2.api.response;

import com.google.gson.annotations.SerializedName;

import pro.talriro.dota2.api.response.error.ApiError;

public class RegisterResponse extends BaseResponse {
    @SerializedName("username")
    private String[] usernameErrorsRaw;

    @SerializedName("password")
    private String[] passwordErrorsRaw;

    @SerializedName("email")
    private String[] emailErrorsRaw;

    private ApiError usernameErrors;
    private ApiError passwordErrors;
    private ApiError emailErrors;

    @Override
    public void checkErrors() {
        // Without this call getNonFieldErrors would stay null.
        super.checkErrors();
        usernameErrors = new ApiError(usernameErrorsRaw);
        emailErrors = new ApiError(emailErrorsRaw);
        passwordErrors = new ApiError(passwordErrorsRaw);
    }

    public ApiError getUsernameErrors() {
        return usernameErrors;
    }

    public ApiError getPasswordErrors() {
        return passwordErrors;
    }

    public ApiError getEmailErrors() {
        return emailErrors;
    }
}
