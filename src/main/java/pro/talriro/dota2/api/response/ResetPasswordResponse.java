/*
 * Carries email validation errors for a password-reset reply; checkErrors wraps the raw array Gson
 * read from the email key, after the inherited non-field errors, and getEmailErrors is null before
 * that call.
 */
package pro.talriro.dota2.api.response;

import com.google.gson.annotations.SerializedName;

import pro.talriro.dota2.api.response.error.ApiError;

public class ResetPasswordResponse extends BaseResponse {
    @SerializedName("email")
    private String[] emailErrorsRaw;

    private ApiError emailErrors;

    @Override
    public void checkErrors() {
        super.checkErrors();
        emailErrors = new ApiError(emailErrorsRaw);
    }

    public ApiError getEmailErrors() {
        return emailErrors;
    }
}
