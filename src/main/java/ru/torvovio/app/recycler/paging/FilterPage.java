/*
 * A Page of items tagged with the filter id it was requested for, plus a flag for a failed load;
 * RecyclerPager reads both when the page arrives.
 */
package ru.torvovio.app.recycler.paging;

import ru.torvovio.app.api.Page;

public class FilterPage<T> extends Page<T> {
    private int filterId;
    private boolean loadError = false;

    public FilterPage(int pageNum) {
        super(pageNum);
    }

    public int getFilterId() {
        return this.filterId;
    }

    public boolean isLoadError() {
        return this.loadError;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public void setLoadError(boolean loadError) {
        this.loadError = loadError;
    }
}
