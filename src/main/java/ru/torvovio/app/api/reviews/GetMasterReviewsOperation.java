/*
 * Loads one page of a contractor's reviews with a token-authorized GET and turns the JSON array
 * reply into a FilterPage of ReviewItem objects. Callers set contractor, page number, page size
 * and filter through the setters before calling execute. execute wraps the blocking call in an
 * Observable that runs it on subscription. Exceptions raised while loading are caught and returned
 * as an empty page flagged as a load error, tagged with the same page number and filter, so the
 * Observable emits a page instead of failing.
 */
package ru.torvovio.app.api.reviews;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.UnexpectedHttpCodeException;
import ru.torvovio.app.database.ReviewItem;
import ru.torvovio.app.recycler.paging.FilterPage;

import timber.log.Timber;

public class GetMasterReviewsOperation extends TorvovioOperation {

    public static final int FIRST_PAGE_NUM = 1;
    public static final int DEFAULT_PAGE_SIZE = 50;

    public static final int FILTER_NEGATIVE = -1;
    public static final int FILTER_NEUTRAL = 0;
    public static final int FILTER_POSITIVE = 1;
    /**
     * Sentinel meaning "no grade filter": getPath omits grade_overall only for this value.
     * filterId defaults to 0, which equals FILTER_NEUTRAL, so callers wanting every review must
     * set FILTER_ALL explicitly.
     */
    public static final int FILTER_ALL = Integer.MIN_VALUE;

    private String token;
    private long contractorId;
    private int pageNum;
    private int pageSize;
    private int filterId;

    public GetMasterReviewsOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    /**
     * Returns a filled page on a 200 reply; on any exception it logs and returns a zero-size page
     * with loadError set, keeping pageNum and filterId so the caller can tell which request
     * failed.
     */
    private FilterPage<ReviewItem> executeInternal() throws Exception {
        FilterPage<ReviewItem> page;
        try {
            Timber.i("thread3 worker? %s", Thread.currentThread());
            Request request = createRequest();
            okhttp3.Response response = httpClient.newCall(request).execute();
            int responseCode = response.code();
            // A non-200 code is thrown here and lands in the catch below, so it ends up as an
            // error page rather than an Observable error.
            if (responseCode != 200) {
                response.close();
                throw new UnexpectedHttpCodeException(responseCode, "unexpected code in " + getOperationName());
            }
            ResponseBody body = response.body();
            String responseStr = body.string();
            JSONArray jsonArray = new JSONArray(responseStr);
            page = new FilterPage<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                ReviewItem reviewItem = ReviewItem.from(json);
                page.add(reviewItem);
            }
            page.setNum(pageNum);
            page.setFilterId(filterId);
            // A short page marks the end: with pageSize 50, a reply of 37 items sets lastPage,
            // while exactly 50 does not. If pageSize was never set it stays 0, and no page is ever
            // marked last.
            boolean isLastPage = page.size() < pageSize;
            page.setLastPage(isLastPage);
        } catch (Exception e) {
            Timber.e(e, "error loading master review page for contractor: %s, page: %s", contractorId, pageNum);
            page = new FilterPage<>(0);
            page.setNum(pageNum);
            page.setFilterId(filterId);
            page.setLoadError(true);
        }
        return page;
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request.Builder();
        return UiRequestHelper.appendHeader(new StringBuilder("Token "), token, builder, "Authorization")
                .url(getUrl())
                .get()
                .build();
    }

    public Observable<FilterPage<ReviewItem>> execute() {
        return Observable.fromCallable(this::executeInternal);
    }

    @Override
    public String getPath() {
        String query = "";
        // For example filterId -1 with contractor 7, page 2, size 50 gives
        // "/api/v1/orders/reviews/7?page=2&page_size=50&grade_overall=-1".
        if (filterId != FILTER_ALL) {
            query = "&grade_overall=" + filterId;
        }
        return "/api/v1/orders/reviews/" + contractorId +
                "?page=" + pageNum +
                "&page_size=" + pageSize +
                query;
    }

    public void setContractorId(long contractorId) {
        this.contractorId = contractorId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
