/*
 * Parses a detailed order in two stages. The static from reads order_details, budget_categories
 * and offers_primary from one response. appendFieldsV2 then adds pricing, access flags, view
 * counts, distance, extra limitations and MyOfferInfo from a second JSON object onto the same
 * instance. Until appendFieldsV2 runs, the fields it fills keep their declared defaults, such as
 * distance -1 and prices 0. blockDetails and serverDate change only through their setters.
 * Moderation status reuses OrderItem's map and constants, and getModerationStatus reads the
 * get_status_display text.
 */
package ru.torvovio.app.database;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.offer.LightOfferCost;
import ru.torvovio.app.database.offer.OfferCost;
import ru.torvovio.app.database.order.Order;
import ru.torvovio.app.utils.date.SystemDateParser;

import timber.log.Timber;

@Deprecated
public class OrderMixedItem extends Order {
    private static final String TAG = "OrderMixedItem";

    /**
     * The created and discount-expiry patterns require a zone suffix. start_date and end_date use
     * the date-only pattern.
     */
    private static final SystemDateParser CREATED_DATE_PARSER = new SystemDateParser("yyyy-MM-dd'T'HH:mm:ssz");
    private static final SystemDateParser DATE_PARSER = new SystemDateParser("yyyy-MM-dd");
    private static final SystemDateParser EXPIRY_COST_DATE_PARSER = new SystemDateParser("yyyy-MM-dd'T'HH:mm:ssz");

    public static final long BEGIN_WORK_ANY_TIME = 1;
    public static final long BEGIN_WORK_FROM_TO = 2;
    public static final long BEGIN_WORK_NOT_LATER = 3;

    private Long id;
    private String title;
    private String details;
    private String slug;
    private String address;
    private long startDateOption;
    private String timeSinceCreated;
    private long rawCreatedTimestamp;

    /**
     * Filled from is_free by appendFieldsV2. It stays false until then.
     */
    private boolean isFree;

    private int viewsOnline;
    private @Nullable LightOfferCost lightOfferCost;

    public boolean isFree() {
        return isFree;
    }

    private boolean contactSharingAgreed;
    private Date startDate;
    private Date endDate;
    private Date serverDate;
    private String customerName;
    private double offerCostBase;
    private double offerCostDiscounted;
    private String offerCostBaseTax;
    private String offerCostDiscountedTax;
    private long customerId;

    private long regionId;

    private Date expiryCostDate;

    /**
     * -1 means no distance. appendFieldsV2 replaces it only when the distance key holds a non-null
     * value.
     */
    private double distanceToOfferLocation = -1;

    public Date getExpiryCostDate() {
        return expiryCostDate;
    }

    private boolean freeOrders;
    private int offersNum;

    public boolean isLimitationOrderOperation() {
        return limitationsOrderOperation;
    }

    public double getDistanceToOfferLocation() {
        return distanceToOfferLocation;
    }

    private boolean isSubscription;

    private boolean accessToBudgetCategory;
    private boolean canPostOffer;

    private String offerAccessErrorCode;
    private String offerAccessErrorMessage;
    /**
     * Defaults used when order_details has no limitations object: posting offers, adding reviews
     * and order operations are allowed, and fast calls and recommendations are not.
     */
    private String limitationsOfferReason = null;
    private boolean limitationsCanPostOffer = true;
    private boolean limitationsCanAddReview = true;
    private boolean limitationsOrderOperation = true;
    private boolean limitationsShouldShowRecommendations = false;
    private boolean limitationsCanMakeFastCall = false;
    private String limitationsFastCallReason = null;
    private int offerSerialNumber;
    private int views;
    private Double longitude;
    private Double latitude;
    private String blockDetails;

    private BudgetCategoryItem budgetCategory;

    /**
     * Starts as an immutable empty list. from replaces it with a filled ArrayList, which is also
     * true of primaryOfferItems.
     */
    private List<PictureItem> pictures = Collections.emptyList();
    private boolean isPublished;

    @Nullable
    private String statusReason;
    private String statusDisplay;
    private boolean allowFastCall = false;

    private int offersLimit;

    /**
     * The first primary offer, or null when offers_primary is empty.
     */
    private OfferItem offerItem;

    private List<OfferItem> primaryOfferItems = Collections.emptyList();

    /**
     * Mutable lists that from fills by splitting primaryOfferItems on the deleted flag.
     */
    private List<OfferItem> activeOfferItems = new ArrayList<>();

    private List<OfferItem> deletedOfferItems = new ArrayList<>();

    private OfferCost offerCost;

    private OrderItem.MyOfferInfo myOfferInfo;

    /**
     * Fails with JSONException when order_details, profile, budget_categories, offers_primary,
     * pics or any key read with a get call is missing. Optional keys fall back to empty strings,
     * false or null.
     */
    public static OrderMixedItem from(JSONObject jsonResponse) throws JSONException {
        OrderMixedItem data = new OrderMixedItem();

        JSONObject jsonOrderDetails = jsonResponse.getJSONObject("order_details");
        data.id = jsonOrderDetails.getLong("id");
        data.title = jsonOrderDetails.getString("title");
        data.details = jsonOrderDetails.getString("details");
        data.slug = jsonOrderDetails.optString("slug");
        data.startDateOption = jsonOrderDetails.getLong("start_date_option");

        String dateStartString = jsonOrderDetails.optString("start_date");
        String dateEndString = jsonOrderDetails.optString("end_date");

        // Формат "yyyy-MM-dd"
        data.startDate = DATE_PARSER.parseOrNull(dateStartString);
        // Dates stay null unless DATE_PARSER returns a Date. Missing keys give "" from optString.
        data.endDate = DATE_PARSER.parseOrNull(dateEndString);

        /** Свойства профиля. */
        JSONObject jsonProfile = jsonOrderDetails.getJSONObject("profile");
        data.customerName = jsonProfile.getString("full_name");
        data.customerId = jsonProfile.getLong("id");

        data.offersNum = jsonOrderDetails.getInt("offers_num");
        data.timeSinceCreated = jsonOrderDetails.getString("time_since_created");

        String createdStringWithTimeZone = jsonOrderDetails.getString("created");
        // created is required and is stored as epoch milliseconds.
        data.rawCreatedTimestamp = CREATED_DATE_PARSER.parseOrNull(createdStringWithTimeZone).getTime();

        data.address = jsonOrderDetails.getString("address");
        // getDouble throws when a coordinate is missing or not numeric. After a successful from,
        // longitude and latitude are therefore never null, although they are boxed.
        data.longitude = jsonOrderDetails.getDouble("longitude");
        data.latitude = jsonOrderDetails.getDouble("latitude");

        data.isPublished = jsonOrderDetails.getBoolean("is_published");

        // This text drives getModerationStatus. A missing key gives "", which falls through to the
        // published flag.
        data.statusDisplay = jsonOrderDetails.optString("get_status_display");
        data.allowFastCall = jsonOrderDetails.optBoolean("allow_fast_call", false);

        // statusReason stays null unless visible_state is an object that has a reason key.
        if (jsonOrderDetails.optJSONObject("visible_state") != null && jsonOrderDetails.optJSONObject("visible_state").has("reason")) {
            data.statusReason = jsonOrderDetails.optJSONObject("visible_state").getString("reason");
        }

        data.contactSharingAgreed = jsonOrderDetails.optBoolean("contact_sharing_agreed");

        /** Категории. */

        long budgetCategoryId = jsonOrderDetails.getLong("budget_category_id");

        // Linear scan that stops at the first category whose id equals budget_category_id.
        // Example: with id 7 and categories 3, 7, 9, categories 3 and 7 are parsed and 9 is never
        // touched. If none matches, budgetCategory stays null.
        JSONArray jsonBudgetCategories = jsonResponse.getJSONArray("budget_categories");
        for (int i = 0; i < jsonBudgetCategories.length(); i ++) {
            JSONObject jsonBudgetCategory = jsonBudgetCategories.getJSONObject(i);
            BudgetCategoryItem budgetCategory = BudgetCategoryItem.from(jsonBudgetCategory);

            if(budgetCategoryId == budgetCategory.getId()) {
                data.budgetCategory = budgetCategory;
                break;
            }
        }


        /** Предложения. Находим первое предложение. */
        JSONArray jsonOffersPrimary = jsonResponse.getJSONArray("offers_primary");

        // With no primary offers, the error is logged and parsing continues with offerItem null.
        // Because index 0 is parsed here and again in the loop below, offerItem is a separate
        // object from primaryOfferItems.get(0).
        if (jsonOffersPrimary.length() >= 1) {
            data.offerItem = OfferItem.from(jsonOffersPrimary.getJSONObject(0));
        } else {
            Timber.e("offer item not found when parsing order " + data.id);
        }

        // Разделяем удаленные и неудаленные предложения.
        data.primaryOfferItems = new ArrayList<>(jsonOffersPrimary.length());
        for (int i = 0; i < jsonOffersPrimary.length(); i++) {
            JSONObject jsonOfferPrimary = jsonOffersPrimary.getJSONObject(i);

            // Получаем предложение и добавляем основные предложения.
            OfferItem offerItem = OfferItem.from(jsonOfferPrimary);
            data.primaryOfferItems.add(offerItem);
        }

        // Each primary offer goes into exactly one of the two lists, keeping its original order.
        for (OfferItem offerItem : data.primaryOfferItems) {
            if (offerItem.isFlagDeleted()) {
                data.deletedOfferItems.add(offerItem);
            } else {
                data.activeOfferItems.add(offerItem);
            }
        }

        // The limitations object is optional. When it is present, offer_reason, can_post_offer and
        // can_add_review are required, order_operation defaults to true, and fast_call_reason
        // defaults to null.
        JSONObject jsonLimitations = jsonOrderDetails.optJSONObject("limitations");
        if (jsonLimitations != null) {
            data.limitationsOfferReason = jsonLimitations.getString("offer_reason");
            data.limitationsCanPostOffer = jsonLimitations.getBoolean("can_post_offer");
            data.limitationsCanAddReview = jsonLimitations.getBoolean("can_add_review");
            data.limitationsOrderOperation = jsonLimitations.optBoolean("order_operation", true);
            data.limitationsCanMakeFastCall = jsonLimitations.optBoolean("can_make_fast_call", false);
            data.limitationsFastCallReason = jsonLimitations.optString("fast_call_reason", null);
        }

        // pics is a required array, and each element goes through PictureItem.from.
        JSONArray jsonPictures = jsonOrderDetails.getJSONArray("pics");
        data.pictures = new ArrayList<>(jsonPictures.length());
        for (int i = 0; i < jsonPictures.length(); i++) {
            JSONObject jsonPicture = jsonPictures.getJSONObject(i);
            PictureItem picture = PictureItem.from(jsonPicture);
            data.pictures.add(picture);
        }

        return data;
    }

    /**
     * Mutates this instance. It is meant to run after from, and a repeated call overwrites most
     * fields. Offer-cost and light-cost values change only when their objects are present, so
     * earlier values survive a call that lacks them. views and views_online are required. If
     * either is missing, the JSONException is thrown after the earlier fields have already been
     * updated.
     */
    public void appendFieldsV2(JSONObject jsonResponse) throws JSONException {
        /** Цены. */
        JSONObject jsonOfferCost = jsonResponse.optJSONObject("offer_cost");
        if (jsonOfferCost != null) {
            this.offerCost = OfferCost.from(jsonOfferCost);
            // Missing sums default to 0. isPaidOrder checks the discounted sum, so an order
            // without offer_cost counts as unpaid, while a discounted_sum of 150 counts as paid.
            offerCostBase = jsonOfferCost.optDouble("base_sum", 0);
            offerCostDiscounted = jsonOfferCost.optDouble("discounted_sum", 0);
            offerCostBaseTax = jsonOfferCost.optString("base_tax", "0");
            offerCostDiscountedTax = jsonOfferCost.optString("discounted_tax", "0");
            isSubscription = jsonOfferCost.optBoolean("is_subscription");
        }

        JSONObject jsonLightOfferCost = jsonResponse.optJSONObject("light_offer_cost");
        if (jsonLightOfferCost != null)
            this.lightOfferCost = LightOfferCost.from(jsonLightOfferCost);

        freeOrders = jsonResponse.optBoolean("free_orders", false);
        isFree = jsonResponse.optBoolean("is_free", false);
        accessToBudgetCategory = jsonResponse.optBoolean("access_to_budget_category", false);
        canPostOffer = jsonResponse.optBoolean("can_post_offer", false);

        offerAccessErrorCode = jsonResponse.optString("offer_access_error_code");
        offerAccessErrorMessage = jsonResponse.optString("offer_access_error_message");

        offerSerialNumber = jsonResponse.optInt("offer_serial_number");

        views = jsonResponse.getInt("views");
        viewsOnline = jsonResponse.getInt("views_online");
        // A missing offers_limit becomes Integer.MAX_VALUE, and a missing region_id becomes
        // Long.MIN_VALUE. These values act as sentinels rather than real limits or ids.
        offersLimit = jsonResponse.optInt("offers_limit", Integer.MAX_VALUE);
        regionId = jsonResponse.optLong("region_id", Long.MIN_VALUE);

        expiryCostDate = EXPIRY_COST_DATE_PARSER.parseOrNull(
            jsonResponse.optString("expiry_date_of_discount_cost")
        );

        // Checking isNull first keeps getDouble away from a JSON null, so the -1 default survives
        // in that case.
        if (jsonResponse.has("distance") && !jsonResponse.isNull("distance"))
            distanceToOfferLocation = jsonResponse.getDouble("distance");

        JSONObject limitations = jsonResponse.optJSONObject("limitations");
        // This limitations object belongs to the second response, not to order_details. Only
        // should_show_recommendations is read from it.
        if (limitations != null) this.limitationsShouldShowRecommendations = limitations.optBoolean("should_show_recommendations", false);
        // Becomes null when my_offer_info is absent, replacing any earlier value.
        this.myOfferInfo = OrderItem.MyOfferInfo.from(jsonResponse.optJSONObject("my_offer_info"));
    }

    public boolean canMakeFastCall() {
        return limitationsCanMakeFastCall;
    }

    public List<OfferItem> getActiveOfferItems() {
        return activeOfferItems;
    }

    public String getAddress() {
        return address;
    }

    public String getBlockDetails() {
        return blockDetails;
    }

    public BudgetCategoryItem getBudgetCategory() {
        return budgetCategory;
    }

    public long getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public List<OfferItem> getDeletedOfferItems() {
        return deletedOfferItems;
    }

    public String getDetails() {
        return details;
    }

    public Date getEndDate() {
        return endDate;
    }

    public OfferItem getFirstOfferItem() {
        return offerItem;
    }

    public Long getId() {
        return id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public @Nullable LightOfferCost getLightOfferCost() {
        return lightOfferCost;
    }

    public String getLimitationsFastCallReason() {
        return limitationsFastCallReason;
    }

    public String getLimitationsOfferReason() {
        return limitationsOfferReason;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Same resolution as OrderItem.getModerationStatus, keyed by get_status_display. A text found
     * in the map wins; otherwise is_published chooses between OPENED and CLOSED.
     */
    @Override
    public int getModerationStatus() {
        Integer statusUndefined = OrderItem.STRING_TO_MODERATION_STATUS.get(statusDisplay);
        if (statusUndefined != null)
            return statusUndefined;
        return isPublished ? OrderItem.ORDER_STATUS_OPENED : OrderItem.ORDER_STATUS_CLOSED;
    }

    public @Nullable OrderItem.MyOfferInfo getMyOfferInfo() {
        return myOfferInfo;
    }

    public String getOfferAccessErrorCode() {
        return offerAccessErrorCode;
    }

    public String getOfferAccessErrorMessage() {
        return offerAccessErrorMessage;
    }

    public OfferCost getOfferCost() {
        return offerCost;
    }

    public double getOfferCostBase() {
        return offerCostBase;
    }

    public String getOfferCostBaseTax() {
        return offerCostBaseTax;
    }

    public double getOfferCostDiscounted() {
        return offerCostDiscounted;
    }

    public String getOfferCostDiscountedTax() {
        return offerCostDiscountedTax;
    }

    public int getOfferSerialNumber() {
        return offerSerialNumber;
    }

    public int getOffersLimit() {
        return offersLimit;
    }

    public int getOffersNum() {
        return offersNum;
    }

    public List<PictureItem> getPictures() {
        return pictures;
    }

    public List<OfferItem> getPrimaryOfferItems() {
        return primaryOfferItems;
    }

    public long getRawCreatedTimestamp() {
        return rawCreatedTimestamp;
    }

    public long getRegionId() {
        return regionId;
    }

    public Date getServerDate() {
        return serverDate;
    }

    public String getSlug() {
        return slug;
    }

    public Date getStartDate() {
        return startDate;
    }

    public long getStartDateOption() {
        return startDateOption;
    }

    public @Nullable String getStatusReason() {
        return statusReason;
    }

    public String getTimeSinceCreated() {
        return timeSinceCreated;
    }

    public String getTitle() {
        return title;
    }

    public int getViews() {
        return views;
    }

    public int getViewsOnline() {
        return viewsOnline;
    }

    public boolean isAccessToBudgetCategory() {
        return accessToBudgetCategory;
    }

    public boolean isAllowFastCall() {
        return allowFastCall;
    }

    public boolean isCanPostOffer() {
        return canPostOffer;
    }

    /**
     * True only when the status resolves to CLOSED. Example: an unpublished order whose display
     * text is not in the map is closed, while a rejected order is not.
     */
    public boolean isClosed() {
        return OrderItem.ORDER_STATUS_CLOSED == getModerationStatus();
    }

    public boolean isContactSharingAgreed() {
        return contactSharingAgreed;
    }

    public boolean isFreeOrders() {
        return freeOrders;
    }

    public boolean isLimitationsCanAddReview() {
        return limitationsCanAddReview;
    }

    public boolean isLimitationsCanPostOffer() {
        return limitationsCanPostOffer;
    }

    /**
     * A strict check: a discounted sum of exactly 0, including the default when appendFieldsV2
     * never saw offer_cost, counts as unpaid.
     */
    public boolean isPaidOrder() {
        return offerCostDiscounted > 0;
    }

    public boolean isShouldShowRecommendations() {
        return limitationsShouldShowRecommendations;
    }

    public boolean isSubscription() {
        return isSubscription;
    }

    /**
     * blockDetails and serverDate are never read from JSON, so these setters are their only
     * source.
     */
    public void setBlockDetails(String blockDetails) {
        this.blockDetails = blockDetails;
    }

    public void setServerDate(Date serverDate) {
        this.serverDate = serverDate;
    }
}
