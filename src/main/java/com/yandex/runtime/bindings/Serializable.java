/*
 * Types that archive their own fields in serialize, for either reading or writing.
 */
package com.yandex.runtime.bindings;

public interface Serializable {
    void serialize(Archive archive);
}
