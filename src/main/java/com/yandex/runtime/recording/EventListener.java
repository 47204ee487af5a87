/*
 * Callback with two entry points: onEvent gets a message with string key-value extras, and onValue
 * gets a named double.
 */
package com.yandex.runtime.recording;

import androidx.annotation.NonNull;

import java.util.Map;

public interface EventListener {
    void onEvent(
            @NonNull String msg,
            @NonNull Map<String, String> extra);

    void onValue(
            @NonNull String key,
            double value);
}
