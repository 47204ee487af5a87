/*
 * Routes a click on a thread row to one of two static handlers in ThreadsAdapter.ViewHolder,
 * chosen by the id fixed at construction: id 0 goes to onRowClick and any other id goes to
 * onAvatarFrameClick, each receiving the stored listener, thread and clicked view.
 */
package ru.torvovio.app.messaging.ui;

import android.view.View;

import ru.torvovio.app.room.messaging.threads.ThreadItemNew;

public final class ThreadItemClickListener implements View.OnClickListener {
  public final int id;
  public final ThreadsAdapter.OnThreadClickListener listener;
  public final ThreadItemNew thread;

  public ThreadItemClickListener(ThreadsAdapter.OnThreadClickListener listener, ThreadItemNew thread, int id) {
    this.id = id;
    this.listener = listener;
    this.thread = thread;
  }

  @Override
  public final void onClick(View view) {
    switch (this.id) {
      case 0:
        ThreadsAdapter.ViewHolder.onRowClick(this.listener, this.thread, view);
        break;

      default:
        ThreadsAdapter.ViewHolder.onAvatarFrameClick(this.listener, this.thread, view);
        break;
    }
  }
}
