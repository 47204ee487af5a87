/*
 * Stand-in for Yandex MapKit runtime (com.yandex.runtime), which is not served on Maven and needs its native
 * library: only the classes that the app and the decompiled MapKit/runtime files in src/main/java lack.
 * Base of the decompiled error bindings.
 */
package com.yandex.runtime.internal;

import com.yandex.runtime.NativeObject;

public class ErrorBinding implements com.yandex.runtime.Error {

    protected final NativeObject nativeObject;

    public ErrorBinding(NativeObject nativeObject) {
        this.nativeObject = nativeObject;
    }
}
