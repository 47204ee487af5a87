/*
 * Receives the outcome of a token request: a token, a failure message, or a password demand.
 */
package com.yandex.runtime.auth;

import androidx.annotation.NonNull;

public interface TokenListener {
    void onTokenReceived(@NonNull String token);
    void onTokenRefreshFailed(@NonNull String error);
    void onPasswordRequired(@NonNull Object uid);
}
