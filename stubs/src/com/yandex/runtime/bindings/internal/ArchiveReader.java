/*
 * Stand-in for Yandex MapKit runtime (com.yandex.runtime), which is not served on Maven and needs its native
 * library: only the classes that the app and the decompiled MapKit/runtime files in src/main/java lack.
 * Reads back, in the same order, the values an ArchiveWriter wrote (used by the decompiled Marshalling).
 * The values passed in are ignored; each add returns the value read.
 */
package com.yandex.runtime.bindings.internal;

import android.graphics.PointF;

import com.yandex.runtime.bindings.Archive;
import com.yandex.runtime.bindings.ArchivingHandler;
import com.yandex.runtime.bindings.Serializable;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ArchiveReader implements Archive {

    private final ByteBuffer in;

    public ArchiveReader(ByteBuffer data) {
        this.in = data.duplicate();
    }

    @Override
    public boolean isReader() {
        return true;
    }

    private boolean present(boolean nullable) {
        return !nullable || in.get() != 0;
    }

    @Override
    public boolean add(boolean value) {
        return in.get() != 0;
    }

    @Override
    public byte add(byte value) {
        return in.get();
    }

    @Override
    public long add(long value) {
        return in.getLong();
    }

    @Override
    public int add(int value) {
        return in.getInt();
    }

    @Override
    public double add(double value) {
        return in.getDouble();
    }

    @Override
    public float add(float value) {
        return in.getFloat();
    }

    @Override
    public String add(String value, boolean nullable) {
        return present(nullable) ? new String(add((byte[]) null, false), StandardCharsets.UTF_8) : null;
    }

    @Override
    public Boolean add(Boolean value, boolean nullable) {
        return present(nullable) ? add(false) : null;
    }

    @Override
    public Byte add(Byte value, boolean nullable) {
        return present(nullable) ? add((byte) 0) : null;
    }

    @Override
    public Long add(Long value, boolean nullable) {
        return present(nullable) ? add(0L) : null;
    }

    @Override
    public Integer add(Integer value, boolean nullable) {
        return present(nullable) ? add(0) : null;
    }

    @Override
    public Double add(Double value, boolean nullable) {
        return present(nullable) ? add(0d) : null;
    }

    @Override
    public Float add(Float value, boolean nullable) {
        return present(nullable) ? add(0f) : null;
    }

    @Override
    public PointF add(PointF value, boolean nullable) {
        if (!present(nullable)) {
            return null;
        }
        float x = add(0f);
        return new PointF(x, add(0f));
    }

    @Override
    public ByteBuffer add(ByteBuffer value) {
        return ByteBuffer.wrap(add((byte[]) null, false));
    }

    @Override
    public byte[] add(byte[] value, boolean nullable) {
        if (!present(nullable)) {
            return null;
        }
        byte[] data = new byte[in.getInt()];
        in.get(data);
        return data;
    }

    @Override
    public <T extends Serializable> T add(T value, boolean nullable, Class<T> klass) {
        if (!present(nullable)) {
            return null;
        }
        try {
            T object = klass.getDeclaredConstructor().newInstance();
            object.serialize(this);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + klass.getName(), e);
        }
    }

    @Override
    public <T extends Enum<T>> T add(T value, boolean nullable, Class<T> klass) {
        return present(nullable) ? klass.getEnumConstants()[in.getInt()] : null;
    }

    @Override
    public <T> List<T> add(List<T> value, boolean nullable, ArchivingHandler<T> handler) {
        if (!present(nullable)) {
            return null;
        }
        int size = in.getInt();
        List<T> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(handler.add(null, this));
        }
        return list;
    }

    @Override
    public <Key, Value> Map<Key, Value> add(Map<Key, Value> value, boolean nullable,
                                            ArchivingHandler<Key> keyHandler, ArchivingHandler<Value> valueHandler) {
        if (!present(nullable)) {
            return null;
        }
        int size = in.getInt();
        Map<Key, Value> map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            Key key = keyHandler.add(null, this);
            map.put(key, valueHandler.add(null, this));
        }
        return map;
    }

    @Override
    public <T> T add(T value, ArchivingHandler<T> handler) {
        return handler.add(value, this);
    }
}
