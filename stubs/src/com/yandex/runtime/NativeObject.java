/*
 * Stand-in for Yandex MapKit runtime (com.yandex.runtime), which is not served on Maven and needs its native
 * library: only the classes that the app and the decompiled MapKit/runtime files in src/main/java lack.
 * The handle a binding class keeps to its native peer; here it holds nothing.
 */
package com.yandex.runtime;

public class NativeObject {
}
