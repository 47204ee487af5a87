/*
 * One interface serves both reading and writing: each add takes a value and returns one, so the
 * same archiving code can write a value out or read it back. Marshalling passes null as the value
 * when reading and uses the returned result. Overloads cover primitives, boxed types, strings,
 * points, bytes, Serializable classes, enums, and lists and maps whose elements go through
 * ArchivingHandler instances.
 */
package com.yandex.runtime.bindings;

import android.graphics.PointF;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

public interface Archive {

    /**
     * Tells which direction the archive runs, so callers can branch when reading and writing must
     * differ.
     */
    boolean isReader();

    boolean add(boolean value);
    byte add(byte value);
    long add(long value);
    int add(int value);
    double add(double value);
    float add(float value);
    /**
     * The nullable flag says whether the value may be null; primitive overloads and the ByteBuffer
     * overload take no such flag.
     */
    String add(String value, boolean nullable);
    Boolean add(Boolean value, boolean nullable);
    Byte add(Byte value, boolean nullable);
    Long add(Long value, boolean nullable);
    Integer add(Integer value, boolean nullable);
    Double add(Double value, boolean nullable);
    Float add(Float value, boolean nullable);
    PointF add(PointF value, boolean nullable);
    ByteBuffer add(ByteBuffer value);
    byte[] add(byte[] value, boolean nullable);

    <T extends Serializable> T add(T value, boolean nullable, Class<T> klass);

    <T extends Enum<T>> T add(T value, boolean nullable, Class<T> klass);

    <T> List<T> add(List<T> value, boolean nullable, ArchivingHandler<T> handler);

    <Key,Value> Map<Key, Value> add(Map<Key, Value> value,
                                    boolean nullable,
                                    ArchivingHandler<Key> keyHandler,
                                    ArchivingHandler<Value> valueHandler);

    <T> T add(T value, ArchivingHandler<T> handler);
}
