/*
 * Stand-in for Yandex MapKit runtime (com.yandex.runtime), which is not served on Maven and needs its native
 * library: only the classes that the app and the decompiled MapKit/runtime files in src/main/java lack.
 * Writes values into a byte buffer in the order they are added (used by the decompiled Marshalling);
 * ArchiveReader reads them back in the same order. A nullable value is preceded by a presence flag.
 */
package com.yandex.runtime.bindings.internal;

import android.graphics.PointF;

import com.yandex.runtime.bindings.Archive;
import com.yandex.runtime.bindings.ArchivingHandler;
import com.yandex.runtime.bindings.Serializable;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class ArchiveWriter implements Archive {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    public ByteBuffer data() {
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    @Override
    public boolean isReader() {
        return false;
    }

    private boolean present(Object value, boolean nullable) {
        if (value == null && !nullable) {
            throw new IllegalArgumentException("Required value cannot be null");
        }
        if (nullable) {
            add(value != null);
        }
        return value != null;
    }

    private void write(IOAction action) {
        try {
            action.run();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private interface IOAction {
        void run() throws IOException;
    }

    @Override
    public boolean add(boolean value) {
        write(() -> out.writeBoolean(value));
        return value;
    }

    @Override
    public byte add(byte value) {
        write(() -> out.writeByte(value));
        return value;
    }

    @Override
    public long add(long value) {
        write(() -> out.writeLong(value));
        return value;
    }

    @Override
    public int add(int value) {
        write(() -> out.writeInt(value));
        return value;
    }

    @Override
    public double add(double value) {
        write(() -> out.writeDouble(value));
        return value;
    }

    @Override
    public float add(float value) {
        write(() -> out.writeFloat(value));
        return value;
    }

    @Override
    public String add(String value, boolean nullable) {
        if (present(value, nullable)) {
            add(value.getBytes(StandardCharsets.UTF_8), false);
        }
        return value;
    }

    @Override
    public Boolean add(Boolean value, boolean nullable) {
        if (present(value, nullable)) {
            add(value.booleanValue());
        }
        return value;
    }

    @Override
    public Byte add(Byte value, boolean nullable) {
        if (present(value, nullable)) {
            add(value.byteValue());
        }
        return value;
    }

    @Override
    public Long add(Long value, boolean nullable) {
        if (present(value, nullable)) {
            add(value.longValue());
        }
        return value;
    }

    @Override
    public Integer add(Integer value, boolean nullable) {
        if (present(value, nullable)) {
            add(value.intValue());
        }
        return value;
    }

    @Override
    public Double add(Double value, boolean nullable) {
        if (present(value, nullable)) {
            add(value.doubleValue());
        }
        return value;
    }

    @Override
    public Float add(Float value, boolean nullable) {
        if (present(value, nullable)) {
            add(value.floatValue());
        }
        return value;
    }

    @Override
    public PointF add(PointF value, boolean nullable) {
        if (present(value, nullable)) {
            add(value.x);
            add(value.y);
        }
        return value;
    }

    @Override
    public ByteBuffer add(ByteBuffer value) {
        ByteBuffer copy = value.duplicate();
        byte[] data = new byte[copy.remaining()];
        copy.get(data);
        add(data, false);
        return value;
    }

    @Override
    public byte[] add(byte[] value, boolean nullable) {
        if (present(value, nullable)) {
            add(value.length);
            write(() -> out.write(value));
        }
        return value;
    }

    @Override
    public <T extends Serializable> T add(T value, boolean nullable, Class<T> klass) {
        if (present(value, nullable)) {
            value.serialize(this);
        }
        return value;
    }

    @Override
    public <T extends Enum<T>> T add(T value, boolean nullable, Class<T> klass) {
        if (present(value, nullable)) {
            add(value.ordinal());
        }
        return value;
    }

    @Override
    public <T> List<T> add(List<T> value, boolean nullable, ArchivingHandler<T> handler) {
        if (present(value, nullable)) {
            add(value.size());
            for (T item : value) {
                handler.add(item, this);
            }
        }
        return value;
    }

    @Override
    public <Key, Value> Map<Key, Value> add(Map<Key, Value> value, boolean nullable,
                                            ArchivingHandler<Key> keyHandler, ArchivingHandler<Value> valueHandler) {
        if (present(value, nullable)) {
            add(value.size());
            for (Map.Entry<Key, Value> entry : value.entrySet()) {
                keyHandler.add(entry.getKey(), this);
                valueHandler.add(entry.getValue(), this);
            }
        }
        return value;
    }

    @Override
    public <T> T add(T value, ArchivingHandler<T> handler) {
        return handler.add(value, this);
    }
}
