/*
 * IndoorPlan whose getters and setter are native calls on the NativeObject passed to the
 * constructor; no level state is kept on the Java side.
 */
package com.yandex.mapkit.indoor.internal;

import androidx.annotation.NonNull;

import com.yandex.mapkit.indoor.IndoorLevel;
import com.yandex.mapkit.indoor.IndoorPlan;
import com.yandex.runtime.NativeObject;

import java.util.List;

public class IndoorPlanBinding implements IndoorPlan {

    public IndoorPlanBinding(NativeObject nativeObject) {
        this.nativeObject = nativeObject;
    }
    /**
     * Final, so the binding always addresses the native object it was built with.
     */
    public final NativeObject nativeObject;
    
    @NonNull
    public native String getActiveLevelId();
    
    @NonNull
    public native List<IndoorLevel> getLevels();
    
    public native void setActiveLevelId(@NonNull String p0);
}
