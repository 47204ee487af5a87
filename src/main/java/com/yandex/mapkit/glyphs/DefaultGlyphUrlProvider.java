/*
 * GlyphUrlProvider whose URL formatting and pattern setting are native calls on its own native
 * object.
 */
package com.yandex.mapkit.glyphs;

import com.yandex.runtime.NativeObject;

public class DefaultGlyphUrlProvider implements GlyphUrlProvider {

    @Override
    public native String formatUrl(String p0, GlyphIdRange p1);

    
    /**
     * Field initializers run before the empty constructor body, so the native object exists before
     * any method is called.
     */
    public final NativeObject nativeObject = createNative();
    
    
            public static native NativeObject createNative();
    
    
    
        public DefaultGlyphUrlProvider() {
        }
    
    public native void setUrlPattern(String urlPattern);
}
