/*
 * Stand-in for Yandex MapKit runtime (com.yandex.runtime), which is not served on Maven and needs its native
 * library: only the classes that the app and the decompiled MapKit/runtime files in src/main/java lack.
 * An error reported to a MapKit listener.
 */
package com.yandex.runtime;

public interface Error {
}
