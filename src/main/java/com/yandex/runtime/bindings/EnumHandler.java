/*
 * Archives an enum constant of class T by passing the optional flag and the enum class to
 * Archive.add; the one-argument constructor defaults to non-optional.
 */
package com.yandex.runtime.bindings;

public class EnumHandler<T extends Enum<T>> implements ArchivingHandler<T> {

    public EnumHandler(Class<T> enumClass) {
        this(false, enumClass);
    }

    public EnumHandler(boolean isOptional, Class<T> enumClass) {
        this.isOptional = isOptional;
        this.enumClass = enumClass;
    }

    public T add(T value, Archive archive) {
        return archive.add(value, this.isOptional, this.enumClass);
    }

    public final boolean isOptional;
    public Class<T> enumClass;
}
