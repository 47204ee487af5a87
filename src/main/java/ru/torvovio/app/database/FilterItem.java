/*
 * Describes an order filter. It is either a user-defined filter parsed from server JSON by
 * fromJsonObject, or one of five built-in filters kept as static constants with ids -1 to -5. The
 * static helpers tell the two kinds apart by comparing a given id with the ids in
 * ALL_SPECIAL_FILTERS. A parsed filter also keeps its source JSON text. The SerializedName keys
 * match the keys the manual parser reads.
 */
package ru.torvovio.app.database;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.regions.RegionItem;

public class FilterItem {
    private static final String TAG = "FilterItem";

    /**
     * Static fields initialize in textual order, so these constants must stay above the arrays. If
     * an array came first, it would hold nulls.
     */
    public static final FilterItem ALL_ORDERS_FILTER = createAllOrdersFilter();
    public static final FilterItem MY_ORDERS_FILTER = createMyOrdersFilter();
    public static final FilterItem HOT_ORDERS_FILTER = createHotOrdersFilter();
    public static final FilterItem ORDERS_WITH_MY_OFFERS_FILTER = createOrdersWithMyOffersFilter();
    public static final FilterItem CONTRACTOR_INVITED_ORDERS_FILTER = createContractorInvitedOrdersFilter();
    /**
     * All five built-in filters. findSpecialFilterById, isCustomFilter, isSpecialFilterId and
     * FilterItemExt.isEditable all scan this array, so a new built-in filter is only recognized
     * once it is added here.
     */
    public static final FilterItem[] ALL_SPECIAL_FILTERS = new FilterItem[]{
            ALL_ORDERS_FILTER,
            MY_ORDERS_FILTER,
            HOT_ORDERS_FILTER,
            ORDERS_WITH_MY_OFFERS_FILTER,
            CONTRACTOR_INVITED_ORDERS_FILTER,
    };

    /**
     * A subset that leaves out MY_ORDERS_FILTER and HOT_ORDERS_FILTER.
     */
    public static final FilterItem[] VISIBLE_SPECIAL_FILTERS = new FilterItem[]{
            ALL_ORDERS_FILTER,
            ORDERS_WITH_MY_OFFERS_FILTER,
            CONTRACTOR_INVITED_ORDERS_FILTER,
    };
    private long id;
    private String title;
    /**
     * Null only on the built-in filters. fromJsonObject uses optLong, which gives 0 when
     * "distance" is missing or not numeric, so a parsed filter always has a value.
     */
    private Long distance;
    /**
     * Stays null when the JSON has no "regions" array. The two category lists below start empty
     * instead.
     */
    private List<RegionItem> regions;
    @SerializedName("budget_categories")
    private List<BudgetCategoryItem> budgetCategories = new ArrayList<>();
    @SerializedName("categories")
    private List<WorkCategoryItem> workCategories = new ArrayList<>();
    @SerializedName("set_notify")
    private boolean notify = false;

    /**
     * True only for the all-orders and my-orders filters; parsed filters leave it false.
     */
    private boolean availableForCustomer = false;

    /**
     * The whole JSON object's text as received by fromJsonObject; null for the built-in filters.
     */
    private String jsonString;

    /**
     * Returns a read-only view: changes through it throw UnsupportedOperationException, while
     * later additions to the backing list show through it.
     */
    public List<BudgetCategoryItem> getBudgetCategories() {
        return Collections.unmodifiableList(budgetCategories);
    }

    public Long getDistance() {
        return distance;
    }

    public long getId() {
        return id;
    }

    public String getJsonString() {
        return jsonString;
    }

    /**
     * Unlike the category getters, this returns the list itself, which can be changed by the
     * caller and can be null.
     */
    public List<RegionItem> getRegions() {
        return regions;
    }

    public String getTitle() {
        return title;
    }

    public List<WorkCategoryItem> getWorkCategories() {
        return Collections.unmodifiableList(workCategories);
    }

    public boolean isAvailableForCustomer() {
        return availableForCustomer;
    }

    public boolean isNotifySet() {
        return notify;
    }

    public void setId(long id) {
        this.id = id;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    //region Special filters
    private static FilterItem createAllOrdersFilter() {
        FilterItem filter = new FilterItem();
        filter.setId(-1);
        filter.setTitle("ALL ORDERS");
        filter.availableForCustomer = true;
        return filter;
    }

    private static FilterItem createContractorInvitedOrdersFilter() {
        FilterItem filter = new FilterItem();
        filter.setId(-5);
        filter.setTitle("CONTRACTOR INVITED ORDERS");
        return filter;
    }

    private static FilterItem createHotOrdersFilter() {
        FilterItem filter = new FilterItem();
        filter.setId(-4);
        filter.setTitle("HOT ORDERS");
        return filter;
    }

    private static FilterItem createMyOrdersFilter() {
        FilterItem filter = new FilterItem();
        filter.setId(-2);
        filter.setTitle("MY ORDERS");
        filter.availableForCustomer = true;
        return filter;
    }

    private static FilterItem createOrdersWithMyOffersFilter() {
        FilterItem filter = new FilterItem();
        filter.setId(-3);
        filter.setTitle("WITH MY OFFERS");
        return filter;
    }


    /**
     * A linear scan that returns the shared constant itself. For example, -4 gives
     * HOT_ORDERS_FILTER and 42 gives null.
     */
    @Nullable
    public static FilterItem findSpecialFilterById(long filterId) {
        for (FilterItem specialFilter : FilterItem.ALL_SPECIAL_FILTERS) {
            if (filterId == specialFilter.getId()) {
                return specialFilter;
            }
        }
        return null;
    }

    /**
     * "id" and "title" are required: getLong and getString throw JSONException when either is
     * missing. Every other key is optional. An array element that is not an object makes
     * getJSONObject throw, which aborts the whole parse.
     */
    public static FilterItem fromJsonObject(JSONObject json) throws JSONException {
        FilterItem result = new FilterItem();
        result.jsonString = json.toString();
        result.setId(json.getLong("id"));
        result.setTitle(json.getString("title"));
        result.distance = json.optLong("distance");

        JSONArray regionsJson = json.optJSONArray("regions");
        if (regionsJson != null) {
            result.regions = new ArrayList<>(regionsJson.length());
            for (int i = 0; i < regionsJson.length(); i++) {
                JSONObject regionJson = regionsJson.getJSONObject(i);
                RegionItem region = RegionItem.from(regionJson);
                result.regions.add(region);
            }
        }

        JSONArray budgetCategoriesJson = json.optJSONArray("budget_categories");
        if (budgetCategoriesJson != null) {
            for (int i = 0; i < budgetCategoriesJson.length(); i++) {
                JSONObject budgetCategoryJson = budgetCategoriesJson.getJSONObject(i);
                BudgetCategoryItem budgetCategory = BudgetCategoryItem.from(budgetCategoryJson);
                result.budgetCategories.add(budgetCategory);
            }
        }

        JSONArray workCategoriesJson = json.optJSONArray("categories");
        if (workCategoriesJson != null) {
            for (int i = 0; i < workCategoriesJson.length(); i++) {
                JSONObject workCategoryJson = workCategoriesJson.getJSONObject(i);
                WorkCategoryItem workCategory = WorkCategoryItem.from(workCategoryJson);
                result.workCategories.add(workCategory);
            }
        }

        // optBoolean gives false when "set_notify" is missing.
        result.notify = json.optBoolean("set_notify");

        return result;
    }


    /**
     * True when the id matches none of the built-in ids, which makes it the negation of
     * isSpecialFilterId. For example, -3 gives false and 7 gives true. Each id is boxed by map and
     * unboxed again for the compare.
     */
    public static boolean isCustomFilter(long filterId) {
        return Stream.of(ALL_SPECIAL_FILTERS)
                .map(filter -> (Long) filter.id)
                .noneMatch(id -> id.longValue() == filterId);
    }

    /**
     * Gives the same answer as findSpecialFilterById(filterId) != null.
     */
    public static boolean isSpecialFilterId(long filterId) {
        for (FilterItem f : FilterItem.ALL_SPECIAL_FILTERS) {
            if (filterId == f.getId()) {
                return true;
            }
        }
        return false;
    }


}
