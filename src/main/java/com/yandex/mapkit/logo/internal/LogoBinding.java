/*
 * Implements Logo with native methods, whose bodies live in native code; the constructor only
 * stores the given NativeObject in a public final field that cannot be reassigned.
 */
package com.yandex.mapkit.logo.internal;

import androidx.annotation.NonNull;

import com.yandex.mapkit.logo.Alignment;
import com.yandex.mapkit.logo.Logo;
import com.yandex.runtime.NativeObject;

public class LogoBinding implements Logo {
    public LogoBinding(NativeObject nativeObject) {
        this.nativeObject = nativeObject;
    }

    @Override
    public native boolean isValid();

    @Override
    public native void setAlignment(@NonNull Alignment alignment);

    public final NativeObject nativeObject;
}
