/*
 * Stateless combiner that casts five raw inputs to the offer, order, optional review step and
 * profile, and packs them with the untouched fifth value into OfferFragment.Data; an input of
 * another type throws ClassCastException.
 */
package ru.torvovio.app.offer;

import io.reactivex.functions.Function5;

import ru.torvovio.app.database.OfferItem;
import ru.torvovio.app.database.OrderItemV2;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.utils.Optionable;

public final class OfferDataFunction implements Function5 {
  public static final OfferDataFunction INSTANCE = new OfferDataFunction();

  @Override
  public final Object apply(Object offerItem, Object orderItem, Object reviewStepItem, Object profileItem, Object setViewedFlagResult) {
    return new OfferFragment.Data((OfferItem) offerItem, (OrderItemV2) orderItem, (Optionable) reviewStepItem, (ProfileItem) profileItem, setViewedFlagResult);
  }
}
