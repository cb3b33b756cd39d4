/*
 * Holds an optional array of error messages and reports whether any exist, or joins them into one
 * newline-separated string.
 */
package pro.talriro.dota2.api.response.error;

import android.support.annotation.Nullable;

public class ApiError {

    private String[] errors;

    public ApiError() {
    }

    public ApiError(@Nullable String[] errors) {
        this.errors = errors;
    }

    public boolean hasErrors() {
        return errors != null && errors.length > 0;
    }

    public String getErrorsAsString() {
        StringBuilder errorsStr = new StringBuilder();
        // Requires a non-null array, so check hasErrors first; messages "a" and "b" give "a\nb",
        // with no trailing newline.
        for (int ii = 0; ii < errors.length; ii++) {
            errorsStr.append(errors[ii]);
            if (ii < errors.length - 1) {
                errorsStr.append("\n");
            }
        }
        return errorsStr.toString();
    }
}
