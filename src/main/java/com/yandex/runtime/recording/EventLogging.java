/*
 * Registers and removes EventListener callbacks; the second subscribe overload also takes a
 * LoggingLevel, and unsubscribe takes the listener that was registered.
 */
package com.yandex.runtime.recording;

import androidx.annotation.NonNull;

public interface EventLogging {
    boolean isValid();

    void subscribe(
            @NonNull EventListener listener);

    void subscribe(
            @NonNull EventListener listener,
            @NonNull LoggingLevel level);

    void unsubscribe(
            @NonNull EventListener listener);
}
