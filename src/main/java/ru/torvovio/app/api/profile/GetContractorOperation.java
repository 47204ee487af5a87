/*
 * Fetches one contractor's profile and maps it to a ContractorItem. execute defers executeRequest
 * into a Single, and the request is an authorized GET. A non-200 status is thrown as the parsed
 * DetailedError, and a 200 body is read as a JSON object and handed to ContractorItem.from.
 */
package ru.torvovio.app.api.profile;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.database.ContractorItem;

public class GetContractorOperation extends TorvovioOperation {

    private final String token;
    private final long profileId;

    public GetContractorOperation(@NonNull OkHttpClient httpClient, @NonNull String token, long profileId) {
        super(httpClient);
        this.token = token;
        this.profileId = profileId;
    }

    private ContractorItem executeRequest() throws Exception {
        final Request request = createRequest();

        Response response = httpClient.newCall(request).execute();
        int respCode = response.code();
        String body = response.body().string();
        if (respCode != 200) {
            throw DetailedError.parse(body);
        }
        // Throws JSONException if the body is not a JSON object, which fails the Single.
        JSONObject jsonObject = new JSONObject(body);

        return ContractorItem.from(jsonObject);
    }

    @Override
    public Request createRequest() {
        return new Request.Builder()
                .addHeader("Authorization", "Token " + token)
                .url(getUrl())
                .get()
                .build();
    }

    public Single<ContractorItem> execute() {
        return Single.fromCallable(this::executeRequest);
    }

    @Override
    public String getPath() {
        // The query string is fixed and asks the server to include the edit mode, certificates,
        // education and categories fields in the reply.
        return "/api/v1/contractors/" + profileId + "?added_fields=is_edit_mode,certificates,education,categories";
    }
}
