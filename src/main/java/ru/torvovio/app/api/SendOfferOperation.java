/*
 * Posts an offer for one order as JSON with a token Authorization header. The offer holds price
 * and day ranges, visit terms and price, prepayment flags, contact, questions, visit dates and an
 * optional expiry time. setParams must be called before execute, because createRequest reads every
 * value from params; a null params throws NullPointerException there. execute builds the request
 * before its try block, so that exception bypasses the handler. Params holds the values, and its
 * static accessors read them for createRequest. A 201 counts as success; 400 and 403 bodies are
 * parsed into DetailedError.
 */
package ru.torvovio.app.api;

import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.errors.UnknownError;
import ru.torvovio.app.utils.date.SystemDateFormatter;

import timber.log.Timber;

public class SendOfferOperation extends TorvovioOperation {
    /**
     * Values for Params.setComingTerms; createRequest sends whatever number is stored, unchanged,
     * as coming_terms.
     */
    public static final long COMING_TERMS_VISIT_BY_EMPLOYEE = 1;
    public static final long COMING_TERMS_VISIT_BY_ME = 0;

    /**
     * Strings written into the prepay_flags array when the matching Params flag is true.
     */
    public static final String PREPAY_FLAG_FOR_SERVICES = "for_services";
    public static final String PREPAY_FLAG_FOR_MATERIALS = "for_materials";
    public static final String PRICE_CALCULATION_FLAG_QUICK_VIEW = "view";
    public static final String PRICE_CALCULATION_FLAG_COMING_AND_MEASURES = "coming";
    public static final String PRICE_CALCULATION_FLAG_BUDGETING = "budgeting";

    private static final String TAG = "SendOfferOperation";


    private final String token;
    /**
     * Order id placed in the request path, for example 15 gives /api/v1/orders/15/offers/.
     */
    private long id;

    private Params params;
    /**
     * Formats each coming date as a day only, without a time part.
     */
    private final SystemDateFormatter DATE_FORMATTER = new SystemDateFormatter("yyyy-MM-dd");
    private final SystemDateFormatter EXPIRATION_DATE_FORMATTER = new SystemDateFormatter("yyyy-MM-dd'T'HH:mm'Z'");

    public SendOfferOperation(long id, String token, OkHttpClient httpClient) {
        super(httpClient);
        this.id = id;
        this.token = token;
    }

    public interface Handler {
        void onSuccess(String data);
        void onError(int errorResponseCode, Exception e);
        void onFinish();
    }

    @Override
    public String getPath() {
        return "/api/v1/orders/" + id + "/offers/";
    }

    @Override
    public Request createRequest() {
        JSONObject jb = new JSONObject();

        try {
            jb.put("min_price", Params.getMinPrice(params));
            jb.put("max_price", Params.getMaxPrice(params));
            jb.put("min_days", Params.getMinDays(params));
            jb.put("max_days", Params.getMaxDays(params));
            jb.put("coming_terms", Params.getComingTerms(params));
            jb.put("coming_price", Params.getComingPrice(params));
            // Written as an empty array first, so the key is present even when comingDates is
            // null; the block below overwrites it when a list is set.
            jb.put("coming_dates", new JSONArray());
            // Order is fixed: with both flags true the array is ["for_services","for_materials"],
            // and with neither it is [].
            JSONArray prepayFlags = new JSONArray();
            if (Params.isPrepayForServices(params)) {
                prepayFlags.put(PREPAY_FLAG_FOR_SERVICES);
            }
            if (Params.isPrepayForMaterials(params)) {
                prepayFlags.put(PREPAY_FLAG_FOR_MATERIALS);
            }
            jb.put("prepay_flags", prepayFlags);
            // Always sent empty; no Params value feeds price_flags.
            jb.put("price_flags", new JSONArray());
            // With org.json, putting a null value removes the key, so a null contactId or
            // questions leaves that field out of the body.
            jb.put("contact", Params.getContactId(params));
            jb.put("questions", Params.getQuestions(params));
            jb.put("is_light_version", params.isLightVersion());
            if (Params.getComingDates(params) != null) {
                JSONArray comingDates = new JSONArray();
                // The cast is unchecked because getComingDates returns a raw List; a list holding
                // non-Date elements fails here with ClassCastException.
                for (Date date : (List<Date>) Params.getComingDates(params)) {
                    String dateStr = DATE_FORMATTER.format(date);
                    comingDates.put(dateStr);
                }
                jb.put("coming_dates", comingDates);
            }
            // Expiry is server time plus the optional days and hours, for example +2 days and +5
            // hours gives 53 hours later. serverTime must be set whenever either value is
            // non-null, because Calendar.setTime rejects null.
            if (Params.getExpirationDays(params) != null || Params.getExpirationHours(params) != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(params.getServerTime());
                if (Params.getExpirationDays(params) != null) {
                    calendar.add(Calendar.DATE, Params.getExpirationDays(params));
                }
                if (Params.getExpirationHours(params) != null) {
                    calendar.add(Calendar.HOUR_OF_DAY, Params.getExpirationHours(params));
                }
                // Written in the device's default zone with a numeric offset such as +0300, and
                // with seconds included.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                sdf.setTimeZone(TimeZone.getDefault());
                jb.put("valid_until", sdf.format(calendar.getTime()));
            }
        } catch (JSONException e) {
            throw new RuntimeException("SendOfferOperation should be fixed", e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jb.toString());
        // Logs the full request body at verbose level.
        Timber.v("request: %s", jb);
        return new Request.Builder()
                .url(getUrl())
                .addHeader("Authorization", "Token " + token)
                .post(body)
                .build();
    }

    public void execute(Handler handler) {
        // Built before the try, so an invalid or missing Params throws to the caller without
        // onError or onFinish.
        Request req = createRequest();
        int statusCode = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response resp = httpClient.newCall(req).execute();
            statusCode = resp.code();
            Log.i(TAG, getOperationName() + " response code: " + statusCode);
            String data = resp.body().string();
            // Only 201 counts as success; for example, 200 goes to the UnknownError branch.
            if (statusCode == 201) {
                handler.onSuccess(data);
            } else if (statusCode == 400 || statusCode == 403) {
                handler.onError(statusCode, DetailedError.parse(data));
            } else {
                handler.onError(statusCode, new UnknownError("unknown error in " + getOperationName()));
            }
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "error while performing " + getOperationName());
            handler.onError(statusCode, e);
        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * Mutable holder for the offer fields. Numbers default to 0, booleans to false and objects to
     * null, so any field left unset is sent with its default or, if null, omitted.
     */
    public static class Params {
        private long comingPrice;
        private List<Date> comingDates;
        private Long contactId;
        private long minPrice;
        private long maxPrice;
        private long minDays;
        private long maxDays;
        private long comingTerms;
        /**
         * Nullable on purpose: null means this unit does not contribute to the expiry, and a null
         * value for both fields leaves valid_until out.
         */
        private Integer expirationDays;
        private Integer expirationHours;
        private boolean prepayForServices;
        private boolean prepayForMaterials;
        private String questions;
        private Date serverTime;
        private boolean isLightVersion = false;

        public void setComingPrice(long coming_price) {
            this.comingPrice = coming_price;
        }

        public void setComingDates(List<Date> comingDates) {
            this.comingDates = comingDates;
        }

        public void setContactId(Long contactId) {
            this.contactId = contactId;
        }

        public void setMinPrice(long minPrice) {
            this.minPrice = minPrice;
        }

        public void setMaxPrice(long maxPrice) {
            this.maxPrice = maxPrice;
        }

        public void setMinDays(long minDays) {
            this.minDays = minDays;
        }

        public void setMaxDays(long maxDays) {
            this.maxDays = maxDays;
        }

        public void setComingTerms(long comingTerms) {
            this.comingTerms = comingTerms;
        }

        public void setExpirationDays(Integer expirationDays) {
            this.expirationDays = expirationDays;
        }

        public void setExpirationHours(Integer expirationHours) {
            this.expirationHours = expirationHours;
        }

        public void setPrepayForServices(boolean prepayForServices) {
            this.prepayForServices = prepayForServices;
        }

        public void setPrepayForMaterials(boolean prepayForMaterials) {
            this.prepayForMaterials = prepayForMaterials;
        }

        public void setQuestions(String questions) {
            this.questions = questions;
        }

        public void setServerTime(Date serverTime) {
            this.serverTime = serverTime;
        }

        public Integer getExpirationDays() {
            return expirationDays;
        }

        public Integer getExpirationHours() {
            return expirationHours;
        }

        public Date getServerTime() {
            return serverTime;
        }

        public boolean isLightVersion() {
            return isLightVersion;
        }

        public void setIsLightVersion(boolean isExpress) {
            this.isLightVersion = isExpress;
        }

        /**
         * Static accessors read the fields of the given instance directly; passing null throws
         * NullPointerException.
         */
        public static long getComingPrice(Params params) {
            return params.comingPrice;
        }

        public static List getComingDates(Params params) {
            return params.comingDates;
        }

        public static Long getContactId(Params params) {
            return params.contactId;
        }

        public static long getMaxDays(Params params) {
            return params.maxDays;
        }

        public static long getMinDays(Params params) {
            return params.minDays;
        }

        public static long getMaxPrice(Params params) {
            return params.maxPrice;
        }

        public static long getMinPrice(Params params) {
            return params.minPrice;
        }

        public static long getComingTerms(Params params) {
            return params.comingTerms;
        }

        public static Integer getExpirationDays(Params params) {
            return params.expirationDays;
        }

        public static Integer getExpirationHours(Params params) {
            return params.expirationHours;
        }

        public static boolean isPrepayForMaterials(Params params) {
            return params.prepayForMaterials;
        }

        public static boolean isPrepayForServices(Params params) {
            return params.prepayForServices;
        }

        public static String getQuestions(Params params) {
            return params.questions;
        }
    }
}
