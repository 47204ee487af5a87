/*
 * Pairs a view that shows loading, empty, error or list states with a presenter that deletes one
 * stored notification or all of them.
 */
package ru.torvovio.app.notifications.list;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.List;

import ru.torvovio.app.notifications.FcmBaseMessage;

public interface NotificationsContract {
    interface View {
        void showLoading();

        void showEmpty();

        void showError(@NonNull Throwable t);

        /**
         * In each pair, first is the receiving time in milliseconds and second is the parsed
         * message.
         */
        void showNotifications(@NonNull List<Pair<Long, FcmBaseMessage>> pairs);
    }

    interface Presenter {
        void remove(FcmBaseMessage notification);

        void removeAll();
    }
}
