/*
 * Marks one image of a portfolio as its default cover by sending a PUT with a small JSON body.
 * setPortfolioId and setImageId choose the target before execute, since getPath reads both. The
 * Observable sends nothing until subscribed, succeeds only on HTTP 200 and emits the response body
 * text.
 */
package ru.torvovio.app.profile.portfolio;

import io.reactivex.Observable;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.UnexpectedHttpCodeException;

import timber.log.Timber;

public class MakePortfolioCoverOperation extends TorvovioOperation {
    private static final int HTTP_200_COVER_CHANGE_SUCCESS = 200;
    private long portfolioId;
    private long imageId;
    private String token;
    public long contractorId;

    public MakePortfolioCoverOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }


    @Override
    public Request createRequest() {
        HttpUrl.Builder httpBuilder = HttpUrl.parse(getUrl()).newBuilder();

        Request.Builder builder = new Request.Builder();
        // The fixed JSON body {"is_default": "true"} carries no portfolio or image id; both travel
        // only in the path.
        builder.addHeader("Authorization", "Token " + token).url(httpBuilder.build())
                .put(RequestBody.create(MediaType.parse("application/json"), "{\"is_default\": \"true\"}"))
        ;

        return builder.build();

    }

    public Observable<Object> execute() {
        return Observable.fromCallable(() -> {
            Timber.v("%s started", getOperationName());
            Request request = createRequest();

            Response response = httpClient.newCall(request).execute();
            int respCode = response.code();
            Timber.i("%s response code: %d", getOperationName(), respCode);
            // Any other code closes the response without reading it and fails the Observable with
            // UnexpectedHttpCodeException.
            if (respCode != HTTP_200_COVER_CHANGE_SUCCESS) {
                response.close();
                throw new UnexpectedHttpCodeException(respCode, "unexpected http code in " + getOperationName());
            }

            String responseBody = response.body().string();


            return responseBody;

        });
    }

    @Override
    public String getPath() {
        // Portfolio 5 and image 9 give /api/v1/catalog/contractors/portfolio/5/image/9; with
        // neither setter called, both ids are 0.
        return "/api/v1/catalog/contractors/portfolio/" + portfolioId + "/image/" + imageId;
    }

    public void setContractorId(long contractorId) {
        this.contractorId = contractorId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public void setPortfolioId(long portfolioId) {
        this.portfolioId = portfolioId;
    }
}
