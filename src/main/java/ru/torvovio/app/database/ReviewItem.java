/*
 * Builds a review from a JSON object, reading most fields one by one with org.json. Pictures and
 * contractor data are parsed by their own from methods, and the reply array is handed to Gson. The
 * result is Serializable and exposes its id through WithId, which is also the key of the
 * ORDER_BY_TIME_DESC comparator. Only from fills the fields, and the getters just read them back,
 * so an item built any other way keeps Java defaults apart from the empty reply list.
 */
package ru.torvovio.app.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.recycler.paging.WithId;
import ru.torvovio.app.utils.Utils;
import ru.torvovio.app.utils.date.SystemDateParser;

@SuppressWarnings("unused")
public class ReviewItem implements Serializable, WithId {
    private static final String TAG = "ReviewItem";

    private long id;
    private long offer;
    private String order;
    @SerializedName("order_id")
    private long orderId;
    private String orderUrl;
    @SerializedName("details")
    private String details;
    @SerializedName("moderated_timestamp")
    private Date moderatedTimestamp;
    @SerializedName("grade_average")
    private double gradeAverage;
    @SerializedName("grade_overall")
    private int gradeOverall;
    private int gradeConformity;
    private int gradePunctuality;
    private int gradePoliteness;
    private int gradeAvailability;
    private int gradePriceQuality;
    private int gradeDeadlines;
    private int meetingOptions;
    private int participationOptions;
    private int discussionOptions;
    private List<PicItem> pics;
    private String whatsGood;
    private String whatsBad;
    private long contractor;
    private String fullName;
    private String picture;
    private String homeUrl;
    private String orderDetails;
    private String contractorInAgreement;
    private boolean isSuspicious;
    private boolean noAgreement;
    private Date created;
    @SerializedName("contractor_data")
    private ContractorDataItem contractorData;

    @SerializedName("review_text")
    private String reviewText;
    @SerializedName("review_reply")
    private List<ReviewReply> reviewReplies = new ArrayList<>();

    private String timeSinceModeration;


    public ContractorDataItem getContractorData() {
        return contractorData;
    }

    public Date getCreated() {
        return created;
    }

    public String getDetails() {
        return details;
    }

    public String getFullName() {
        return fullName;
    }

    public int getGradeOverall() {
        return gradeOverall;
    }

    @Override
    public long getId() {
        return id;
    }

    public Date getModeratedTimestamp() {
        return moderatedTimestamp;
    }

    public String getOrder() {
        return order;
    }

    public String getOrderDetails() {
        return orderDetails;
    }

    public long getOrderId() {
        return orderId;
    }

    public List<PicItem> getPics() {
        return pics;
    }

    public List<ReviewReply> getReviewReplies() {
        return reviewReplies;
    }

    public String getReviewText() {
        return reviewText;
    }

    public String getTimeSinceModeration() {
        return timeSinceModeration;
    }

    public String getWhatsBad() {
        return whatsBad;
    }

    public String getWhatsGood() {
        return whatsGood;
    }

    /**
     * The keys "id", "pics" and "full_name" are required: getLong, getJSONArray and getString
     * throw JSONException when they are missing or of the wrong type. All other keys use opt
     * calls, so a missing number becomes 0 and a missing string becomes "". A missing
     * "time_since_moderation" is the one that becomes null.
     */
    public static ReviewItem from(JSONObject jObject) throws JSONException {
        // A new Gson is built on each call and is used only to read the reply array below.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();

        ReviewItem review = new ReviewItem();
        review.id = jObject.getLong("id");
        review.offer = jObject.optLong("offer");
        review.order = jObject.optString("order");
        review.orderId = jObject.optLong("order_id");
        review.details = jObject.optString("details");
        // This reads "truncated_order_details", not "details", so getOrderDetails and getDetails
        // return different keys.
        review.orderDetails = jObject.optString("truncated_order_details");
        review.gradeOverall = jObject.optInt("grade_overall");

        // An empty array gives an empty list, and a missing key throws before any later field is
        // read.
        JSONArray jPics = jObject.getJSONArray("pics");
        review.pics = new ArrayList<>(jPics.length());
        for(int i = 0; i < jPics.length(); i++) {
            JSONObject picItem = jPics.getJSONObject(i);
            review.pics.add(PicItem.from(picItem));
        }
        review.whatsGood = jObject.optString("whats_good");
        review.whatsBad = jObject.optString("whats_bad");
        review.contractor = jObject.optLong("contractor");
        review.reviewText = jObject.optString("review_text");
        // The null fallback makes an absent key show as null rather than "", so callers can tell a
        // missing value from an empty one.
        review.timeSinceModeration = jObject.optString("time_since_moderation", null);

        if(jObject.has("review_reply")) {
            JSONArray jReplies = jObject.getJSONArray("review_reply");
            // The array is turned back into JSON text for Gson, which maps each element onto
            // ReviewReply by its field names id and reply.
            String replies = jReplies.toString();
            review.reviewReplies = gson.fromJson(replies, new TypeToken<List<ReviewReply>>(){}.getType());
        }

        if(jObject.has("contractor_data")) {
            review.contractorData = ContractorDataItem.from(jObject.getJSONObject("contractor_data"));
        }

        // Both dates use a day-only pattern. For a missing key, optString passes "" to
        // parseOrNull.
        SystemDateParser dateParser = new SystemDateParser("yyyy-MM-dd");
        review.created = dateParser.parseOrNull(jObject.optString("created"));
        review.moderatedTimestamp = dateParser.parseOrNull(jObject.optString("moderated_timestamp"));

        // Because this required key is read last, a missing "full_name" throws only after all
        // other parsing is done, and no item is returned.
        review.fullName = jObject.getString("full_name");

        return review;
    }

    /**
     * review2 is passed first, which reverses the order Utils.compareLongs gives for (review1,
     * review2). If that order is ascending, ids 5 and 9 sort as 9, then 5.
     */
    private static int compareIds(ReviewItem review1, ReviewItem review2) {
        return Utils.compareLongs(review2.getId(), review1.getId());
    }

    /**
     * This "time" order compares ids only. No date field takes part.
     */
    public static final Comparator<ReviewItem> ORDER_BY_TIME_DESC = ReviewItem::compareIds;
}
