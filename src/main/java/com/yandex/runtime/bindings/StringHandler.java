/*
 * Archives a String through Archive.add with the isOptional flag chosen at construction; the
 * no-argument constructor makes strings non-optional.
 */
package com.yandex.runtime.bindings;

public class StringHandler implements ArchivingHandler<String> {
    public StringHandler() {
        this.isOptional = false;
    }

    public StringHandler(boolean isOptional) {
        this.isOptional = isOptional;
    }

    public String add(String value, Archive archive) {
        return archive.add(value, this.isOptional);
    }

    public final boolean isOptional;
}
