/*
 * An error that also carries a non-null payload object, returned by getData.
 */
package com.yandex.runtime.auth;

import androidx.annotation.NonNull;

public interface PasswordRequiredError extends com.yandex.runtime.Error {
    @NonNull Object getData();
}
