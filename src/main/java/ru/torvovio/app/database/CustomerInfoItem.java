/*
 * Holds a customer profile parsed from JSON. from() requires the identity fields, treats the
 * review counters as optional, and keeps the source JSON text, which getJsonString returns.
 * isWorker and the CUSTOMER_TYPE_ constants classify the numeric type.
 */
package ru.torvovio.app.database;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.utils.StringUtils;

public class CustomerInfoItem implements UserInfo {
    // 0 => Менеджер
    // 1 => Обычный
    // 2 => Мастер
    // 3 => Компания
    public static final int CUSTOMER_TYPE_MANAGER = 0;
    public static final int CUSTOMER_TYPE_ORDINARY = 1;
    public static final int CUSTOMER_TYPE_MASTER = 2;
    public static final int CUSTOMER_TYPE_COMPANY = 3;

    private long id;
    private String fullName;
    private String region;
    private int totalOrders;
    private int type;
    private String picture;
    private int fullTotalReviews;
    private int fullPositiveReviews;
    private int fullNeutralReviews;
    private int fullNegativeReviews;
    private int totalReviews;
    private int positiveReviews;
    /**
     * Defaults to an empty JSON object for instances not built by from(). from() overwrites it
     * with the full source object, including keys not mapped to fields.
     */
    private String jsonString = "{}";

    public long getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getRegion() {
        return region;
    }

    public int getTotalOrders() {
        return totalOrders;
    }

    public int getType() {
        return type;
    }

    /**
     * Normalizes an empty or null picture to null, so callers need to test only for null.
     */
    public String getPictureUrl() {
        return StringUtils.isEmptyOrNull(picture) ? null : picture;
    }

    public int getFullTotalReviews() {
        return fullTotalReviews;
    }

    public int getFullPositiveReviews() {
        return fullPositiveReviews;
    }

    public int getFullNeutralReviews() {
        return fullNeutralReviews;
    }

    public int getFullNegativeReviews() {
        return fullNegativeReviews;
    }

    public int getTotalReviews() {
        return totalReviews;
    }

    public int getPositiveReviews() {
        return positiveReviews;
    }

    public String getJsonString() {
        return jsonString;
    }

    /**
     * True only for the master and company types; manager and ordinary customers are not workers.
     */
    public boolean isWorker() {
        return type == CUSTOMER_TYPE_MASTER || type == CUSTOMER_TYPE_COMPANY;
    }

    /**
     * getLong, getString and getInt throw JSONException when id, full_name, region, total_orders,
     * type or picture is missing, so those keys are mandatory and any one absent fails the whole
     * parse.
     */
    public static CustomerInfoItem from(JSONObject json) throws JSONException {
        CustomerInfoItem result = new CustomerInfoItem();
        result.jsonString = json.toString();
        result.id = json.getLong("id");
        result.fullName = json.getString("full_name");
        result.region = json.getString("region");
        result.totalOrders = json.getInt("total_orders");
        result.type = json.getInt("type");
        result.picture = json.getString("picture");

        // Without reviews_counters all six counters stay 0, and inside it each missing counter
        // also falls back to 0.
        JSONObject reviewsCountersJson = json.optJSONObject("reviews_counters");
        if (reviewsCountersJson != null) {
            result.fullTotalReviews = reviewsCountersJson.optInt("full_total", 0);
            result.fullPositiveReviews = reviewsCountersJson.optInt("full_positive", 0);
            result.fullNegativeReviews = reviewsCountersJson.optInt("full_negative", 0);
            result.fullNeutralReviews = reviewsCountersJson.optInt("full_neutral", 0);
            result.totalReviews = reviewsCountersJson.optInt("total", 0);
            result.positiveReviews = reviewsCountersJson.optInt("positive", 0);
        }

        return result;
    }

}
