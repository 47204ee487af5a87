/*
 * An account with a uid, token requests answered through TokenListener, token invalidation, and a
 * nullable HTTP auth value for a header.
 */
package com.yandex.runtime.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Account {
    @NonNull String uid();
    void requestToken(@NonNull TokenListener tokenListener);
    void invalidateToken(@NonNull String token);
    @Nullable String httpAuth(@NonNull String header);
}
