/*
 * Holds the messaging view and thread id passed to the constructor and exposes each to Dagger as a
 * @ThreadMessagesScope binding. Both providers return the stored references unchanged, so
 * consumers in that scope receive exactly what was passed in.
 */
package ru.torvovio.app.di.module;

import androidx.annotation.NonNull;

import dagger.Provides;

import ru.torvovio.app.di.scope.ThreadMessagesScope;
import ru.torvovio.app.messaging.ThreadMessagesContract;

@dagger.Module
public class ThreadMessagesModule {
    private ThreadMessagesContract.View view;
    private String threadId;

    public ThreadMessagesModule(@NonNull ThreadMessagesContract.View view, @NonNull String threadId) {
        this.view = view;
        this.threadId = threadId;
    }

    @Provides
    @ThreadMessagesScope
    @NonNull
    public ThreadMessagesContract.View provideView() {
        return view;
    }

    @Provides
    @ThreadMessagesScope
    @NonNull
    public String provideThreadId() {
        return threadId;
    }
}
