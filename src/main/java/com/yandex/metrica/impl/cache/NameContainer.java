/*
 * Defines NameList, a message holding a repeated list of NameEntry sub-messages, each pairing a
 * string with a boolean. mergeFrom appends each run of field-1 records to the existing array,
 * creating one NameEntry per record and letting it parse its own bytes. parseFrom applies that to
 * a whole byte array on a new instance. computeSize and writeTo walk the same array and skip null
 * slots, so the size they report covers exactly the entries written.
 */
package com.yandex.metrica.impl.cache;

import java.io.IOException;

import shared.proto.read.helpers.OperationRequests;

public interface NameContainer {

    final class NameList extends BaseMessage {

        /**
         * Null slots are allowed and are skipped when sizing and writing.
         */
        public NameEntry[] items;

        public NameList() {
            clear();
        }

        @Override
        public NameList mergeFrom(ProtoReader input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // size is the count the helper reports for this run. Example: 2 existing
                        // entries and a run of 3 give a 5-slot array whose last three slots are
                        // parsed here.
                        int size = ProtoUtil.getRepeatedFieldArrayLength(input, 10);
                        NameEntry[] list = items;
                        int from = list == null ? 0 : list.length;
                        NameEntry[] result = new NameEntry[from + size];
                        if (from != 0) {
                            System.arraycopy(items, 0, result, 0, from);
                        }
                        while (from < result.length - 1) {
                            result[from] = new NameEntry();
                            // The helper's return value is the next index to fill, so the loop
                            // advances only through it.
                            from = OperationRequests.readMessageAndAdvance(input, result[from], from, 1);
                        }
                        // the last element is not followed by another tag
                        result[from] = new NameEntry();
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

        /**
         * Parses the full array into a new list; since it reads data.length, a null argument
         * throws NullPointerException before any parsing.
         */
        public static NameList parseFrom(byte[] data) throws InvalidProtocolException {
            NameList nameList = new NameList();
            BaseMessage.mergeFromBytes(nameList, data, 0, data.length);
            return nameList;
        }

        @Override
        public int computeSize() {
            int size = 0;
            // A null list is treated as empty and contributes zero bytes.
            if (items != null) {
                int i = 0;
                while (true) {
                    NameEntry[] nameEntry = items;
                    if (i >= nameEntry.length) {
                        break;
                    }
                    NameEntry t = nameEntry[i];
                    if (t != null) {
                        size += ProtoWriter.computeMessageSize(1, t);
                    }
                    i++;
                }
            }
            return size;
        }

        public NameList clear() {
            // A cleared list holds the shared zero-length array rather than null.
            items = NameEntry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoWriter output) throws IOException {
            if (items != null) {
                int i = 0;
                while (true) {
                    NameEntry[] nameEntry = items;
                    if (i >= nameEntry.length) {
                        break;
                    }
                    NameEntry t = nameEntry[i];
                    if (t != null) {
                        output.writeMessage(1, t);
                    }
                    i++;
                }
            }
        }

        public static final class NameEntry extends BaseMessage {

            /**
             * Shared zero-length array created once by emptyArray; volatile so that the
             * double-checked initialization publishes it to other threads.
             */
            public static volatile NameEntry[] cachedEmpty;

            public String name;
            public boolean flag;

            public NameEntry() {
                clear();
            }

            /**
             * Double-checked initialization: the unlocked check skips the lock after the first
             * call, and the second check under the lock keeps racing threads from creating
             * separate arrays.
             */
            public static NameEntry[] emptyArray() {
                if (cachedEmpty == null) {
                    synchronized (ProtoLocks.LAZY_INIT_LOCK) {
                        if (cachedEmpty == null) {
                            cachedEmpty = new NameEntry[0];
                        }
                    }
                }
                return cachedEmpty;
            }

            @Override
            public NameEntry mergeFrom(ProtoReader input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 10 is field 1 (length-delimited string); tag 16 is field 2 (varint
                        // boolean).
                        case 10:
                            name = input.readString();
                            break;
                        case 16:
                            flag = input.readBool();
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
                // Both fields are counted even at their defaults, an empty name and false, so
                // every non-null entry costs at least its two tags; writeTo writes both to match.
                size += ProtoWriter.computeStringSize(1, name);
                size += ProtoWriter.computeBoolSize(2, flag);
                return size;
            }

            public NameEntry clear() {
                // The empty string is the cleared name, and it is still written as field 1.
                name = "";
                flag = false;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(ProtoWriter output) throws IOException {
                // Order and conditions match computeSize, so the bytes written equal the computed
                // size.
                output.writeString(1, name);
                output.writeBool(2, flag);
            }
        }
    }
}
