/*
 * Stetho hooks that do nothing: the interceptor getter always returns null and installStetho has
 * an empty body.
 */
package ru.torvovio.app.utils;

import android.app.Application;

import androidx.annotation.Nullable;

import okhttp3.Interceptor;

public class StethoUtils {
    @Nullable
    public static Interceptor getStethoInterceptor() {
        return null;
    }

    public static void installStetho(Application application) {}
}
