/*
 * Holds one message with seven numbered fields, one of which is an optional nested key/value
 * entry, and converts it to and from the wire format through ProtoReader and ProtoWriter.
 * mergeFrom dispatches on each tag, which is the field number shifted left three bits plus the
 * wire type, so 17 is field 2 as a 64-bit double and 50 is field 6 as a length-delimited
 * sub-message. computeSize and writeTo run the same skip-if-default checks field by field, so the
 * size reported matches the bytes written. clear sets the defaults those checks compare against,
 * and the constructor calls it so a new instance starts from them.
 */
package com.yandex.metrica.impl.cache;

import java.io.IOException;
import java.util.Arrays;

public final class ConfigMessage extends BaseMessage {

    /**
     * Defaults to 1, not 0: clear sets it, and field 1 is left out of the output only when it
     * equals 1, so a parsed message without field 1 reads back as 1.
     */
    public int level;
    public double weight;
    public byte[] keyBytes;
    public byte[] valueBytes;
    public byte[] extraBytes;
    /**
     * Optional field 6; it is left out of the output only when null.
     */
    public ByteEntry nested;
    public long timestamp;

    public ConfigMessage() {
        clear();
    }

    @Override
    public ConfigMessage mergeFrom(ProtoReader input) throws IOException {
        // Reads tags until a zero tag or an unknown field that cannot be skipped. Fields are
        // overwritten, not cleared first, so merging into a used instance keeps any fields the
        // input lacks.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    level = input.readUInt32();
                    break;
                case 17:
                    weight = input.readDouble();
                    break;
                case 26:
                    keyBytes = input.readBytes();
                    break;
                case 34:
                    valueBytes = input.readBytes();
                    break;
                case 42:
                    extraBytes = input.readBytes();
                    break;
                case 50:
                    // An existing nested entry is reused, so a second field-6 record merges into
                    // the first instead of replacing it.
                    ByteEntry e = nested;
                    if (e == null) {
                        e = new ByteEntry();
                        nested = e;
                    }
                    input.readMessage(e);
                    break;
                case 56:
                    timestamp = input.readUInt64();
                    break;
                default:
                    // unknown field: stop when it cannot be skipped
                    if (!ProtoUtil.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public int computeSize() {
        int size = 0;
        int value = level;
        if (value != 1) {
            size += ProtoWriter.computeUInt32Size(1, value);
        }
        // Compares bit patterns, so -0.0 (sign bit set) counts as non-default and is written; only
        // +0.0 is skipped.
        if (Double.doubleToLongBits(weight) != Double.doubleToLongBits(0D)) {
            size += ProtoWriter.computeDoubleSize(2, weight);
        }
        // keyBytes has no default check, so field 3 is counted even when empty; writeTo writes it
        // unconditionally to match.
        size += ProtoWriter.computeBytesSize(3, keyBytes);
        if (!Arrays.equals(valueBytes, ProtoUtil.EMPTY_BYTES)) {
            size += ProtoWriter.computeBytesSize(4, valueBytes);
        }
        if (!Arrays.equals(extraBytes, ProtoUtil.EMPTY_BYTES)) {
            size += ProtoWriter.computeBytesSize(5, extraBytes);
        }
        if (nested != null) {
            size += ProtoWriter.computeMessageSize(6, nested);
        }
        long time = timestamp;
        if (time != 0L) {
            size += ProtoWriter.computeUInt64Size(7, time);
        }
        return size;
    }

    /**
     * Puts every field back to the value computeSize and writeTo treat as absent, and returns this
     * so calls can chain.
     */
    public ConfigMessage clear() {
        level = 1;
        weight = 0D;
        keyBytes = ProtoUtil.EMPTY_BYTES;
        valueBytes = ProtoUtil.EMPTY_BYTES;
        extraBytes = ProtoUtil.EMPTY_BYTES;
        nested = null;
        timestamp = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(ProtoWriter output) throws IOException {
        int value = level;
        if (value != 1) {
            output.writeUInt32(1, value);
        }
        if (Double.doubleToLongBits(weight) != Double.doubleToLongBits(0D)) {
            output.writeDouble(2, weight);
        }
        output.writeBytes(3, keyBytes);
        if (!Arrays.equals(valueBytes, ProtoUtil.EMPTY_BYTES)) {
            output.writeBytes(4, valueBytes);
        }
        if (!Arrays.equals(extraBytes, ProtoUtil.EMPTY_BYTES)) {
            output.writeBytes(5, extraBytes);
        }
        if (nested != null) {
            output.writeMessage(6, nested);
        }
        long time = timestamp;
        if (time != 0L) {
            output.writeUInt64(7, time);
        }
    }

    /**
     * Key/value sub-message carried as field 6; each byte array is written only when it differs
     * from the shared empty array.
     */
    public static final class ByteEntry extends BaseMessage {

        public byte[] key;
        public byte[] value;

        public ByteEntry() {
            clear();
        }

        @Override
        public ByteEntry mergeFrom(ProtoReader input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10 and 18 are fields 1 and 2 with the length-delimited wire type.
                    case 10:
                        key = input.readBytes();
                        break;
                    case 18:
                        value = input.readBytes();
                        break;
                    default:
                        if (!ProtoUtil.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public int computeSize() {
            int size = 0;
            if (!Arrays.equals(key, ProtoUtil.EMPTY_BYTES)) {
                size += ProtoWriter.computeBytesSize(1, key);
            }
            if (!Arrays.equals(value, ProtoUtil.EMPTY_BYTES)) {
                size += ProtoWriter.computeBytesSize(2, value);
            }
            return size;
        }

        public ByteEntry clear() {
            // Both fields point at the same shared empty array; parsing replaces the references
            // rather than filling that array.
            key = value = ProtoUtil.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoWriter output) throws IOException {
            if (!Arrays.equals(key, ProtoUtil.EMPTY_BYTES)) {
                output.writeBytes(1, key);
            }
            if (!Arrays.equals(value, ProtoUtil.EMPTY_BYTES)) {
                output.writeBytes(2, value);
            }
        }
    }
}
