/*
 * Holds a contractor profile read from JSON and writes parts of it into views. The static from()
 * reads each scalar by key with org.json opt getters. It then builds the nested lists: reviews,
 * portfolio and work regions through their own from() methods, certificates and education through
 * Gson. Last, it scans profile achievements for the pro flag. There are no setters, so fields are
 * set in from() or by reflection such as Gson, which uses the @SerializedName keys. getGeoPoint
 * converts the stored coordinate strings on demand, and fillReviewsNum writes a localized review
 * count into a TextView.
 */
package ru.torvovio.app.database;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.JSONObjectExt;
import ru.torvovio.app.utils.LocalizationUtils;
import ru.torvovio.app.utils.geo.GeoPoint;

public class ContractorItem implements UserInfo {

    /**
     * Possible values of legalForm; from() stores Integer.MIN_VALUE when legal_form is missing or
     * not numeric, so such a contractor matches none of these.
     */
    public static final int LEGAL_FORM_COMPANY = 1;
    public static final int LEGAL_FORM_IP = 2;
    public static final int LEGAL_FORM_PERSON = 3;

    /**
     * Left null when from() finds no matching array, unlike certificates, activeBlocks and
     * education; the same holds for workRegions and portfolio.
     */
    private List<ReviewItem> latestReviews;

    private List<WorkRegionItem> workRegions;

    private List<PortfolioItem> portfolio;

    private List<CertificateItem> certificates = new ArrayList<>();

    @SerializedName("active_blocks")
    private List<String> activeBlocks = new ArrayList<>();

    private List<Education> education = new ArrayList<>();

    private Long id;

    @SerializedName("full_name")
    private String fullName;

    @SerializedName("legal_name")
    private String legalName;

    /**
     * from() fills both reviewsNum and reviewNum from the same reviews_num key, and fillReviewsNum
     * reads reviewNum.
     */
    private int reviewsNum;

    private String picture;

    private String region;

    @SerializedName("region_id")
    private long regionId;

    @SerializedName("is_online")
    private boolean isOnline;

    @SerializedName("has_full_block")
    private boolean hasFullBlock;

    @SerializedName("time_on_site")
    private String timeOnSite;

    private String role;

    private String type;

    private String team;

    @SerializedName("is_documents_confirmed")
    private boolean isDocumentsConfirmed;

    private boolean isProContractor = false;

    private boolean isCatalogLeadsEnabled;

    /**
     * Read twice from the single legal_form key: as an int here and as its string form in
     * legalFormStr.
     */
    private int legalForm;

    private String legalFormStr;

    private String description;

    private int reviewsPositive;
    private int reviewsNegative;
    private int reviewNum;
    /**
     * Kept exactly as optString returned them, an empty string when the key is missing;
     * getGeoPoint parses them.
     */
    private String latitude;
    private String longitude;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    private String patronymic;

    /**
     * These three status fields stay null when the JSON carries no moderation_statuses object.
     */
    private ModerationStatus descriptionStatus;

    private ModerationStatus fullNameStatus;

    private ModerationStatus documentConfirmationStatus;

    @SerializedName("unmoderated_values")
    private UnmoderatedValues unmoderatedValues;

    public String getLegalName() {
        return legalName;
    }

    public int getReviewsNum() {
        return reviewsNum;
    }

    public String getPicture() {
        return picture;
    }

    public String getRegion() {
        return region;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean hasFullBlock() {
        return hasFullBlock;
    }

    public String getTimeOnSite() {
        return timeOnSite;
    }

    public String getRole() {
        return role;
    }

    public String getType() {
        return type;
    }

    public String getTeam() {
        return team;
    }

    public boolean isDocumentsConfirmed() {
        return isDocumentsConfirmed;
    }

    public boolean isProContractor() {
        return isProContractor;
    }

    public boolean isCatalogLeadsEnabled() {
        return isCatalogLeadsEnabled;
    }

    public int getLegalForm() {
        return legalForm;
    }

    public String getLegalFormStr() {
        return legalFormStr;
    }

    /**
     * The literal is compared first, so a null type yields false instead of throwing; from() sets
     * type to an empty string when the key is absent.
     */
    public boolean isCompany(){
        return "company".equals(getType());
    }

    public String getDescription() {
        return description;
    }

    public int getReviewsPositive() {
        return reviewsPositive;
    }

    public int getReviewsNegative() {
        return reviewsNegative;
    }

    public long getRegionId() {
        return regionId;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public List<ReviewItem> getLatestReviews() {
        return latestReviews;
    }

    @NonNull
    public List<CertificateItem> getCertificates() {
        return certificates;
    }

    public List<WorkRegionItem> getWorkRegions() {
        return workRegions;
    }

    public List<PortfolioItem> getPortfolio() {
        return portfolio;
    }

    @NonNull
    public List<String> getActiveBlocks() {
        return activeBlocks;
    }

    public Long getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPatronymic() {
        return patronymic;
    }

    public UnmoderatedValues getUnmoderatedValues() {
        return unmoderatedValues;
    }

    public List<Education> getEducation() {
        return education;
    }

    /**
     * Parses both coordinates on every call and builds a new point. Double.parseDouble throws
     * NumberFormatException for an empty or non-numeric value, which is what from() stores when
     * latitude or longitude is missing. It throws NullPointerException for a null value, as on an
     * instance not built by from().
     */
    public GeoPoint getGeoPoint() {
        return new GeoPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }

    public ModerationStatus getDescriptionStatus() {
        return descriptionStatus;
    }

    public ModerationStatus getFullNameStatus() {
        return fullNameStatus;
    }

    public ModerationStatus getDocumentConfirmationStatus() {
        return documentConfirmationStatus;
    }

    /**
     * Zero gets the no_reviews string from the caller's context. Any other count goes through
     * plural resources taken from the Russian resources. reviewNum is passed twice: once as the
     * quantity that picks the plural form and once as the format argument. Under Russian plural
     * rules, 21 selects the "one" form and 5 the "many" form.
     */
    public static void fillReviewsNum(ContractorItem contractorItem, TextView tv, Context context) {
        int reviewNum = contractorItem.getReviewNum();
        String reviewNumText = reviewNum == 0 ?
                context.getString(R.string.no_reviews)
                : LocalizationUtils.getRussianResources(context).getQuantityString(
                R.plurals.numberOfReview,
                reviewNum,
                reviewNum);

        tv.setText(reviewNumText);
    }

    /**
     * Scalars use opt getters, so missing keys become defaults (0, false, empty string) instead of
     * failing. JSONException can still come from the array loops, where getJSONObject throws for
     * an element that is not an object and aborts the whole parse.
     */
    public static ContractorItem from(JSONObject json) throws JSONException {

        ContractorItem item = new ContractorItem();
        // One Gson instance serves both the certificate and the education conversion below.
        Gson gson = new GsonBuilder().serializeNulls().create();

        item.id = json.optLong("id");
        item.fullName = json.optString("full_name");
        item.legalName = json.optString("legal_name");
        item.reviewsNum = json.optInt("reviews_num");
        item.picture = json.optString("picture");
        item.regionId = json.optLong("region_id");
        item.region = json.optString("region");
        item.reviewNum = json.optInt("reviews_num");
        item.reviewsPositive = json.optInt("reviews_positive");
        item.reviewsNegative = json.optInt("reviews_negative");
        item.isOnline = json.optBoolean("is_online");
        item.hasFullBlock = json.optBoolean("has_full_block");
        item.timeOnSite = json.optString("time_on_site");
        item.role = json.optString("role");
        item.type = json.optString("type");
        item.team = json.optString("team");
        item.isDocumentsConfirmed = json.optBoolean("is_documents_confirmed");
        item.isCatalogLeadsEnabled = json.optBoolean("is_catalog_leads_enabled");
        // Integer.MIN_VALUE marks a missing or non-numeric legal_form so it never collides with
        // the LEGAL_FORM_ constants. For legal_form 2, legalForm becomes 2 and legalFormStr
        // becomes "2".
        item.legalForm = json.optInt("legal_form", Integer.MIN_VALUE);
        item.legalFormStr = json.optString("legal_form", "");
        item.description = json.optString("description", "");
        item.firstName = json.optString("first_name");
        item.lastName = json.optString("last_name");
        item.patronymic = JSONObjectExt.optString(json,"patronymic");
        item.longitude = json.optString("longitude");
        item.latitude = json.optString("latitude");

        JSONObject moderationStatuses = json.optJSONObject("moderation_statuses");
        if (moderationStatuses != null) {
            item.descriptionStatus = ModerationStatus.from(moderationStatuses.optJSONObject("description"));
            item.fullNameStatus = ModerationStatus.from(moderationStatuses.optJSONObject("full_name"));
            item.documentConfirmationStatus = ModerationStatus.from(moderationStatuses.optJSONObject("document_confirmation"));
        }
        JSONArray latestReviewsJson = json.optJSONArray("latest_reviews");
        if (latestReviewsJson != null) {
            // The list is presized to the array length and filled in array order.
            item.latestReviews = new ArrayList<>(latestReviewsJson.length());
            for (int i = 0; i < latestReviewsJson.length(); i++) {
                JSONObject reviewJson = latestReviewsJson.getJSONObject(i);
                item.latestReviews.add(ReviewItem.from(reviewJson));
            }
        }


        JSONArray portfolioJson = json.optJSONArray("portfolio");
        if (portfolioJson != null) {
            item.portfolio = new ArrayList<>(portfolioJson.length());
            for (int i = 0; i < portfolioJson.length(); i++) {
                JSONObject porfolioJson = portfolioJson.getJSONObject(i);
                item.portfolio.add(PortfolioItem.from(porfolioJson));
            }
        }

        JSONArray workRegionsJson = json.optJSONArray("work_regions");
        if (workRegionsJson != null) {
            item.workRegions = new ArrayList<>(workRegionsJson.length());
            for (int i = 0; i < workRegionsJson.length(); i++) {
                JSONObject workRegionJson = workRegionsJson.getJSONObject(i);
                item.workRegions.add(WorkRegionItem.from(workRegionJson));
            }
        }

        JSONArray certificatesJson = json.optJSONArray("certificates");
        if (certificatesJson != null) {
            // Each certificate object is turned back into text and mapped by Gson, so
            // CertificateItem fields follow Gson naming rules rather than a hand-written from().
            item.certificates = new ArrayList<>(certificatesJson.length());
            for (int i = 0; i < certificatesJson.length(); i++) {
                CertificateItem certificate =
                        gson.fromJson(certificatesJson.getJSONObject(i).toString(), CertificateItem.class);
                item.certificates.add(certificate);
            }
        }

        JSONArray activeBlocksJson = json.optJSONArray("active_blocks");
        if (activeBlocksJson != null) {
            // Strings are copied in array order and duplicates are kept.
            item.activeBlocks = new ArrayList<>(activeBlocksJson.length());
            for (int i = 0; i < activeBlocksJson.length(); i++) {
                item.activeBlocks.add(activeBlocksJson.getString(i));
            }
        }

        // The has() check and the null test together mean education keeps its empty default when
        // the key is missing or holds something other than an array.
        if (json.has("education")) {
            JSONArray educationArray = json.optJSONArray("education");
            if (educationArray != null) {
                // The TypeToken carries the generic element type, which Gson needs to build
                // Education objects instead of untyped maps.
                Type type = new TypeToken<List<Education>>() {
                }.getType();
                item.education = gson.fromJson(educationArray.toString(), type);
            }
        }

        item.unmoderatedValues = UnmoderatedValues.from(json.optJSONObject("unmoderated_values"));

        // This scan must stay the last step. On finding "is_pro" it returns at once, so any
        // parsing placed after it would be skipped for pro contractors. Other achievement entries
        // are ignored.
        JSONObject profile = json.optJSONObject("profile");
        if (profile != null) {
            JSONArray achievements = profile.optJSONArray("achievements");
            if (achievements != null && achievements.length() > 0) {
                for (int i = 0; i < achievements.length(); i++) {
                    String achievement = achievements.optString(i, "");
                    if ("is_pro".equals(achievement)) {
                        item.isProContractor = true;
                        return item;
                    }
                }
            }
        }

        return item;
    }
}
