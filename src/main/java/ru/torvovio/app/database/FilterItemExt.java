/*
 * Static helpers that derive display values for a FilterItem by comparing its id with the ids of
 * the built-in filters.
 */
package ru.torvovio.app.database;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.torvovio.app.R;

public class FilterItemExt {
    /**
     * Only id -2, the my-orders filter, maps to the my-orders section; every other id, including
     * custom filters, maps to the all-orders section.
     */
    public static String calcSection(FilterItem filterItem) {
        boolean myOrders = filterItem.getId() == FilterItem.MY_ORDERS_FILTER.getId();
        return myOrders ? "SECTION_MY_ORDERS" : "SECTION_ALL_ORDERS";
    }

    /**
     * Built-in filters get a localized string resource in place of their fixed English title. Any
     * other id falls through to the title parsed from JSON.
     */
    public static String getTitle(FilterItem filterItem, Context context) {
        if (filterItem.getId() == FilterItem.ALL_ORDERS_FILTER.getId()) {
            return context.getString(R.string.all_orders_filter);
        } else if (filterItem.getId() == FilterItem.MY_ORDERS_FILTER.getId()) {
            return context.getString(R.string.my_orders_filter);
        } else if (filterItem.getId() == FilterItem.ORDERS_WITH_MY_OFFERS_FILTER.getId()) {
            return context.getString(R.string.orders_with_my_offer_filter);
        } else if (filterItem.getId() == FilterItem.CONTRACTOR_INVITED_ORDERS_FILTER.getId()) {
            return context.getString(R.string.contractor_invited_orders_filter);
        } else if (filterItem.getId() == FilterItem.HOT_ORDERS_FILTER.getId()) {
            return context.getString(R.string.hot_orders_filter);
        }
        return filterItem.getTitle();
    }

    /**
     * Returns false for any of the five built-in ids and true otherwise, the same test as
     * FilterItem.isCustomFilter.
     */
    public static boolean isEditable(@NonNull FilterItem filterItem) {
        for (int i = 0; i < FilterItem.ALL_SPECIAL_FILTERS.length; i++) {
            FilterItem specialFilter = FilterItem.ALL_SPECIAL_FILTERS[i];
            if (filterItem.getId() == specialFilter.getId()) {
                return false;
            }
        }
        return true;
    }
}
