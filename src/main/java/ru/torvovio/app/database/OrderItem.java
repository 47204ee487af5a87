/*
 * Builds an order summary from an org.json object. The static from factory reads required keys
 * with get calls, which throw JSONException when a key is missing or has the wrong type, and reads
 * optional keys with opt calls, which fall back to defaults. It turns the created and bumped texts
 * into epoch milliseconds and hands nested objects to OfferCost.from, VisibleState.from and
 * MyOfferInfo.from. Fields also carry Gson SerializedName annotations. getModerationStatus
 * resolves the server's status text through STRING_TO_MODERATION_STATUS. OrderMixedItem also uses
 * that map, the status constants and the nested MyOfferInfo type.
 */
package ru.torvovio.app.database;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.offer.DeclineReason;
import ru.torvovio.app.database.offer.OfferCost;
import ru.torvovio.app.database.order.Order;
import ru.torvovio.app.utils.JSONObjectExt;
import ru.torvovio.app.utils.date.SystemDateParser;

public class OrderItem extends Order {
    /**
     * Parses lead_refund_available_until inside MyOfferInfo.from. The pattern ends in a zone
     * marker, so the text must carry a time zone. The same parser is exposed through
     * getLeadRefundAvailableUntilParser.
     */
    private static final SystemDateParser LEAD_REFUND_AVAILABLE_UNTIL_PARSER = new SystemDateParser(
        "yyyy-MM-dd'T'HH:mm:ssz"
    );

    public static final SystemDateParser TIMESTAMP_PARSER = new SystemDateParser("yyyy-MM-dd'T'HH:mm:ssz");

    /**
     * Codes returned by getModerationStatus, here and in OrderMixedItem. The shown code yields
     * OPENED, CLOSED, MODERATION or REJECTED, from the map or from the published-flag fallback.
     */
    public static final int ORDER_STATUS_UNKNOWN = 0;
    public static final int ORDER_STATUS_OPENED = 1;
    public static final int ORDER_STATUS_CLOSED = 2;
    public static final int ORDER_STATUS_MODERATION = 3; // на модерации
    public static final int ORDER_STATUS_REJECTED = 4; // отклонён

    public static final SystemDateParser EXPIRY_DATE_PARSER = new SystemDateParser("yyyy-MM-dd'T'HH:mm:ssz");

    @SerializedName("reviews")
    private List<ReviewItem> reviews = new ArrayList<>();
    private Long id;
    private String title;
    private String details;
    @SerializedName("address")
    private String address;
    @SerializedName("time_since_created")
    private String timeSinceCreated;
    @SerializedName("time_since_bumped")
    private String timeSinceBumped;
    /**
     * Epoch milliseconds parsed from the required created key in from.
     */
    private long timestamp;
    /**
     * Stays 0 unless from finds a bumped value that the parser turns into a Date.
     */
    private long bumpedTimestamp;
    @SerializedName("budget_category_id")
    private int budgetCategoryId;
    /**
     * Set through JSONObjectExt.optInteger with a null default, which is why the field is a boxed
     * Integer marked Nullable.
     */
    @Nullable
    @SerializedName("budget_category_weight")
    private Integer budgetCategoryWeight;
    /**
     * Read with getString, so a numeric count in the JSON arrives here as its text form.
     */
    @SerializedName("offers_num")
    private String offersNum;
    @SerializedName("has_review")
    private boolean hasReview;

    /**
     * Set in from to true only when my_offer_info is a JSON object. In that same case myOfferInfo
     * is non-null, so isOffered matches getMyOfferInfo() != null for objects built by from.
     */
    private boolean offered = false;
    private boolean eligibleForFree = false;
    private VisibleState visibleState;
    private Date expiryDateOfDiscountCost;
    @Nullable
    private OfferCost offerCost;
    @SerializedName("is_published")
    private boolean isPublished = false;

    @SerializedName("moderation_status")
    private String moderationStatus;

    private MyOfferInfo myOfferInfo;

    @SerializedName("is_displayed")
    private boolean isDisplayed;

    @SerializedName("allow_fast_call")
    private boolean allowFastCall = false;

    /**
     * The order of statements matters only where a get call can throw: a missing id, title,
     * details, address, time_since_created, budget_category_id, offers_num or created key aborts
     * parsing with JSONException. Every other key falls back to false, an empty string, null or 0.
     */
    public static OrderItem from(JSONObject jsonItem) throws JSONException {
        OrderItem orderItem = new OrderItem();
        orderItem.id = jsonItem.getLong("id");
        orderItem.title = jsonItem.getString("title");
        orderItem.details = jsonItem.getString("details");
        orderItem.address = jsonItem.getString("address");
        orderItem.timeSinceCreated = jsonItem.getString("time_since_created");
        // On Android, org.json's optString turns a JSON null into the text "null".
        // getTimeSinceBumped checks for that text.
        orderItem.timeSinceBumped = jsonItem.optString("time_since_bumped");
        orderItem.budgetCategoryId = jsonItem.getInt("budget_category_id");
        orderItem.budgetCategoryWeight = JSONObjectExt.optInteger(jsonItem, "budget_category_weight", null);
        orderItem.offersNum = jsonItem.getString("offers_num");
        orderItem.offered = jsonItem.optJSONObject("my_offer_info") != null;
        orderItem.eligibleForFree = jsonItem.optBoolean("eligible_for_free");
        orderItem.isPublished = jsonItem.optBoolean("is_published");
        orderItem.moderationStatus = jsonItem.optString("moderation_status");
        orderItem.expiryDateOfDiscountCost = EXPIRY_DATE_PARSER.parseOrNull(
            jsonItem.optString("expiry_date_of_discount_cost")
        );
        orderItem.allowFastCall = jsonItem.optBoolean("allow_fast_call", false);

        // created is required. Its parsed Date is converted to milliseconds right away.
        orderItem.timestamp = TIMESTAMP_PARSER.parseOrNull(
            jsonItem.getString("created")
        ).getTime();
        // bumped is optional. bumpedTimestamp is assigned only when parsing gives a non-null Date,
        // and otherwise stays at its default 0.
        Date date = TIMESTAMP_PARSER.parseOrNull(jsonItem.optString("bumped"));
        if (date != null)
            orderItem.bumpedTimestamp = date.getTime();
        // optJSONObject returns null when the key is absent or is not an object. That null is what
        // the nested factories receive.
        orderItem.offerCost = OfferCost.from(jsonItem.optJSONObject("offer_cost"));
        orderItem.visibleState = OrderItem.VisibleState.from(jsonItem.optJSONObject("visible_state"));
        orderItem.myOfferInfo = MyOfferInfo.from(jsonItem.optJSONObject("my_offer_info"));

        return orderItem;
    }

    public String getAddress() {
        return address;
    }

    public int getBudgetCategoryId() {
        return budgetCategoryId;
    }

    public @Nullable Integer getBudgetCategoryWeight() {
        return budgetCategoryWeight;
    }

    public long getBumpedTimestamp() {
        return bumpedTimestamp;
    }

    public String getDetails() {
        return details;
    }

    public Date getExpiryDateOfDiscountCost() {
        return expiryDateOfDiscountCost;
    }

    public Long getId() {
        return id;
    }

    /**
     * Tries the server's moderation text first, then falls back to the published flag. Example:
     * moderation_status "На модерации" maps to 3. A missing key gives "" from optString, so the
     * lookup misses, and an unpublished order then returns ORDER_STATUS_CLOSED (2).
     */
    @Override
    public int getModerationStatus() {
        Integer statusUndefined = STRING_TO_MODERATION_STATUS.get(moderationStatus);
        if (statusUndefined != null)
            return statusUndefined;
        return isPublished ? ORDER_STATUS_OPENED : ORDER_STATUS_CLOSED;
    }

    public MyOfferInfo getMyOfferInfo() {
        return myOfferInfo;
    }

    public @Nullable OfferCost getOfferCost() {
        return offerCost;
    }

    public String getOffersNum() {
        return offersNum;
    }

    public List<ReviewItem> getReviews() {
        return reviews;
    }

    /**
     * Falls back to the created text when the bumped text is null or the literal "null". A missing
     * key gives "" from optString, and that empty string is returned unchanged.
     */
    public String getTimeSinceBumped() {
        if (timeSinceBumped == null || timeSinceBumped.equals("null"))
            return timeSinceCreated;
        return timeSinceBumped;
    }

    public String getTimeSinceCreated() {
        return timeSinceCreated;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public VisibleState getVisibleState() {
        return visibleState;
    }

    public boolean hasReview() {
        return hasReview;
    }

    public boolean isAllowFastCall() {
        return allowFastCall;
    }

    public boolean isDisplayed() {
        return isDisplayed;
    }

    public boolean isEligibleForFree() {
        return eligibleForFree;
    }

    public boolean isOffered() {
        return offered;
    }

    public boolean isPublished() {
        return isPublished;
    }

    @Override
    public String toString() {
        return "OrderItem{" +
            "id=" + id +
            ", title='" + title + '\'' +
            '}';
    }

    public static SystemDateParser getLeadRefundAvailableUntilParser() {
        return LEAD_REFUND_AVAILABLE_UNTIL_PARSER;
    }

    /**
     * Wraps a single reason string. from returns null when the object is absent or has no reason
     * key, so a non-null instance always came from an object that has that key.
     */
    public static class VisibleState {
        private String reason;

        public static @Nullable VisibleState from(JSONObject visibleStateJson) {
            if (visibleStateJson == null) return null;
            if (!visibleStateJson.has("reason")) return null;
            VisibleState visibleState = new VisibleState();
            // If reason is a JSON null, optString stores the text "null".
            visibleState.reason = visibleStateJson.optString("reason");
            return visibleState;
        }

        public String getReason() {
            return reason;
        }
    }

    /**
     * Offer details nested in an order, built only through from. It is filled both by
     * OrderItem.from and by OrderMixedItem.appendFieldsV2.
     */
    public static class MyOfferInfo {
        private long id;
        @SerializedName("lead_id")
        private long leadId;
        @SerializedName("is_connected")
        private boolean isConnected;
        @SerializedName("is_deleted")
        private boolean isDeleted;
        @SerializedName("lead_refund_status")
        private @Nullable String leadRefundStatus;
        @SerializedName("lead_refund_available_until")
        private @Nullable Date leadRefundAvailableUntil = null;
        @SerializedName("decline_reason")
        private @Nullable DeclineReason declineReason;

        /**
         * Returns null for a null input. id and leadId default to 0, and the flags default to
         * false.
         */
        public static @Nullable MyOfferInfo from(@Nullable JSONObject jsonMyOfferInfo) {
            if (jsonMyOfferInfo == null) return null;
            MyOfferInfo myOfferInfo = new MyOfferInfo();
            myOfferInfo.id = jsonMyOfferInfo.optLong("id");
            myOfferInfo.leadId = jsonMyOfferInfo.optLong("lead_id");
            myOfferInfo.isConnected = jsonMyOfferInfo.optBoolean("is_connected", false);
            myOfferInfo.isDeleted = jsonMyOfferInfo.optBoolean("is_deleted", false);
            // Passing null as the fallback makes a missing key give null rather than an empty
            // string.
            myOfferInfo.leadRefundStatus = jsonMyOfferInfo.optString("lead_refund_status", null);
            String refundAvailableUntil = jsonMyOfferInfo.optString("lead_refund_available_until", null);
            // TextUtils.isEmpty covers both null and "". In those cases the parser is skipped and
            // the deadline stays null.
            if (!TextUtils.isEmpty(refundAvailableUntil))
                myOfferInfo.leadRefundAvailableUntil = LEAD_REFUND_AVAILABLE_UNTIL_PARSER.parseOrNull(refundAvailableUntil);
            // optString renders a nested JSON object as its JSON text. Gson then maps that text
            // onto DeclineReason, with a new Gson instance for each call. When the key is absent
            // or empty, declineReason stays null.
            String jsonDeclineReason = jsonMyOfferInfo.optString("decline_reason", null);
            if (!TextUtils.isEmpty(jsonDeclineReason)) {
                Gson gson = new GsonBuilder().create();
                DeclineReason reason = gson.fromJson(jsonDeclineReason, DeclineReason.class);
                myOfferInfo.declineReason = reason;
            }

            return myOfferInfo;
        }

        public @Nullable DeclineReason getDeclineReason() {
            return declineReason;
        }

        public long getId() {
            return id;
        }

        public long getLeadId() {
            return leadId;
        }

        public @Nullable Date getLeadRefundAvailableUntil() {
            return leadRefundAvailableUntil;
        }

        public @Nullable String getLeadRefundStatus() {
            return leadRefundStatus;
        }

        public boolean isConnected() {
            return isConnected;
        }

        /**
         * True whenever Gson produced a DeclineReason, whatever its contents.
         */
        public boolean isDeclined() {
            return declineReason != null;
        }

        public boolean isDeleted() {
            return isDeleted;
        }

        /**
         * The only mutator. It lets a caller change the refund status after from has built the
         * object.
         */
        public void setLeadRefundStatus(@Nullable String leadRefundStatus) {
            this.leadRefundStatus = leadRefundStatus;
        }
    }

    /**
     * The map is built in an anonymous HashMap subclass's initializer. Lookups are exact string
     * matches. Both spellings of the rejected status, with е and with ё, map to
     * ORDER_STATUS_REJECTED, so either server spelling resolves to the same code.
     */
    public static final Map<String, Integer> STRING_TO_MODERATION_STATUS = new HashMap<String, Integer>() {{
        put("Открыт", ORDER_STATUS_OPENED);
        put("Закрыт", ORDER_STATUS_CLOSED);

        put("На модерации", ORDER_STATUS_MODERATION);

        put("Отклонен", ORDER_STATUS_REJECTED);
        put("Отклонён", ORDER_STATUS_REJECTED);
    }};
}
