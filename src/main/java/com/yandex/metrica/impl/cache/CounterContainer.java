/*
 * Defines Counters, a message of a boolean flag, two unsigned counts and a repeated 32-bit integer
 * list, with parsing, size computation and serialization. Parsing accepts field 4 in both
 * encodings: one tag per element (tag 32) or one packed length-prefixed block (tag 34). Each
 * occurrence appends to whatever values already holds. Writing always uses the one-tag-per-element
 * form. computeSize counts exactly what writeTo emits, including the first three fields at their
 * zero defaults. parseFrom builds a fresh instance and fills it from a byte array.
 */
package com.yandex.metrica.impl.cache;

import java.io.IOException;

public interface CounterContainer {

    final class Counters extends BaseMessage {

        public int first;
        public int second;
        public int[] values;
        public boolean enabled;

        public Counters() {
            clear();
        }

        @Override
        public Counters mergeFrom(ProtoReader input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        enabled = input.readBool();
                        break;
                    case 16:
                        first = input.readUInt32();
                        break;
                    case 24:
                        second = input.readUInt32();
                        break;
                    case 32:
                        // size is the element count the helper reports. The loop reads a tag after
                        // every element but the last, so the tag that follows is left for the
                        // outer readTag. Example: 2 existing values and size 3 give a 5-slot
                        // array, and slots 2 to 4 are read from input.
                        int size = ProtoUtil.getRepeatedFieldArrayLength(input, 32);
                        int[] numbers = values;
                        int from = numbers == null ? 0 : numbers.length;
                        int[] result = new int[from + size];
                        if (from != 0) {
                            System.arraycopy(values, 0, result, 0, from);
                        }
                        while (from < result.length - 1) {
                            result[from] = input.readInt32();
                            input.readTag();
                            from++;
                        }
                        result[from] = input.readInt32();
                        values = result;
                        break;
                    case 34:
                        // packed form: count the elements, rewind, then read them
                        int limit = input.readRawVarint32();
                        int length = input.pushLimit(limit);
                        // size briefly holds the block's start position so the reader can rewind
                        // after counting.
                        size = input.getPosition();
                        from = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            from++;
                        }
                        input.rewindToPosition(size);
                        numbers = values;
                        // size is reused as the number of existing values, which is also the copy
                        // offset. Example: 3 packed values appended to 1 existing value give
                        // length 4, with the new values in slots 1 to 3.
                        size = numbers == null ? 0 : numbers.length;
                        result = new int[from + size];
                        if (size != 0) {
                            System.arraycopy(values, 0, result, 0, size);
                        }
                        while (size < result.length) {
                            result[size] = input.readInt32();
                            size++;
                        }
                        values = result;
                        input.popLimit(length);
                        break;
                    default:
                        if (!ProtoUtil.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Fills a new instance from the whole array; a null argument throws NullPointerException
         * at data.length before any parsing.
         */
        public static Counters parseFrom(byte[] data) throws InvalidProtocolException {
            Counters counters = new Counters();
            BaseMessage.mergeFromBytes(counters, data, 0, data.length);
            return counters;
        }

        @Override
        public int computeSize() {
            int size = 0;
            size += ProtoWriter.computeBoolSize(1, enabled);
            size += ProtoWriter.computeUInt32Size(2, first);
            size += ProtoWriter.computeUInt32Size(3, second);
            // A null or empty list adds nothing, matching writeTo, which then emits no field-4
            // tags.
            if (values != null && values.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < values.length; i++) {
                    dataSize += ProtoWriter.computeInt32SizeNoTag(values[i]);
                }
                // one tag byte per element
                size = size + dataSize + 1 * values.length;
            }
            return size;
        }

        /**
         * Resets every field to its default and uses the shared empty int array as the list;
         * returns this.
         */
        public Counters clear() {
            enabled = false;
            first = 0;
            second = 0;
            values = ProtoUtil.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoWriter output) throws IOException {
            output.writeBool(1, enabled);
            output.writeUInt32(2, first);
            output.writeUInt32(3, second);
            if (values != null && values.length > 0) {
                for (int i = 0; i < values.length; i++) {
                    output.writeInt32(4, values[i]);
                }
            }
        }
    }
}
