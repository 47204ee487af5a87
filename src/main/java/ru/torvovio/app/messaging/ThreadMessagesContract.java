/*
 * Contract between the thread message screen and its presenter: the presenter queues sending,
 * message loading and uncensoring work, while the view refreshes its toolbar, sending bar, thread
 * and message list. Thread and profile arguments may be null, so view methods must cope with data
 * not yet loaded.
 */
package ru.torvovio.app.messaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.room.messaging.threads.ThreadItemNew;

public interface ThreadMessagesContract {
    interface View {
        void updateToolbarTitle(@Nullable ThreadItemNew threadItem);

        void updateSendingBar(@Nullable ThreadItemNew threadItem, @Nullable ProfileItem currentProfile, Boolean isThreadCensored);

        void updateMessageThread(@Nullable ThreadItemNew threadItem);

        void updateMessagesAndScrollToLast();
    }

    interface Presenter {
        void enqueueTextMessage(@NonNull String message);

        /**
         * The message and censorship flag are passed together so the thread's last-message preview
         * can be updated alongside its censored state.
         */
        void updateThreadLastMessage(@NonNull String message, Boolean isThreadCensored);

        void enqueueListMessages();

        void enqueueUncensureThread();
    }
}
