/*
 * Fetches the profile from the v2 profile endpoint, with the extra sections named in added_fields,
 * through a blocking, token-authenticated GET. execute reads the server's Date header only on a
 * 200 response and passes it with the raw JSON to onSuccess. Other statuses close the response and
 * go to onError as UnknownError, and onFinish is called from finally.
 */
package ru.torvovio.app.api;

import helpers.StringBuilderHelper;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.utils.date.SystemDateParser;

import timber.log.Timber;

public class GetProfileOperation extends TorvovioOperation {

    public interface Handler {


        void onSuccess(Date serverTime, String json);

        void onError(int errorCode, Exception e);

        void onFinish();
    }

    /**
     * Extra sections to request; null or empty falls back to ALL_FIELDS.
     */
    private String[] fields;
    public static final String CONTACTS = "contacts";
    public static final String ALL_FIELDS = "contractor,contacts,picture_new,unmoderated_values,moderation_statuses";

    private static final String TAG = "GetProfileOperation";
    private static final SystemDateParser DATE_HEADER_FORMAT = new SystemDateParser("EEE, dd MMM yyyy HH:mm:ss z");

    public GetProfileOperation(String token, OkHttpClient client, String... fields) {
        super(client);
        this.token = token;
        this.fields = fields;
    }

    private String token;

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request.Builder();
        builder = UiRequestHelper.appendHeader(StringBuilderHelper.create("Token "), token, builder, "Authorization");

        return builder
                .url(getUrl())
                .get()
                .build();
    }

    public void execute(final Handler handler) {
        Request request = createRequest();
        Response response;
        int code = 0;
        Date date;

        try {
            Timber.v("%s started", getOperationName());
            response = httpClient.newCall(request).execute();

            code = response.code();
            Timber.i(getOperationName() + " response code: " + code);
            if (code == 200) {
                try {
                    // This parse runs only for 200, so a bad Date header turns a successful
                    // response into onError with code 200.
                    date = DATE_HEADER_FORMAT.parse(response.header("Date"));
                } catch (ParseException e) {
                    // Wrapped in a RuntimeException so that the outer catch reports it.
                    throw new RuntimeException("parsing Date header failed", e);
                }
                handler.onSuccess(date, response.body().string());
                return;
            }

            response.close();
            handler.onError(code, new ru.torvovio.app.api.errors.UnknownError("UnknownError code: " + code));

        } catch (IOException | RuntimeException e) {
            Timber.e(e, "error while performing " + getOperationName());
            handler.onError(code, e);

        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    @Override
    public String getPath() {
        Uri.Builder builder = new Uri.Builder().path("/api/v2/profile/");

        // Varargs makes fields an empty array when no names are passed, which takes the else
        // branch.
        if (fields != null && fields.length > 0) {
            // TextUtils.join builds one comma-separated value. CONTACTS alone gives
            // added_fields=contacts, and two names give "contacts,contractor" before Uri.Builder
            // encodes it.
            builder.appendQueryParameter("added_fields", TextUtils.join(",", fields));
        } else {
            builder.appendQueryParameter("added_fields", ALL_FIELDS);
        }

        return builder.toString();
    }
}
