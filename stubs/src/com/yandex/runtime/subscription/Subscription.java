/*
 * Stand-in for Yandex MapKit runtime (com.yandex.runtime), which is not served on Maven and needs its native
 * library: only the classes that the app and the decompiled MapKit/runtime files in src/main/java lack.
 * Turns a Java listener into its native peer; the decompiled layer bindings subclass it.
 */
package com.yandex.runtime.subscription;

import com.yandex.runtime.NativeObject;

public abstract class Subscription<T> {

    public abstract NativeObject createNativeListener(T listener);
}
