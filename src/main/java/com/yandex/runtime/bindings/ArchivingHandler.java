/*
 * Archives one value of type T, so list and map adds can process each element.
 */
package com.yandex.runtime.bindings;

public interface ArchivingHandler<T> {
    T add(T value, Archive archive);
}
