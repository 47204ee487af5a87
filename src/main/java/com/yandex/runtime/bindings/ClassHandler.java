/*
 * Archives a Serializable of class T by passing the optional flag and the item class to
 * Archive.add; the one-argument constructor defaults to non-optional.
 */
package com.yandex.runtime.bindings;

public class ClassHandler<T extends Serializable> implements ArchivingHandler<T> {

    public ClassHandler(Class<T> itemClass) {
        this(false, itemClass);
    }

    public ClassHandler(boolean isOptional, Class<T> itemClass) {
        this.isOptional = isOptional;
        this.itemClass = itemClass;
    }

    public T add(T value, Archive archive) {
        return archive.add(value, this.isOptional, this.itemClass);
    }

    public final boolean isOptional;
    public Class<T> itemClass;
}
