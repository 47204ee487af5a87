/*
 * Treats an offer cost as discounted when FloatUtils.equal reports that its base sum and
 * discounted sum differ.
 */
package ru.torvovio.app.database.offer;

import ru.torvovio.app.utils.FloatUtils;

public class OfferCostExt {
    public static boolean isDiscounted(OfferCost cost) {
        return !FloatUtils.equal(cost.getBaseSum(), cost.getDiscountedSum());
    }
}
