/*
 * Checked exception that wraps an underlying cause together with an optional session token, which
 * getSessionToken returns unchanged and which may be null.
 */
package ru.torvovio.app.api.errors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InternalServerError extends Exception {

    @Nullable
    private String sessionToken;

    public InternalServerError(@NonNull Throwable cause, @Nullable String sessionToken) {
        super(cause);
        this.sessionToken = sessionToken;
    }


    @Nullable
    public String getSessionToken() {
        return sessionToken;
    }
}
