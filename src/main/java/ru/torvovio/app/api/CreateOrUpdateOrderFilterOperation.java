/*
 * Creates or updates a saved order filter on the server. Callers fill a Params object, pass it
 * through setParams and call execute. createRequest then serializes Params into JSON, and whether
 * filterId is set picks both the URL and the HTTP method: POST to the collection or PUT to
 * /filters/{id}. 200 and 201 go to onSuccess with the body, other statuses go to onError with a
 * null exception, and onFinish always follows.
 */
package ru.torvovio.app.api;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.utils.geo.GeoPoint;

import timber.log.Timber;

public class CreateOrUpdateOrderFilterOperation extends TorvovioOperation {
    /**
     * Mutable holder filled through setters; a null filterId means create and any value means
     * update.
     */
    public static class Params {
        private Long filterId;
        private String title;
        private Long distance;
        private GeoPoint geopos;
        private String locationName;
        /**
         * Defaults to an empty array, so "regions": [] is sent unless setRegionIds(null) is
         * called, which leaves the key out.
         */
        private long[] regionIds = {};
        private boolean notify = false;
        private List<Long> workCategories;
        private List<Long> budgetCategories;

        /**
         * Drives both getPath and the method choice in createRequest, so the two always agree.
         */
        public boolean createMode() {
            return filterId == null;
        }

        public boolean updateMode() {
            return !createMode();
        }

        public void setFilterId(Long filterId) {
            this.filterId = filterId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWorkCategories(List<Long> workCategories) {
            this.workCategories = workCategories;
        }

        public void setBudgetCategories(List<Long> budgetCategories) {
            this.budgetCategories = budgetCategories;
        }

        public void setDistance(Long distance) {
            this.distance = distance;
        }

        public GeoPoint getGeopos() {
            return geopos;
        }

        public void setGeopos(GeoPoint geopos) {
            this.geopos = geopos;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public long[] getRegionIds() {
            return regionIds;
        }

        public void setRegionIds(long[] regionIds) {
            this.regionIds = regionIds;
        }

        public void setNotify(boolean notify) {
            this.notify = notify;
        }
    }

    public interface Handler {
        void onSuccess(String response);

        void onError(int responseCode, Exception e);

        void onFinish();
    }

    private static final String TAG = "CreateOrUpdateFilterOp";
    private String token;
    private Params params;

    public CreateOrUpdateOrderFilterOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public String getPath() {
        // In create mode filterId is null and this concatenation would read .../filters/null, so
        // the bare collection path replaces it; filterId 42 gives /api/v2/orders/filters/42.
        String path = "/api/v2/orders/filters/" + params.filterId;
        if (params.createMode()) {
            path = "/api/v2/orders/filters/";
        }

        return path;
    }

    @Override
    public Request createRequest() {
        JSONObject data = new JSONObject();
        try {
            data.put("title", params.title);

            // A null list leaves the key out, while an empty list sends []; ids are sent as
            // strings, so [3, 7] becomes ["3","7"].
            if (params.workCategories != null) {
                JSONArray jsonCategories = new JSONArray();
                for (Long category : params.workCategories) {
                    jsonCategories.put(category.toString());
                }

                data.put("categories", jsonCategories);
            }

            if (params.budgetCategories != null) {
                JSONArray jsonCategories = new JSONArray();
                for (Long category : params.budgetCategories) {
                    jsonCategories.put(category.toString());
                }

                data.put("budget_categories", jsonCategories);
            }

            // Distance is also sent as a string, while the region ids below stay numbers.
            if (params.distance != null) {
                data.put("distance", params.distance.toString());
            }

            if (params.regionIds != null) {
                JSONArray jsonRegions = new JSONArray();
                for (long regionId : params.regionIds) {
                    jsonRegions.put(regionId);
                }

                data.put("regions", jsonRegions);
            }

            // set_notify is always present and is false unless setNotify(true) was called.
            data.put("set_notify", params.notify);

        } catch (JSONException ex) {
            // The wrapped exception escapes createRequest, which execute calls before its try
            // block, so it reaches the caller without any Handler callback.
            throw new RuntimeException(new StringBuilder()
                    .append("error creating ")
                    .append(getOperationName())
                    .append("request")
                    .toString(), ex);
        }

        RequestBody postBody = RequestBody.create(
                MediaType.parse("application/json"),
                data.toString());

        String method = "POST";
        if (params.updateMode()) {
            method = "PUT";
        }

        Request.Builder request =
                new Request.Builder()
                        .url(getUrl())
                        .method(method, postBody);

        // The helper receives the "Token " prefix, the token and the header name Authorization.
        request = UiRequestHelper.appendHeader(new StringBuilder().append("Token "), token, request, "Authorization");
        request = request.header("Content-Type", "application/javascript");
        return request.build();
    }

    public void execute(Handler handler) {
        // setParams must have run first, because createRequest reads params without a null check.
        Request request = createRequest();

        int responseCode = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response response = httpClient.newCall(request).execute();

            responseCode = response.code();

            Timber.i(getOperationName() + " response code: " + responseCode);

            // Either status counts as success, whichever method was used.
            if (responseCode == 201 || responseCode == 200) {
                ResponseBody responseBody = response.body();
                final String body = responseBody.string();
                handler.onSuccess(body);

            } else {
                // The error body is read only for the log, after onError has run; if that read
                // throws, the catch below calls onError a second time.
                handler.onError(responseCode, null);
                Timber.v("error response: %s", response.body().string());
            }

        } catch (IOException | RuntimeException exc) {
            Timber.e(exc, "error while performing %s", getOperationName());
            handler.onError(responseCode, exc);

        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    public void setParams(Params params) {
        this.params = params;
    }
}
