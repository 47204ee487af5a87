/*
 * Defines ItemList, a message whose only field is a repeated list of Item sub-messages, along with
 * the Item, Flags and DetailInfo messages nested inside each Item. Parsing descends from
 * ItemList.mergeFrom, which creates each Item and lets it read its own bytes, into Item.mergeFrom,
 * which creates and fills a Flags for field 3 and a DetailInfo for field 4 when they first appear.
 * Serialization walks the same tree through writeTo and computeSize, which skip the same null or
 * default fields, so the computed size matches the written bytes. A cleared list holds a shared,
 * lazily created empty Item array.
 */
package com.yandex.metrica.impl.cache;

import java.io.IOException;
import java.util.Arrays;

import shared.proto.read.helpers.OperationRequests;

public interface ItemContainer {

    final class ItemList extends BaseMessage {

        /**
         * Null slots are allowed; computeSize and writeTo skip them.
         */
        public Item[] items;

        public ItemList() {
            clear();
        }

        @Override
        public ItemList mergeFrom(ProtoReader input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Each run of field-1 records is appended after the existing items instead
                        // of replacing them; size is the count the helper reports for this run.
                        int size = ProtoUtil.getRepeatedFieldArrayLength(input, 10);
                        Item[] list = items;
                        int from = list == null ? 0 : list.length;
                        Item[] result = new Item[from + size];
                        if (from != 0) {
                            System.arraycopy(items, 0, result, 0, from);
                        }
                        while (from < result.length - 1) {
                            result[from] = new Item();
                            // The helper's return value becomes the next index, so the loop
                            // advances only through it.
                            from = OperationRequests.readMessageAndAdvance(input, result[from], from, 1);
                        }
                        // the last element is not followed by another tag
                        result[from] = new Item();
                        input.readMessage(result[from]);
                        items = result;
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
            // A null list is treated as empty and adds no bytes.
            if (items != null) {
                int i = 0;
                while (true) {
                    Item[] item = items;
                    if (i >= item.length) {
                        break;
                    }
                    Item t = item[i];
                    if (t != null) {
                        size += ProtoWriter.computeMessageSize(1, t);
                    }
                    i++;
                }
            }
            return size;
        }

        public ItemList clear() {
            // Uses the shared zero-length array rather than null, so items.length can be read
            // right after clear.
            items = Item.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoWriter output) throws IOException {
            if (items != null) {
                int i = 0;
                while (true) {
                    Item[] item = items;
                    if (i >= item.length) {
                        break;
                    }
                    Item t = item[i];
                    if (t != null) {
                        output.writeMessage(1, t);
                    }
                    i++;
                }
            }
        }

        /**
         * One list element: a byte payload as field 1, a kind code limited to 0 to 3 as field 2,
         * and optional Flags and DetailInfo sub-messages as fields 3 and 4.
         */
        public static final class Item extends BaseMessage {

            /**
             * Shared zero-length array created once by emptyArray; volatile so that the
             * double-checked initialization publishes it to other threads.
             */
            public static volatile Item[] cachedEmpty;

            public byte[] data;
            public int kind;
            public DetailInfo info;
            public Flags detail;

            public Item() {
                clear();
            }

            /**
             * Double-checked initialization: the unlocked check skips the lock after the first
             * call, and the check under the lock stops two racing threads from creating separate
             * arrays.
             */
            public static Item[] emptyArray() {
                if (cachedEmpty == null) {
                    synchronized (ProtoLocks.LAZY_INIT_LOCK) {
                        if (cachedEmpty == null) {
                            cachedEmpty = new Item[0];
                        }
                    }
                }
                return cachedEmpty;
            }

            @Override
            public Item mergeFrom(ProtoReader input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            data = input.readBytes();
                            break;
                        case 16:
                            // A value outside 0 to 3 is read and dropped, so kind keeps its
                            // earlier value, for example 0 after clear.
                            int value = input.readInt32();
                            // only known kinds are accepted
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    kind = value;
                                    break;
                            }
                            break;
                        case 26:
                            // Tag 26 is field 3 and is stored in detail as a Flags. An existing
                            // instance is reused, so repeated records merge into it.
                            if (detail == null) {
                                detail = new Flags();
                            }
                            input.readMessage(detail);
                            break;
                        case 34:
                            // Tag 34 is field 4 and is stored in info as a DetailInfo, reused in
                            // the same way.
                            if (info == null) {
                                info = new DetailInfo();
                            }
                            input.readMessage(info);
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
                // data and kind are counted unconditionally, so an empty payload and kind 0 still
                // take bytes; writeTo writes both to match.
                size += ProtoWriter.computeBytesSize(1, data);
                size += ProtoWriter.computeInt32Size(2, kind);
                // A null sub-message adds nothing. A non-null one is counted even when all its own
                // fields are at defaults and it encodes to zero bytes.
                if (detail != null) {
                    size += ProtoWriter.computeMessageSize(3, detail);
                }
                if (info != null) {
                    size += ProtoWriter.computeMessageSize(4, info);
                }
                return size;
            }

            public Item clear() {
                data = ProtoUtil.EMPTY_BYTES;
                kind = 0;
                detail = null;
                info = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(ProtoWriter output) throws IOException {
                output.writeBytes(1, data);
                output.writeInt32(2, kind);
                if (detail != null) {
                    output.writeMessage(3, detail);
                }
                if (info != null) {
                    output.writeMessage(4, info);
                }
            }
        }

        /**
         * Two booleans, each written only when true, so an all-false Flags has a zero-byte body.
         */
        public static final class Flags extends BaseMessage {

            public boolean flagA;
            public boolean flagB;

            public Flags() {
                clear();
            }

            @Override
            public Flags mergeFrom(ProtoReader input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            flagA = input.readBool();
                            break;
                        case 16:
                            flagB = input.readBool();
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
                if (flagA) {
                    size += ProtoWriter.computeBoolSize(1, flagA);
                }
                if (flagB) {
                    size += ProtoWriter.computeBoolSize(2, flagB);
                }
                return size;
            }

            /**
             * False is the default that computeSize and writeTo leave out.
             */
            public Flags clear() {
                flagA = false;
                flagB = false;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(ProtoWriter output) throws IOException {
                if (flagA) {
                    output.writeBool(1, flagA);
                }
                if (flagB) {
                    output.writeBool(2, flagB);
                }
            }
        }

        /**
         * Key bytes, two doubles and a flag; each of the four is left out of the output at its
         * default.
         */
        public static final class DetailInfo extends BaseMessage {

            public byte[] key;
            public double minValue;
            public double maxValue;
            public boolean enabled;

            public DetailInfo() {
                clear();
            }

            @Override
            public DetailInfo mergeFrom(ProtoReader input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            key = input.readBytes();
                            break;
                        // Tags 17 and 25 are fields 2 and 3 with the 64-bit wire type that carries
                        // doubles; tag 32 is field 4 as a varint.
                        case 17:
                            minValue = input.readDouble();
                            break;
                        case 25:
                            maxValue = input.readDouble();
                            break;
                        case 32:
                            enabled = input.readBool();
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
                // Bit-pattern comparison: -0.0 and NaN differ from the bits of +0.0 and are
                // written; only +0.0 is skipped.
                if (Double.doubleToLongBits(minValue) != Double.doubleToLongBits(0D)) {
                    size += ProtoWriter.computeDoubleSize(2, minValue);
                }
                if (Double.doubleToLongBits(maxValue) != Double.doubleToLongBits(0D)) {
                    size += ProtoWriter.computeDoubleSize(3, maxValue);
                }
                if (enabled) {
                    size += ProtoWriter.computeBoolSize(4, enabled);
                }
                return size;
            }

            /**
             * Sets the exact values the skip checks compare against, so a cleared DetailInfo
             * serializes to zero bytes.
             */
            public DetailInfo clear() {
                key = ProtoUtil.EMPTY_BYTES;
                minValue = 0D;
                maxValue = 0D;
                enabled = false;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(ProtoWriter output) throws IOException {
                // Same four checks, in the same order, as computeSize, so the written length
                // equals the computed size.
                if (!Arrays.equals(key, ProtoUtil.EMPTY_BYTES)) {
                    output.writeBytes(1, key);
                }
                if (Double.doubleToLongBits(minValue) != Double.doubleToLongBits(0D)) {
                    output.writeDouble(2, minValue);
                }
                if (Double.doubleToLongBits(maxValue) != Double.doubleToLongBits(0D)) {
                    output.writeDouble(3, maxValue);
                }
                if (enabled) {
                    output.writeBool(4, enabled);
                }
            }
        }
    }
}
