/*
 * Builds and sends one multipart form request that creates a contractor's portfolio when no
 * portfolio id was given, or updates that portfolio otherwise. The id given to the constructor
 * decides three things together: whether an id form field is sent, whether getPath appends it, and
 * whether the method is POST or PUT. setParams must be called before createRequest or execute,
 * because every form field is read from Params. Nothing is sent until the Observable from execute
 * is subscribed.
 */
package ru.torvovio.app.profile.portfolio;

import android.content.Context;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.UnexpectedHttpCodeException;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.utils.Utils;

import timber.log.Timber;

public class CreateOrUpdatePortfolioOperation extends TorvovioOperation {
    /**
     * Null means create; any value means update of that portfolio.
     */
    private Long portfolioId;
    private String token;
    private Context context;
    private long contractorId;


    private Params params;


    public CreateOrUpdatePortfolioOperation(Context context, String token, long contractorId, Long portfolioId, OkHttpClient httpClient) {
        super(httpClient);
        this.context = context;
        this.token = token;
        this.contractorId = contractorId;
        this.portfolioId = portfolioId;
    }

    @Override
    public Request createRequest() {
        MultipartBody.Builder body = new MultipartBody.Builder();
        body.setType(MultipartBody.FORM);

        //TODO use constants here!!!
        if (portfolioId != null)
            body.addFormDataPart("id", portfolioId.toString());

        body.addFormDataPart("title", params.title)
                .addFormDataPart("volume", params.volume)
                .addFormDataPart("average_price", params.price)
                .addFormDataPart("works", params.works)
                .addFormDataPart("extra_info", params.extraInfo);


        // Each tag is sent twice, as indexed search_tags parts and as one comma-joined hash_tags
        // part: tags [a, b] give search_tags[0]=a, search_tags[1]=b and hash_tags=a,b.
        for (int i = 0; i < params.hashTags.size(); i++)
            body.addFormDataPart("search_tags[" + i + "]", params.hashTags.get(i));

        body.addFormDataPart("hash_tags", Stream.of(params.hashTags).collect(Collectors.joining(",")));



        // only pictures picked on the device are uploaded
        if (params.pictures != null) {
            // The part index is the picture's position in the whole list, not among uploaded ones,
            // so [remote, local, local] yields parts image1 and image2 with no image0.
            for (int i = 0; i < params.pictures.size(); i++) {
                if (params.pictures.get(i).isLocal()){
                    RequestBody fbody = Utils.createWithUri(MediaType.parse("image/*"), params.pictures.get(i).getUri(), context);
                    body.addFormDataPart("image" + String.valueOf(i), "image" + String.valueOf(i), fbody);
                }
            }
        }

        RequestBody requestBody = body.build();

        Request.Builder builder = new Request.Builder();
        builder.url(getUrl());

        builder.method(portfolioId == null ?"POST":"PUT", requestBody);

        builder.addHeader("Authorization", "Token " + token);
        return builder.build();
    }

    public Observable<Object> execute() {
        return Observable.fromCallable(() -> {
            Response response = httpClient.newCall(createRequest()).execute();
            int code = response.code();
            Timber.i("%s response code: %d", getOperationName(), code);

            String body = response.body().string();
            Timber.v("%s response:\n%s", getOperationName(), body);

            // Both 201 and 204 count as success and return the raw body text; any other code
            // raises UnexpectedHttpCodeException after the body has been read and logged.
            if (code == 201 || code == 204) {
                return body;
            } else {
                throw new UnexpectedHttpCodeException(code, "unexpected code in " + getOperationName());
            }
        });
    }

    @Override
    public String getPath() {
        // For contractor 7 this yields /api/v1/catalog/contractors/7/portfolio/ on create and
        // /api/v1/catalog/contractors/7/portfolio/3 when updating portfolio 3.
        String path = "/api/v1/catalog/contractors/" + contractorId + "/portfolio/";
        if (portfolioId != null)
            path += portfolioId;
        return path;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * pictures may be null, meaning no image parts are sent; the other fields are read without a
     * null check.
     */
    public static class Params {
        public String title;
        public String volume;
        public String price;
        public String works;
        public String extraInfo;
        public List<AttachItem> pictures;
        public List<String> hashTags;
    }
}
