/*
 * Declares a logo handle that reports whether it is still valid and takes an alignment.
 */
package com.yandex.mapkit.logo;

import androidx.annotation.NonNull;

public interface Logo {
    boolean isValid();

    void setAlignment(@NonNull Alignment alignment);
}
