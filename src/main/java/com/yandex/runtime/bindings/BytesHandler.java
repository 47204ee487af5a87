/*
 * Archives a byte array through Archive.add with the isOptional flag set at construction; the
 * no-argument constructor makes values non-optional.
 */
package com.yandex.runtime.bindings;

public class BytesHandler implements ArchivingHandler<byte[]> {
    public BytesHandler() {
        this.isOptional = false;
    }

    public BytesHandler(boolean isOptional) {
        this.isOptional = isOptional;
    }

    public byte[] add(byte[] value, Archive archive) {
        return archive.add(value, this.isOptional);
    }

    public final boolean isOptional;
}
