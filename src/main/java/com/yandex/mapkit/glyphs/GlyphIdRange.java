/*
 * Serializable pair of first and last glyph ids with plain getters; the public fields stay
 * mutable.
 */
package com.yandex.mapkit.glyphs;

import com.yandex.runtime.bindings.Archive;
import com.yandex.runtime.bindings.Serializable;

public class GlyphIdRange implements Serializable {
    
            public int firstGlyphId;
            public int lastGlyphId;
            
    
    public GlyphIdRange(int firstGlyphId, int lastGlyphId) {
        this.firstGlyphId = firstGlyphId;
        this.lastGlyphId = lastGlyphId;
    }

    public int getFirstGlyphId() {
        return firstGlyphId;
    }
    public int getLastGlyphId() {
        return lastGlyphId;
    }

    @Override
    public void serialize(Archive archive) {
        // The results of archive.add are stored back, so the same method fills the fields when
        // reading. The two calls must keep this order for reads and writes to agree.
        firstGlyphId = archive.add(firstGlyphId);
        lastGlyphId = archive.add(lastGlyphId);
    }

    /**
     * Leaves both ids at zero for an archive to fill.
     */
    public GlyphIdRange() {
    }
}
