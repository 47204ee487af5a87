/*
 * Stand-in for Yandex MapKit runtime (com.yandex.runtime), which is not served on Maven and needs its native
 * library: only the classes that the app and the decompiled MapKit/runtime files in src/main/java lack.
 * The service answered with an error.
 */
package com.yandex.runtime.network;

public interface RemoteError extends com.yandex.runtime.Error {
}
