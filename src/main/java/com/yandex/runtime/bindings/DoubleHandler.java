/*
 * Archives a Double through Archive.add using the isOptional flag chosen at construction; the
 * no-argument constructor makes values non-optional.
 */
package com.yandex.runtime.bindings;

public class DoubleHandler implements ArchivingHandler<Double> {
    public DoubleHandler() {
        this.isOptional = false;
    }

    public DoubleHandler(boolean isOptional) {
        this.isOptional = isOptional;
    }

    public Double add(Double value, Archive archive) {
        return archive.add(value, this.isOptional);
    }

    public final boolean isOptional;
}
