/*
 * IndoorLayer implemented by native methods on a held NativeObject. Java listeners are paired with
 * native listeners through a Subscription. Its factory hook calls the static native
 * createIndoorStateListener to wrap each listener.
 */
package com.yandex.mapkit.indoor_layer.internal;

import androidx.annotation.NonNull;

import com.yandex.mapkit.indoor_layer.IndoorLayer;
import com.yandex.mapkit.indoor_layer.IndoorStateListener;
import com.yandex.runtime.NativeObject;
import com.yandex.runtime.subscription.Subscription;

public class IndoorLayerBinding implements IndoorLayer {
    /**
     * The anonymous subclass supplies the hook the Subscription uses to turn an
     * IndoorStateListener into a NativeObject.
     */
    public Subscription<IndoorStateListener> indoorStateListenerSubscription = new Subscription<IndoorStateListener>() {
        @Override
        public NativeObject createNativeListener(IndoorStateListener indoorStateListener) {
            return createIndoorStateListener(indoorStateListener);
        }
    };

    public IndoorLayerBinding(NativeObject nativeObject) {
        this.nativeObject = nativeObject;
    }
    public final NativeObject nativeObject;
    
            /**
             * Static, so wrapping a listener needs no binding instance; it returns a new native
             * object for the given Java listener.
             */
            public static native NativeObject createIndoorStateListener(IndoorStateListener indoorStateListener);
    
    public native boolean isValid();
    public native boolean isVisible();
    public native void addListener(@NonNull IndoorStateListener indoorStateListener);
    public native void removeListener(@NonNull IndoorStateListener indoorStateListener);
    
    public native void setVisible(boolean p0);
}
