/*
 * An RxJava Function that maps each input through one of five static ThreadMessagesFragment
 * methods, chosen by the constructor id. It casts the input to that method's parameter type and
 * returns the method's result to the next stage of the chain.
 */
package ru.torvovio.app.messaging.ui;

import io.reactivex.functions.Function;

import java.util.List;

import ru.torvovio.app.database.OfferItem;
import ru.torvovio.app.database.OrderItemV2;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.utils.Optionable;

public final class ThreadMessagesFunction implements Function {
  public final int id;
  public final ThreadMessagesFragment fragment;

  public ThreadMessagesFunction(ThreadMessagesFragment fragment, int id) {
    this.id = id;
    this.fragment = fragment;
  }

  @Override
  public final Object apply(Object input) {
    // Ids 0 to 3 return from their own case, and any id outside that range falls through to
    // onOfferLoaded, so the input must then be an OfferItem.
    switch (this.id) {
      case 0:
        return ThreadMessagesFragment.loadOffersForThread(this.fragment, (List) input);
      case 1:
        return ThreadMessagesFragment.fetchOrderForProfile(this.fragment, (ProfileItem) input);
      case 2:
        return ThreadMessagesFragment.onOrderLoaded(this.fragment, (OrderItemV2) input);
      case 3:
        return ThreadMessagesFragment.fetchCallingBackLead(this.fragment, (Optionable) input);
    }
    return ThreadMessagesFragment.onOfferLoaded(this.fragment, (OfferItem) input);
  }
}
