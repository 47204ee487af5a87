/*
 * Archives an Integer through Archive.add with the isOptional flag chosen at construction; the
 * no-argument constructor makes values non-optional.
 */
package com.yandex.runtime.bindings;

public class IntegerHandler implements ArchivingHandler<Integer> {
    public IntegerHandler() {
        this.isOptional = false;
    }

    public IntegerHandler(boolean isOptional) {
        this.isOptional = isOptional;
    }

    public Integer add(Integer value, Archive archive) {
        return archive.add(value, this.isOptional);
    }

    public final boolean isOptional;
}
