/*
 * Turns the response of a contractor portfolio request into one FilterPage of PortfolioItem values
 * for an RxJava emitter. onSuccess parses the body and copies each entry of the portfolio_list
 * array into the page. It marks the page as the last one when fewer items than pageSize came back.
 * onError and any JSON failure instead produce one empty page flagged as a load error. On every
 * path the emitter gets one onNext followed by onComplete, so this handler never calls
 * subscriber.onError.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.PortfolioItem;
import ru.torvovio.app.recycler.paging.FilterPage;

import timber.log.Timber;

    public class TorvovioClient$51 implements GetContractorPortfolioOperation.Handler {

        public final TorvovioClient client;
        public final int pageNum;
        /**
         * Expected page length, used only to decide whether the page is the last one; contractorId
         * is used only in the log message.
         */
        public final int pageSize;
        public final ObservableEmitter<FilterPage<PortfolioItem>> subscriber;
        public final long contractorId;

        public TorvovioClient$51(TorvovioClient client,
                                  int num,
                                  int pageSize,
                                  ObservableEmitter<FilterPage<PortfolioItem>> subscriber,
                                  long contractorId
                                  ) {
            this.client = client;
            this.pageNum = num;
            this.pageSize = pageSize;
            this.subscriber = subscriber;
            this.contractorId = contractorId;
        }

        /**
         * The failure is reported as a page with the load-error flag instead of through
         * subscriber.onError, and the stream then completes.
         */
        @Override
        public void onError(int code, Exception e) {
            Timber.e(e, "error loading master review page for contractor: %s, page: %s", contractorId, pageNum);
            // The error page holds no items but keeps pageNum, so it stays tied to the page that
            // was requested.
            FilterPage<PortfolioItem> errorPage = new FilterPage<>(0);
            errorPage.setNum(pageNum);
            errorPage.setFilterId(0);
            errorPage.setLoadError(true);
            subscriber.onNext(errorPage);
            subscriber.onComplete();
        }

        @Override
        public void onSuccess(String body, boolean fromCache) {
            try {
                JSONObject response = new JSONObject(body);
                JSONArray galleryList = response.getJSONArray("portfolio_list");

                FilterPage<PortfolioItem> galleryPage = new FilterPage<>(galleryList.length());
                galleryPage.setNum(pageNum);

                for (int i = 0; i < galleryList.length(); i++) {
                    JSONObject portfolioItemJSON = galleryList.getJSONObject(i);
                    PortfolioItem portfolioItem = PortfolioItem.from(portfolioItemJSON);
                    galleryPage.add(portfolioItem);
                }

                // A short page ends the data: with pageSize 20, a response of 7 items sets
                // lastPage, while exactly 20 items leaves it false even when nothing more exists.
                galleryPage.setLastPage(galleryPage.size() < pageSize);
                subscriber.onNext(galleryPage);
                subscriber.onComplete();
            } catch (JSONException e) {
                // A parse failure at any item drops the whole page: nothing has been emitted yet,
                // so the subscriber only receives the error page, and the code passed is 0.
                onError(0, e);
            }
        }

        @Override
        public void onFinish() {

        }
    }
