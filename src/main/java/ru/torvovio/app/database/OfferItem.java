/*
 * Builds an offer record from one server JSON object and exposes it through read-only getters. The
 * static from method is the only place fields are set, so each value the getters return comes from
 * that single parse. Keys read with get* must be present or from throws JSONException, while opt*
 * keys fall back to defaults. Date text goes through shared SystemDateParser instances.
 * Unparseable meeting and review dates become null, but an unparseable coming date fails the whole
 * offer.
 */
package ru.torvovio.app.database;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.superleads.LeadItem;
import ru.torvovio.app.utils.date.SystemDateParser;

@SuppressWarnings("WeakerAccess")
public class OfferItem {

    private static final String TAG = "OfferItem";
    /**
     * Shared by the coming, meeting and review dates, which are all date-only strings such as
     * yyyy-MM-dd.
     */
    private static final SystemDateParser DATE_PARSER = new SystemDateParser("yyyy-MM-dd");
    /**
     * Only valid_until carries a time and a zone suffix, so it gets its own pattern.
     */
    private static final SystemDateParser VALID_UNTIL_PARSER = new SystemDateParser("yyyy-MM-dd'T'HH:mm:ssz");

    /**
     * The Gson names on this pair are not used by from, which reads both keys itself with false as
     * the default.
     */
    @SerializedName("is_light_version")
    private boolean isLightVersion = false;
    @SerializedName("is_fast_version")
    private boolean isFastVersion = false;

    private long id;
    private long orderId;
    private ContactItem contact;
    private long minPrice;
    private long maxPrice;
    /**
     * Null only when the JSON holds an explicit null; an absent key instead yields Long.MIN_VALUE
     * (see from). The same holds for maxDays.
     */
    @Nullable
    private Long minDays;
    @Nullable
    private Long maxDays;
    private long budgetingDays;
    private long comingPrice;
    private long comingTerms;
    private ContractorItem contractor;
    private boolean prepayForServices;
    private boolean prepayForMaterials;
    private boolean view;
    private boolean coming;
    private boolean budgeting;
    private String questions;
    /**
     * Either a parsed list in server order or the immutable empty list, never null after from.
     */
    private List<Date> comingDates;
    private boolean contactShown;
    /**
     * Holds one of the REVIEW_STEP_* codes, defaulting to REVIEW_STEP_0_BEFORE_REVIEW when the key
     * is absent.
     */
    private int reviewStep;
    /**
     * Stays 0 when there is no review object, and is Integer.MIN_VALUE when the review has no
     * status; compare against REVIEW_STATUS_PUBLISHED and REVIEW_STATUS_REJECTED.
     */
    private int reviewStatus;
    private Date meetingDate;
    private Date realMeetingDate;
    private Date reviewWorkPostponeDate;
    private Date reviewWorkFinishDate;
    private boolean flagDeleted;
    private boolean flagFavorite;
    private String threadId;
    @Nullable
    private Date validUntil;
    @Nullable
    private LeadItem lead;
    private double leadVersion;
    @Nullable
    private String leadRefundStatus;

    public static final int REVIEW_STEP_0_BEFORE_REVIEW = 0;
    public static final int REVIEW_STEP_1_DEALED = 1;
    public static final int REVIEW_STEP_2_COMMUNICATION = 2;
    public static final int REVIEW_STEP_3_MEETING_POSTPONED = 3;
    public static final int REVIEW_STEP_4_MEETING_CANCELED = 4;
    public static final int REVIEW_STEP_5_COMMUNICATION_COMPLETE = 5;
    public static final int REVIEW_STEP_6_WORKS_POSTPONED = 6;
    public static final int REVIEW_STEP_7_CONTRACTION_CANCELED = 7;
    public static final int REVIEW_STEP_8_COMING_COMPLETE = 8;
    public static final int REVIEW_STEP_9_WORK_IN_PROGRESS = 9;
    public static final int REVIEW_STEP_10_WORK_FINISH_DAY_OCCURRED = 10;
    public static final int REVIEW_STEP_11_MODERATION = 11;
    public static final int REVIEW_STATUS_PUBLISHED = 10;
    public static final int REVIEW_STATUS_REJECTED = -5;

    /**
     * Also the string that from matches in customer_flags to set flagDeleted.
     */
    public static final String FLAG_DELETED = "deleted";

    public static final String FLAG_THANKS_POSTPONED = "postpone_cancel_order";
    public static final String FLAG_THANKS_CANT_CONNECT = "cannot_contact";
    public static final String FLAG_THANKS_MASTER_ALREADY_FOUND = "found_already";
    public static final String FLAG_THANKS_SPAM = "bad_offer_info";
    public static final String FLAG_THANKS_NOT_ENOUGH_INFO = "not_enough_info";
    public static final String FLAG_THANKS_INCORRECT_PRICE = "incorrect_price";
    public static final String FLAG_THANKS_TOO_EXPENSIVE = "expensive";

    /**
     * Throws JSONException if id, order, min_price, max_price, coming_terms, contact_shown,
     * prepay_flags, price_flags, questions, meeting_date, real_meeting_date or valid_until is
     * missing, or if a coming date fails to parse.
     */
    public static OfferItem from(JSONObject json) throws JSONException {
        OfferItem result = new OfferItem();
        result.id = json.getLong("id");
        result.orderId = json.getLong("order");
        result.minPrice = json.getLong("min_price");
        result.maxPrice = json.getLong("max_price");
        // Three cases: an explicit JSON null gives null. A number is stored as is. A missing key
        // makes opt return Java null, which is not JSONObject.NULL, so optLong falls back to
        // Long.MIN_VALUE.
        if (json.opt("min_days") == JSONObject.NULL) {
            result.minDays = null;
        } else {
            result.minDays = json.optLong("min_days", Long.MIN_VALUE);
        }
        if (json.opt("max_days") == JSONObject.NULL) {
            result.maxDays = null;
        } else {
            result.maxDays = json.optLong("max_days", Long.MIN_VALUE);
        }
        result.budgetingDays = json.optLong("budgeting_days");
        result.comingPrice = json.optLong("coming_price");
        result.comingTerms = json.getLong("coming_terms");
        result.contactShown = json.getBoolean("contact_shown");

        // Flags start false and only matching strings set them; unknown or repeated entries are
        // harmless. An empty array leaves both prepay flags false.
        JSONArray prepayFlags = json.getJSONArray("prepay_flags");
        for (int f = 0; f < prepayFlags.length(); ++f) {
            String flag = prepayFlags.getString(f);
            if ("for_services".equals(flag))
                result.prepayForServices = true;
            if ("for_materials".equals(flag))
                result.prepayForMaterials = true;
        }

        // Works the same way as the prepay flags: a field stays false unless its string appears.
        JSONArray priceFlags = json.getJSONArray("price_flags");
        for (int f = 0; f < priceFlags.length(); ++f) {
            String flag = priceFlags.getString(f);
            if ("view".equals(flag))
                result.view = true;
            if ("coming".equals(flag))
                result.coming = true;
            if ("budgeting".equals(flag))
                result.budgeting = true;
        }

        // Missing or non-object contact and contractor keys leave the fields null, so callers must
        // check before use.
        JSONObject contact = json.optJSONObject("contact");
        if (null != contact)
            result.contact = ContactItem.from(contact);

        JSONObject contractor = json.optJSONObject("contractor");
        if (null != contractor)
            result.contractor = ContractorItem.from(contractor);

        result.questions = json.getString("questions");

        // A missing array gives an empty list, but one bad entry rejects the whole offer through
        // JSONException.
        JSONArray comingDates = json.optJSONArray("coming_dates");
        if (null != comingDates) {
            result.comingDates = new ArrayList<>(comingDates.length());
            try {
                for (int i = 0; i < comingDates.length(); ++i) {
                    String date = comingDates.getString(i);
                    result.comingDates.add(DATE_PARSER.parse(date));
                }
            } catch (ParseException e) {
                // Rethrown as JSONException so callers only handle the exception type that from
                // declares.
                throw new JSONException("json parsing of date failed (ParseException)");
            }
        } else {
            result.comingDates = Collections.emptyList();
        }

        // Overwrites the value read above with getBoolean. That earlier read already required the
        // key, so the stored value does not change.
        result.contactShown = json.optBoolean("contact_shown");

        result.reviewStep = json.optInt("review_step", REVIEW_STEP_0_BEFORE_REVIEW);

        // Only ParseException is caught here, so bad date text becomes null, but a missing
        // meeting_date key still escapes as JSONException.
        try {
            result.meetingDate = DATE_PARSER.parse(json.getString("meeting_date"));
        } catch (ParseException e) {
            result.meetingDate = null;
        }
        try {
            result.realMeetingDate = DATE_PARSER.parse(json.getString("real_meeting_date"));
        } catch (ParseException e) {
            result.realMeetingDate = null;
        }

        // With no review object, both review dates stay null and reviewStatus stays at its default
        // of 0.
        JSONObject reviewJson = json.optJSONObject("review");
        if (null != reviewJson) {
            try {
                result.reviewWorkPostponeDate = DATE_PARSER.parse(reviewJson.optString("work_postpone_date"));
            } catch (ParseException e) {
                result.reviewWorkPostponeDate = null;
            }
        }

        if (null != reviewJson) {
            try {
                result.reviewWorkFinishDate = DATE_PARSER.parse(reviewJson.optString("work_finish_date"));
            } catch (ParseException e) {
                result.reviewWorkFinishDate = null;
            }
        }

        if (null != reviewJson) {
            result.reviewStatus = reviewJson.optInt("status", Integer.MIN_VALUE);
        }

        // Optional array. A missing array leaves flagDeleted, flagFavorite and flagViewed all
        // false.
        JSONArray customerFlags = json.optJSONArray("customer_flags");
        if (null != customerFlags) {
            for (int f = 0; f < customerFlags.length(); ++f) {
                String flag = customerFlags.getString(f);
                if (FLAG_DELETED.equals(flag))
                    result.flagDeleted = true;
                if ("favorite".equals(flag))
                    result.flagFavorite = true;
                if ("viewed".equals(flag))
                    result.flagViewed = true;
            }
        }

        // An absent key yields null rather than an empty string.
        result.threadId = json.optString("thread_id", null);

        // getString still requires the key, so only the parsing step is lenient here.
        result.validUntil = VALID_UNTIL_PARSER.parseOrNull(json.getString("valid_until"));

        result.lead = LeadItem.from(json.optJSONObject("lead"));
        // The version falls back to 3.0 when the key is missing.
        result.leadVersion = json.optDouble("lead_version", 3.D);
        result.leadRefundStatus = json.optString("lead_refund_status", null);

        result.isLightVersion = json.optBoolean("is_light_version", false);
        result.isFastVersion = json.optBoolean("is_fast_version", false);

        return result;
    }

    public long getId() {
        return id;
    }

    public ContactItem getContact() {
        return contact;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    @Nullable
    public Long getMinDays() {
        return minDays;
    }

    @Nullable
    public Long getMaxDays() {
        return maxDays;
    }

    public ContractorItem getContractor() {
        return contractor;
    }

    public long getOrderId() {
        return orderId;
    }

    public boolean isFlagDeleted() {
        return flagDeleted;
    }

    public boolean isFlagViewed() {
        return flagViewed;
    }

    public boolean isFlagFavorite() {
        return flagFavorite;
    }

    public long getBudgetingDays() {
        return budgetingDays;
    }

    public long getComingPrice() {
        return comingPrice;
    }

    public long getComingTerms() {
        return comingTerms;
    }

    public boolean isPrepayForServices() {
        return prepayForServices;
    }

    public boolean isPrepayForMaterials() {
        return prepayForMaterials;
    }

    public boolean isView() {
        return view;
    }

    public boolean isComing() {
        return coming;
    }

    public boolean isBudgeting() {
        return budgeting;
    }

    public String getQuestions() {
        return questions;
    }

    public List<Date> getComingDates() {
        return comingDates;
    }

    public boolean isContactShown() {
        return contactShown;
    }

    public int getReviewStep() {
        return reviewStep;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public Date getMeetingDate() {
        return meetingDate;
    }

    public Date getRealMeetingDate() {
        return realMeetingDate;
    }

    public Date getReviewWorkPostponeDate() {
        return reviewWorkPostponeDate;
    }

    public Date getReviewWorkFinishDate() {
        return reviewWorkFinishDate;
    }

    /**
     * Set only when customer_flags contains "viewed".
     */
    private boolean flagViewed;

    @Nullable
    public String getThreadId() {
        return threadId;
    }

    @Nullable
    public Date getValidUntil() {
        return validUntil;
    }

    @Nullable
    public LeadItem getLead() {
        return lead;
    }

    public double getLeadVersion() {
        return leadVersion;
    }

    @Nullable
    public String getLeadRefundStatus() {
        return leadRefundStatus;
    }

    public boolean isFastVersion() {
        return isFastVersion;
    }

    public boolean isLightVersion() {
        return isLightVersion;
    }
}
