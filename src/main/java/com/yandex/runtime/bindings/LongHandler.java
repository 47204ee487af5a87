/*
 * Archives a Long through Archive.add with the isOptional flag chosen at construction; the
 * no-argument constructor makes values non-optional.
 */
package com.yandex.runtime.bindings;

public class LongHandler implements ArchivingHandler<Long> {
    public LongHandler() {
        this.isOptional = false;
    }

    public LongHandler(boolean isOptional) {
        this.isOptional = isOptional;
    }

    public Long add(Long value, Archive archive) {
        return archive.add(value, this.isOptional);
    }

    public final boolean isOptional;
}
