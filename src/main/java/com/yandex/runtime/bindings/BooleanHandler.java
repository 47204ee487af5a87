/*
 * Archives a Boolean through Archive.add using the isOptional flag fixed at construction; the
 * no-argument constructor makes values non-optional.
 */
package com.yandex.runtime.bindings;

public class BooleanHandler implements ArchivingHandler<Boolean> {
    public BooleanHandler() {
        this.isOptional = false;
    }

    public BooleanHandler(boolean isOptional) {
        this.isOptional = isOptional;
    }

    public Boolean add(Boolean value, Archive archive) {
        return archive.add(value, this.isOptional);
    }

    public final boolean isOptional;
}
