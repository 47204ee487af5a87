/*
 * Sends the chosen root category ids with a PUT whose JSON body is the Categories object, for
 * example {"categories":[3,5]}. The request carries the same Token header as the catalog reads.
 * Only status 204 counts as success, and any other code becomes a DetailedError parsed from the
 * body. execute returns a Single that makes the blocking call on subscription and emits either
 * true or the error.
 */
package ru.torvovio.app.api.profile.catalogcalls.categories;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import io.reactivex.Single;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.UiRequestHelper;

public class UpdateCategoriesOperation extends TorvovioOperation {
    private final String token;
    private final Categories categories;

    public UpdateCategoriesOperation(@NonNull OkHttpClient client, @NonNull String token, Categories categories) {
        super(client);
        this.token = token;
        this.categories = categories;
    }

    @Override
    public Request createRequest() {
        MediaType JSON = MediaType.parse("application/json");
        Gson gson = new Gson();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder = UiRequestHelper.appendHeader(new StringBuilder("Token "), token, requestBuilder, "Authorization");
        requestBuilder = requestBuilder.url(getUrl());
        // Plain Gson leaves out null fields, so a Categories whose list is null is sent as {}.
        requestBuilder = requestBuilder.put(RequestBody.create(JSON, gson.toJson(categories)));
        return requestBuilder.build();
    }

    @Override
    public String getPath() {
        return "/api/v1/catalog/my_root_categories/?path=catalog";
    }


    private Boolean executeCall() throws Exception {
        final Request request = createRequest();
        Response response = httpClient.newCall(request).execute();

        int responseCode = response.code();
        String responseBody = response.body().string();
        // No body is parsed on 204, and any other code, including 200, goes to the error branch.
        if (responseCode == 204) {
            return true;
        } else {
            DetailedError detailedError = DetailedError.parse(responseBody);
            throw detailedError;
        }
    }

    public Single<Boolean> execute() {
        return Single.fromCallable(this::executeCall);
    }

}
