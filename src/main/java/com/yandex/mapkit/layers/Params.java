/*
 * Serializable wrapper around a native parameter object that holds a string-to-string map. The Map
 * constructor builds the native object and caches the map. The other constructors leave the cache
 * unmarked, so the first getParams call fetches the map from native code. serialize round-trips
 * the native object through a ByteBuffer.
 */
package com.yandex.mapkit.layers;

import androidx.annotation.NonNull;

import com.yandex.runtime.NativeObject;
import com.yandex.runtime.bindings.Archive;
import com.yandex.runtime.bindings.Serializable;

import java.nio.ByteBuffer;
import java.util.Map;

public class Params implements Serializable {
    public Params(NativeObject nativeObject) {
        this.nativeObject = nativeObject;
    }

    public Params() {
    }
    
            /**
             * Tracks whether params holds a usable value, separately from whether the map is null.
             */
            public boolean params__is_initialized = false;
            public Map<String,String> params;
            
    
    
    
            public Params(@NonNull Map<String,String> params) {
                if (params == null) {
                    throw new IllegalArgumentException("Required field \"params\" cannot be null");
                }
                nativeObject = init(params);
                this.params = params;
                params__is_initialized = true;
            }
            private native NativeObject init(Map<String,String> params);
    
    
    
            
            /**
             * Synchronized so concurrent first calls fetch from native code once and later calls
             * return the cached map.
             */
            @NonNull
            public synchronized Map<String,String> getParams() {
                if (!params__is_initialized) {
                    params = getParams__Native();
                    params__is_initialized = true;
                }
                return params;
            }
            private native Map<String,String> getParams__Native();
    
    
            
    
            public static String getNativeName() {
                return "yandex::maps::mapkit::layers::Params";
            }
    
    
    
           @Override
           public void serialize(Archive archive) {
              // Reading replaces nativeObject with one loaded from the archived bytes; writing
              // adds the bytes produced by saveNative.
              if (archive.isReader()) {
                    this.nativeObject = loadNative(archive.add((ByteBuffer) null));
                } else {
                  ByteBuffer.allocateDirect(10);
                  archive.add(this.saveNative());
                }
           }
    
    private native ByteBuffer saveNative();
    public static native NativeObject loadNative(ByteBuffer byteBuffer);
    
         public NativeObject nativeObject;
}
