/*
 * An RxJava Consumer that forwards each emitted value to one of four static callbacks on
 * ThreadMessagesFragment, picked by the id given at construction, after casting the value to the
 * type that callback takes.
 */
package ru.torvovio.app.messaging.ui;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.utils.Optionable;

public final class ThreadMessagesConsumer implements Consumer {
  public final int id;
  public final ThreadMessagesFragment fragment;

  public ThreadMessagesConsumer(ThreadMessagesFragment fragment, int id) {
    this.id = id;
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object value) {
    // Id 0 expects a Boolean, 1 a ProfileItem and 2 an Optionable, and any other id treats the
    // value as a Throwable, so an id paired with the wrong stream fails with ClassCastException.
    switch (this.id) {
      case 0:
        ThreadMessagesFragment.updateSendingBarVisibility(this.fragment, (Boolean) value);
        break;
      case 1:
        ThreadMessagesFragment.onProfileLoaded(this.fragment, (ProfileItem) value);
        break;
      case 2:
        ThreadMessagesFragment.onLeadLoaded(this.fragment, (Optionable) value);
        break;
      default:
        ThreadMessagesFragment.reportSetupError(this.fragment, (Throwable) value);
        break;
    }
  }
}
