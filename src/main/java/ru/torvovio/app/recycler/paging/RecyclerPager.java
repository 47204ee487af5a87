/*
 * Drives paged loading of a RecyclerView across several filters with RxJava. Page numbers come
 * from scrolling and from forced requests and are turned into requests on the computation
 * scheduler. Each request raises the filter's loading count in ListsHolder. Each returned
 * FilterPage is merged into RamCache, copied out as a list with its status into ListsHolder, and
 * the count is lowered again. Every change is announced on cacheContentUpdatedForFilterId, which
 * redraws the adapter and the loading, empty and error views on the main thread, but only for the
 * selected filter. Subclasses supply the adapter and requestItems, and setup must follow setViews
 * and the assignment of the calculator and cache.
 */
package ru.torvovio.app.recycler.paging;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.Comparator;
import java.util.List;

import ru.torvovio.app.utils.Utils;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

public abstract class RecyclerPager<T extends WithId>
implements Requestor<T> {
    private RecyclerPagerAdapter<T> adapter;
    /**
     * Order applied to each filter's cached items before they reach the adapter; null keeps
     * insertion order.
     */
    public Comparator<T> comparator;
    public RamCache<T> cache;
    /**
     * Emits a filter id whenever that filter's list, status or loading count changes;
     * handleCacheUpdated consumes it on the main thread.
     */
    private PublishSubject<Integer> cacheContentUpdatedForFilterId;
    public RecyclerPagingCalculator pagingCalculator;
    public LinearLayoutManager layoutManager;
    private View emptyListText;
    private CustomEmptyView emptyView;
    public ListsHolder<T> listsHolder;
    private View progressBar;
    private BehaviorSubject<Integer> selectedFilterObs;
    /**
     * Page numbers that must be requested even when they repeat the last one, such as retries and
     * filter switches; this stream skips distinctUntilChanged.
     */
    private PublishSubject<Integer> visiblePageForcedObs;
    /**
     * Page computed from scrolling; distinctUntilChanged drops repeats, so scrolling inside one
     * page sends a single request.
     */
    private BehaviorSubject<Integer> visiblePageObs;
    private RecyclerView recycler;
    private View retryPart;
    private Button retryButton;
    /**
     * Starting value for selectedFilterObs; it stays Integer.MIN_VALUE unless setInitialFilter is
     * called before setup.
     */
    private Integer initialFilter = Integer.MIN_VALUE;

    private void checkNotNull(Object object) {
        if (object == null) {
            throw new RuntimeException("RecyclerPager setup is not valid");
        }
    }

    /**
     * Runs once per page number that is emitted. The selected filter is read now, when the request
     * is built, and not when the number was emitted. One more request is marked in flight and
     * announced, so the loader can show before the subclass's request returns.
     */
    private ObservableSource<FilterPage<T>> requestPage(Integer pageNo) throws Exception {
        Timber.i("thread1 calc?" + Thread.currentThread());
        int filterId = this.selectedFilterObs.getValue();
        this.listsHolder.incLoading(filterId);
        this.cacheContentUpdatedForFilterId.onNext(filterId);
        return this.requestItems(filterId, pageNo, this.pagingCalculator.getPageSize());
    }

    /**
     * A newly selected filter gets a fresh adapter, whose retry listener maps an adapter position
     * to its page. For example, position 45 with page size 20 and first page 0 gives page 2. The
     * first page is then forced, so it reloads even if it is cached.
     */
    private void handleFilterSelected(Integer filterId) throws Exception {
        Timber.i("thread4 main?" + Thread.currentThread());
        Utils.dumpLine("selectedFilterObs");
        RecyclerPagerAdapter<T> adapter = this.createNewAdapter();
        this.recycler.setAdapter((RecyclerView.Adapter) adapter);
        adapter.setRetryClickListener(position -> {
            this.visiblePageForcedObs.onNext(this.pagingCalculator.calcPageForRetry(position));
        });
        // Must come after setAdapter, because updateRecyclerPagerUI fetches the adapter from the
        // RecyclerView. It draws whatever ListsHolder already holds for this filter.
        this.updateRecyclerPagerUI(this.listsHolder, filterId);
        this.visiblePageForcedObs.onNext(this.pagingCalculator.firstPageNumber);
        Utils.dumpLine("selectedReviewsFilterObs2");
    }

    private void handlePageLoaded(FilterPage<T> pageOfItems) throws Exception {
        Timber.i("thread2 worker?" + Thread.currentThread());
        Utils.dumpLine("visiblePageObs");
        this.cache.updatePage(pageOfItems);
        int filterId = pageOfItems.getFilterId();
        // An empty first page that loaded without error means the filter now has no items, so
        // stale items from earlier loads are dropped. An empty first page with an error keeps
        // them.
        if (pageOfItems.getNum() == this.pagingCalculator.firstPageNumber && pageOfItems.isEmpty() && !pageOfItems.isLoadError()) {
            this.cache.clear(filterId);
        }
        List<T> items = this.cache.queryItems(filterId, this.comparator);
        this.listsHolder.setListForFilter(filterId, items);
        // A failed page sets STATUS_FAILED; any page that loads, such as a retried one, sets
        // STATUS_OK again.
        if (pageOfItems.isLoadError()) {
            this.listsHolder.setStatusForFilter(filterId, ListsHolder.STATUS_FAILED);
        } else {
            this.listsHolder.setStatusForFilter(filterId, ListsHolder.STATUS_OK);
        }
        // The count is lowered only after the list and status are stored, and the event is sent
        // last, so the redraw it triggers reads all three new values.
        this.listsHolder.decLoading(filterId);
        this.cacheContentUpdatedForFilterId.onNext(filterId);
    }

    private void handleCacheUpdated(Integer filterId) throws Exception {
        Utils.dumpLine("cacheContentUpdatedForFilterId");
        // Events for other filters only update data; those filters are drawn when
        // handleFilterSelected runs for them.
        if (filterId.equals(this.selectedFilterObs.getValue())) {
            this.updateRecyclerPagerUI(this.listsHolder, filterId);
        }
    }

    public abstract RecyclerPagerAdapter<T> createNewAdapter();

    private void reloadFromRetryButton(View v) {
        this.visiblePageForcedObs.onNext(this.pagingCalculator.firstPageNumber);
    }

    private void reloadFromEmptyView(View v) {
        this.visiblePageForcedObs.onNext(this.pagingCalculator.firstPageNumber);
    }

    private void setupScrollListener() {
        this.recycler.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int firstPos = RecyclerPager.this.layoutManager.findFirstVisibleItemPosition();
                int lastPos = RecyclerPager.this.layoutManager.findLastVisibleItemPosition();
                int page = RecyclerPager.this.pagingCalculator.calcNextPageToLoad(firstPos, lastPos, dy);
                Timber.i("firstVisiblePos: %s, lastVisiblePos: %s, dy: %s -> page: %s", firstPos, lastPos, dy, page);
                RecyclerPager.this.visiblePageObs.onNext(page);
            }
        });
    }

    private void updateRecyclerPagerUI(ListsHolder<T> listsHolder, Integer filterId) {
        List<T> items = listsHolder.getListForFilter(filterId);
        int status = listsHolder.getStatus(filterId);
        this.adapter = (RecyclerPagerAdapter)this.recycler.getAdapter();
        this.adapter.setItems(items);
        int loading = listsHolder.isLoading(filterId) ? 1 : 0;
        boolean notLoading = loading == 0;
        // Loading with no items means the full-screen loader, and loading with items means an
        // in-list loader. When idle with no items, STATUS_OK means empty and STATUS_FAILED means
        // failed. When idle with items, STATUS_FAILED means a later page failed and shows an
        // in-list error.
        boolean firstPageMaybeLoading = loading != 0 && items.isEmpty();
        boolean morePagesLoading = loading != 0 && !items.isEmpty();
        boolean firstPageLoadedEmpty = notLoading && items.isEmpty() && status == ListsHolder.STATUS_OK;
        boolean firstPageFailed = notLoading && items.isEmpty() && status == ListsHolder.STATUS_FAILED;
        boolean morePagesFailed = notLoading && !items.isEmpty() && status == ListsHolder.STATUS_FAILED;
        Utils.dumpLine("cacheContentUpdatedForFilterId");
        // Without a CustomEmptyView the separate text, retry and progress views are toggled. With
        // one, it shows a single state: loading first, then error, then empty, otherwise content.
        if (this.emptyView == null) {
            // The progress bar becomes INVISIBLE rather than GONE.
            this.emptyListText.setVisibility(firstPageLoadedEmpty ? View.VISIBLE : View.GONE);
            this.retryPart.setVisibility(firstPageFailed ? View.VISIBLE : View.GONE);
            this.progressBar.setVisibility(firstPageMaybeLoading ? View.VISIBLE : View.INVISIBLE);
        } else {
            if (firstPageMaybeLoading) {
                this.emptyView.showLoading();
            } else if (firstPageFailed) {
                this.emptyView.showError();
            } else if (firstPageLoadedEmpty) {
                this.emptyView.showEmpty();
            } else {
                this.emptyView.showContent();
            }
        }
        this.adapter.setShowLoading(morePagesLoading);
        this.adapter.setShowError(morePagesFailed);
    }

    /**
     * Throws a RuntimeException if a required part is unset. The progress, text and retry views
     * are required only when no CustomEmptyView was given.
     */
    public void check() {
        this.checkNotNull(this.recycler);
        if (this.emptyView == null) {
            this.checkNotNull(this.progressBar);
            this.checkNotNull(this.emptyListText);
            this.checkNotNull(this.retryPart);
            this.checkNotNull(this.retryButton);
        }
        this.checkNotNull(this.initialFilter);
        this.checkNotNull(this.pagingCalculator);
        this.checkNotNull(this.cache);
    }

    @Override
    public abstract Observable<FilterPage<T>> requestItems(int filterId, int pageNo, int pageSize);

    /**
     * Re-requests the page at the top of the screen and the next one through the forced stream, so
     * distinctUntilChanged cannot drop them. For example, first visible position 25, page size 20
     * and first page 0 request pages 1 and 2.
     */
    public void forceUpdateVisiblePages() {
        int firstPos = this.layoutManager.findFirstVisibleItemPosition();
        int lastPos = this.layoutManager.findLastVisibleItemPosition();
        int page = this.pagingCalculator.calcVisiblePage(firstPos, lastPos);
        this.visiblePageForcedObs.onNext(page);
        this.visiblePageForcedObs.onNext(page + 1);
    }

    public RecyclerPagerAdapter<T> getAdapter() {
        return this.adapter;
    }

    public int getSelectedFilter() {
        return this.selectedFilterObs.getValue();
    }

    public void setInitialFilter(int initialFilter) {
        this.initialFilter = initialFilter;
    }

    public void setSelectedFilter(int filterId) {
        this.selectedFilterObs.onNext(filterId);
    }

    /**
     * Chooses the layout with separate views: as long as emptyView is null, check,
     * setupRetryButton and updateRecyclerPagerUI use these views.
     */
    public void setViews(RecyclerView recycler, ProgressBar progressBar, TextView emptyListText, View retryPart, Button retryButton) {
        this.recycler = recycler;
        this.progressBar = progressBar;
        this.emptyListText = emptyListText;
        this.retryPart = retryPart;
        this.retryButton = retryButton;
    }

    /**
     * Must run once, after the views, calculator and cache are set. Both PublishSubjects are
     * created before the scroll listener and subscriptions that push to them. selectedFilterObs
     * replays its value when subscribed, so setupObservables runs handleFilterSelected right away
     * on the calling thread, which therefore has to be the thread that owns the RecyclerView.
     */
    public void setup() {
        this.check();
        this.listsHolder = new ListsHolder<>();
        this.visiblePageForcedObs = PublishSubject.create();
        this.cacheContentUpdatedForFilterId = PublishSubject.create();
        this.setupScrollListener();
        this.setupRetryButton();
        this.setupObservables();
    }

    /**
     * The page stream is subscribed before the filter stream. Otherwise the first-page request
     * that handleFilterSelected pushes into the PublishSubject would have no subscriber and be
     * lost.
     */
    private void setupObservables() {
        this.selectedFilterObs = BehaviorSubject.createDefault(this.initialFilter);
        this.visiblePageObs = BehaviorSubject.createDefault(this.pagingCalculator.firstPageNumber);
        // flatMap lets page requests overlap, so pages can come back in any order. RamCache merges
        // them by id, and arrival order only affects list order when no comparator is set.
        Observable.merge(this.visiblePageForcedObs, this.visiblePageObs.distinctUntilChanged()).observeOn(Schedulers.computation()).flatMap(this::requestPage).subscribe(new PagerConsumer(this, 0), throwable -> Timber.e(throwable, "error after items visible page changed"));
        this.selectedFilterObs.distinctUntilChanged().subscribe(new PagerConsumer(this, 1), throwable -> Timber.e(throwable, "error after reviews filter selected"));
        // Redraws move to the main thread, whatever thread stored the page.
        this.cacheContentUpdatedForFilterId.observeOn(AndroidSchedulers.mainThread()).subscribe(new PagerConsumer(this, 2), throwable -> Timber.e(throwable, "error after cache updated for filter id"));
    }

    private void setupRetryButton() {
        if (this.emptyView == null) {
            this.retryButton.setOnClickListener(new PagerClickListener(this, 0));
        } else {
            // When a CustomEmptyView is present, the view itself is the retry target.
            this.emptyView.setOnClickListener(new PagerClickListener(this, 1));
        }
    }

    public void setViews(RecyclerView recycler, CustomEmptyView emptyView) {
        this.recycler = recycler;
        this.emptyView = emptyView;
    }

    /**
     * These static entry points let the branch-based PagerConsumer and PagerClickListener call the
     * private handlers. Checked exceptions are passed on unchanged through sneakyThrow.
     */
    public static void onCacheUpdated(RecyclerPager pager, Integer filterId) {
        try {
            pager.handleCacheUpdated(filterId);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onPageLoaded(RecyclerPager pager, FilterPage page) {
        try {
            pager.handlePageLoaded(page);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onRetryButtonClicked(RecyclerPager pager, View view) {
        pager.reloadFromRetryButton(view);
    }

    public static void onEmptyViewRetryClicked(RecyclerPager pager, View view) {
        pager.reloadFromEmptyView(view);
    }

    public static void onFilterSelected(RecyclerPager pager, Integer filterId) {
        try {
            pager.handleFilterSelected(filterId);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is erased at runtime, so the original Throwable is thrown as it is, and
        // the declared return value is never produced.
        throw (E) thrown;
    }

    public interface Listener {
        void onReloadRequested();
    }
}
