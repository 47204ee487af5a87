/*
 * Lets ThreadListFragment be driven as a view showing either its threads or an empty state for its
 * thread type.
 */
package ru.torvovio.app.messaging.ui;

import java.util.List;

import ru.torvovio.app.database.TorvovioDatabase;
import ru.torvovio.app.room.messaging.threads.ThreadItemNew;

public interface ThreadListView {
    void showThreads(List<ThreadItemNew> threads);
    void showEmpty(TorvovioDatabase.ThreadType threadType);
}
