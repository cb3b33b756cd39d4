/*
 * Adds username and password validation errors for a login reply. Gson fills the raw arrays from
 * the username and password keys; checkErrors wraps each in ApiError, and the getters return null
 * until it has run.
 */
package pro.talriro.dota2.api.response;

import com.google.gson.annotations.SerializedName;

import pro.talriro.dota2.api.response.error.ApiError;

public class LoginResponse extends BaseResponse {
    @SerializedName("username")
    private String[] usernameErrorsRaw;

    @SerializedName("password")
    private String[] passwordErrorsRaw;

    private ApiError usernameErrors;
    private ApiError passwordErrors;

    @Override
    public void checkErrors() {
        // Calling super first keeps the non-field errors filled as well.
        super.checkErrors();
        usernameErrors = new ApiError(usernameErrorsRaw);
        passwordErrors = new ApiError(passwordErrorsRaw);
    }

    public ApiError getUsernameErrors() {
        return usernameErrors;
    }

    public ApiError getPasswordErrors() {
        return passwordErrors;
    }
}
