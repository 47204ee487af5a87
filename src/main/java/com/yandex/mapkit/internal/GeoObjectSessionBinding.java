/*
 * GeoObjectSession backed by a NativeObject, where cancelling and retrying with a
 * GeoObjectListener both run in native code.
 */
package com.yandex.mapkit.internal;

import androidx.annotation.NonNull;

import com.yandex.mapkit.GeoObjectSession;
import com.yandex.runtime.NativeObject;

public class GeoObjectSessionBinding implements GeoObjectSession {

    public GeoObjectSessionBinding(NativeObject nativeObject) {
        this.nativeObject = nativeObject;
    }
    public final NativeObject nativeObject;
    
    public native void cancel();
    public native void retry(@NonNull GeoObjectListener geoObjectListener);
}
