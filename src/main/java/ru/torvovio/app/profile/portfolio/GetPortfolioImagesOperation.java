/*
 * Fetches one page of a portfolio's images with an authorized GET and turns the JSON "results"
 * array into a Page of PortfolioImageItem. setPortfolioId and setPage configure the path before
 * execute; paging starts at FIRST_PAGE_NUM and the page size is fixed at PAGE_SIZE. The request
 * runs only when the returned Observable is subscribed.
 */
package ru.torvovio.app.profile.portfolio;

import io.reactivex.Observable;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.torvovio.app.api.Page;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.UnexpectedHttpCodeException;
import ru.torvovio.app.database.PortfolioImageItem;

import timber.log.Timber;

public class GetPortfolioImagesOperation extends TorvovioOperation {
    public static final int PAGE_SIZE = 50;
    public static final int FIRST_PAGE_NUM = 1;
    private static final String TAG = "GetPortfolioImagesOp";
    private long portfolioId;
    /**
     * Pages are numbered from 1; setPage changes which page the next createRequest asks for.
     */
    private int page = FIRST_PAGE_NUM;

    private String token;
    public long contractorId;

    public GetPortfolioImagesOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }


    @Override
    public Request createRequest() {
        HttpUrl.Builder httpBuilder = HttpUrl.parse(getUrl()).newBuilder();

        Request.Builder builder = new Request.Builder();
        builder.addHeader("Authorization", "Token " + token).url(httpBuilder.build()).get();

        return builder.build();

    }

    public Observable<Page<PortfolioImageItem>> execute() {
        return Observable.fromCallable(() -> {
            Page<PortfolioImageItem> resultPage = null;

            Timber.v("%s started", getOperationName());
            Request request = createRequest();

            Response response = httpClient.newCall(request).execute();
            int respCode = response.code();
            Timber.i("%s response code: %d", getOperationName(), respCode);
            // Any code other than 200 closes the response unread and fails the Observable with
            // UnexpectedHttpCodeException.
            if (respCode != 200) {
                response.close();
                throw new UnexpectedHttpCodeException(respCode, "unexpected http code in " + getOperationName());
            }

            String responseBody = response.body().string();

            JSONObject page1 = new JSONObject(responseBody);
            JSONArray results = page1.getJSONArray("results");
            resultPage = new Page<>(results.length());
            for (int i = 0; i < results.length(); i++) {
                JSONObject object = results.getJSONObject(i);
                PortfolioImageItem from = PortfolioImageItem.from(object);
                resultPage.add(from);
            }
            // A page with fewer than PAGE_SIZE items is marked last: 30 results give lastPage
            // true, while a final page of exactly 50 is not marked last.
            resultPage.setLastPage(resultPage.size() < PAGE_SIZE);

            return resultPage;
        });
    }

    @Override
    public String getPath() {
        // The query string is part of the path: portfolio 12, page 2 gives
        // /api/v1/portfolio/12/images?page=2&page_size=50.
        return "/api/v1/portfolio/" + portfolioId + "/images?page=" + page + "&page_size=" + PAGE_SIZE;
    }

    public void setContractorId(long contractorId) {
        this.contractorId = contractorId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPortfolioId(long portfolioId) {
        this.portfolioId = portfolioId;
    }
}
