/*
 * Decides from a server error message whether a user's registration is still unfinished.
 */
package ru.torvovio.app.utils.auth;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import ru.torvovio.app.api.errors.DetailedError;

public final class AuthUtils {
    public static final String CODE_AUTHENTICATION_FAILED = "authentication_failed";

    /**
     * An empty message counts as unfinished; otherwise the result is true only when the parsed
     * error code equals authentication_failed.
     */
    public static boolean isRegistrationNotFinished(@NonNull String errorMessage) {
        if (TextUtils.isEmpty(errorMessage)) {
            return true;
        }
        String errorCode = DetailedError.parse(errorMessage).getCode();
        return CODE_AUTHENTICATION_FAILED.equals(errorCode);
    }
}
