/*
 * Archives a Float through Archive.add using the isOptional flag chosen at construction; the
 * no-argument constructor makes values non-optional.
 */
package com.yandex.runtime.bindings;

public class FloatHandler implements ArchivingHandler<Float> {
    public FloatHandler() {
        this.isOptional = false;
    }

    public FloatHandler(boolean isOptional) {
        this.isOptional = isOptional;
    }

    public Float add(Float value, Archive archive) {
        return archive.add(value, this.isOptional);
    }

    public final boolean isOptional;
}
