/*
 * Holds server validation errors not tied to a field; Gson fills the raw array, and checkErrors
 * must run before getNonFieldErrors returns anything but null.
 */
package pro.talriro.dota2.api.response;

import com.google.gson.annotations.SerializedName;

import pro.talriro.dota2.api.response.error.ApiError;

public class BaseResponse {
    @SerializedName("non_field_errors")
    private String[] nonFieldErrorsRaw;

    private ApiError nonFieldErrors;

    public void checkErrors() {
        nonFieldErrors = new ApiError(nonFieldErrorsRaw);
    }

    public ApiError getNonFieldErrors() {
        return nonFieldErrors;
    }
}
