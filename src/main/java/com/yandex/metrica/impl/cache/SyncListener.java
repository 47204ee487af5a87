/*
 * Receives sync events by name, each optionally carrying a message or an integer value, plus
 * errors with their cause; HttpResponder reports its successes and I/O failures here.
 */
package com.yandex.metrica.impl.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SyncListener {

    void onEvent(@NonNull String eventName);

    void onEventWithMessage(@NonNull String eventName, @Nullable String eventMessage);

    void onEventWithValue(@NonNull String eventName, int eventValue);

    void onError(@NonNull String eventName, Throwable eventError);
}
