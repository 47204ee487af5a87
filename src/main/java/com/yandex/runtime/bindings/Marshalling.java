/*
 * Static entry points that turn a single value, a list or a map into a ByteBuffer and back. Each
 * call creates a fresh ArchiveWriter or ArchiveReader and drives it with the caller's handlers.
 * The writer's data() becomes the result, and a reader's result is the decoded object. The
 * top-level list or map is always archived with the nullable flag false, on both the writing and
 * reading side.
 */
package com.yandex.runtime.bindings;

import com.yandex.runtime.bindings.internal.ArchiveReader;
import com.yandex.runtime.bindings.internal.ArchiveWriter;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

public class Marshalling {
    public static <T> ByteBuffer serialize(
            T object, ArchivingHandler<T> handler)
    {
        ArchiveWriter writer = new ArchiveWriter();
        // The handler decides how the object is written, and the same handler type is what
        // deserialize uses to read it back.
        writer.add(object, handler);
        return writer.data();
    }

    public static <T> T deserialize(
            ByteBuffer data, ArchivingHandler<T> handler)
    {
        ArchiveReader reader = new ArchiveReader(data);
        // The reader receives null as the value; what it returns is the decoded object.
        return reader.add(null, handler);
    }

    public static <T> ByteBuffer serializeArray(
            List<T> objects, ArchivingHandler<T> handler)
    {
        ArchiveWriter writer = new ArchiveWriter();
        // False marks the list itself as non-nullable, matching the flag deserializeArray reads
        // with.
        writer.add(objects, false, handler);
        return writer.data();
    }

    public static <T> List<T> deserializeArray(
            ByteBuffer data, ArchivingHandler<T> handler)
    {
        ArchiveReader reader = new ArchiveReader(data);
        return reader.add(null, false, handler);
    }

    public static <K, V> ByteBuffer serializeMap(
            Map<K, V> objects, ArchivingHandler<K> keyHandler,
            ArchivingHandler<V> valueHandler)
    {
        ArchiveWriter writer = new ArchiveWriter();
        // Keys and values go through their own handlers, and the map itself is archived as
        // non-nullable, as deserializeMap expects.
        writer.add(objects, false, keyHandler, valueHandler);
        return writer.data();
    }

    public static <K, V> Map<K, V> deserializeMap(
            ByteBuffer data, ArchivingHandler<K> keyHandler,
            ArchivingHandler<V> valueHandler)
    {
        ArchiveReader reader = new ArchiveReader(data);
        // Reads with the same non-nullable flag that serializeMap writes with, so both sides agree
        // on the layout.
        return reader.add(null, false, keyHandler, valueHandler);
    }

}
