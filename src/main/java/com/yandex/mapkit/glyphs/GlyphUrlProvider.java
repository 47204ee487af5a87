/*
 * Interface that builds a URL string from a string argument and a GlyphIdRange.
 */
package com.yandex.mapkit.glyphs;

import androidx.annotation.NonNull;

public interface GlyphUrlProvider {
    
    @NonNull 
    String formatUrl(@NonNull String p0, @NonNull GlyphIdRange p1);
}
