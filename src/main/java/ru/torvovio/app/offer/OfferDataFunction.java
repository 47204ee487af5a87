package ru.torvovio.app.offer;

import io.reactivex.functions.Function5;

import ru.torvovio.app.database.OfferItem;
import ru.torvovio.app.database.OrderItemV2;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.utils.Optionable;

/**
 * Combines five results into OfferFragment.Data, so the argument order must match the order of the
 * combined sources.
 */
public final class OfferDataFunction implements Function5 {
  public static final OfferDataFunction INSTANCE = new OfferDataFunction();

  @Override
  public final Object apply(Object p0, Object p1, Object p2, Object p3, Object p4) {
    return new OfferFragment.Data((OfferItem) p0, (OrderItemV2) p1, (Optionable) p2, (ProfileItem) p3, p4);
  }
}
