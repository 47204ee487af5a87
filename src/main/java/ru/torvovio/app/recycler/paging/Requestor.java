/*
 * Supplies one page of items for a filter id, page number and page size, as an Observable of
 * FilterPage.
 */
package ru.torvovio.app.recycler.paging;

import io.reactivex.Observable;

public interface Requestor<T> {
    public Observable<FilterPage<T>> requestItems(int filterId, int pageNo, int pageSize);
}
