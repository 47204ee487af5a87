/*
 * Keeps three things for each filter id: its current item list, a count of page requests still in
 * flight, and its last load status. Every method is synchronized on the instance, so the worker
 * threads that store pages and the main thread that draws them take turns. RecyclerPager raises
 * the count when it sends a request and lowers it when a page comes back, then reads all three
 * values to choose what to show.
 */
package ru.torvovio.app.recycler.paging;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ru.torvovio.app.utils.MutableInt;

import timber.log.Timber;

public class ListsHolder<T> {
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_OK = 1;
    private HashMap<Integer, List<T>> holder = new HashMap<>();
    /**
     * incLoading adds one per request and decLoading takes one away per returned page, so
     * isLoading stays true until every request that was started has come back.
     */
    private HashMap<Integer, MutableInt> loadingMap = new HashMap<>();
    private HashMap<Integer, Integer> statusMap = new HashMap<>();

    public synchronized void decLoading(int filterId) {
        Timber.v("decLoading for filterId %s", Integer.valueOf(filterId));
        MutableInt count = this.loadingMap.get(filterId);
        if (count == null) {
            count = new MutableInt(0);
            this.loadingMap.put(filterId, count);
        }
        count.value--;
        // Clamped at zero. An extra decLoading, for example on a filter that was never incremented
        // (0 - 1 = -1, then 0), cannot leave a negative count that would hide the next request's
        // loading state.
        if (count.value < 0) {
            count.value = 0;
        }
        Timber.v("loading dec: count for filter %s is %s", Integer.valueOf(filterId), Integer.valueOf(count.value));
    }

    public synchronized List<T> getListForFilter(int filterId) {
        List<T> list;
        list = this.holder.get(filterId);
        if (list == null) {
            // A filter with no stored list yields an empty immutable list instead of null, so
            // callers must not add to the returned list.
            list = Collections.emptyList();
        }
        return list;
    }

    public synchronized int getStatus(int filterId) {
        int status;
        Integer statusObj = this.statusMap.get(filterId);
        if (statusObj != null) {
            status = statusObj.intValue();
        } else {
            // A filter with no recorded status counts as OK, so no error shows before its first
            // load finishes.
            status = STATUS_OK;
        }
        return status;
    }

    public synchronized void incLoading(int filterId) {
        Timber.v("incLoading for filterId %s", Integer.valueOf(filterId));
        MutableInt count = this.loadingMap.get(filterId);
        if (count == null) {
            count = new MutableInt(0);
            this.loadingMap.put(filterId, count);
        }
        count.value++;
        Timber.v("loading inc: count for filter %s is %s", Integer.valueOf(filterId), Integer.valueOf(count.value));
    }

    public synchronized boolean isLoading(int filterId) {
        MutableInt count;
        count = this.loadingMap.get(filterId);
        boolean loading = true;
        if (count == null || count.value <= 0) {
            loading = false;
        }
        Timber.v("loading for filter %s is %s", Integer.valueOf(filterId), Boolean.valueOf(loading));
        return loading;
    }

    public synchronized void setListForFilter(int filterId, List<T> items) {
        this.holder.put(filterId, items);
    }

    public synchronized void setStatusForFilter(int filterId, int status) {
        Timber.v("status for filter %s set to %s", Integer.valueOf(filterId), Integer.valueOf(status));
        this.statusMap.put(Integer.valueOf(filterId), Integer.valueOf(status));
    }
}
