/*
 * Maps RecyclerView row positions to page numbers that start at firstPageNumber, with pageSize
 * rows per page. Every calculation divides by pageSize, so it must be non-zero.
 */
package ru.torvovio.app.recycler.paging;

public class RecyclerPagingCalculator {
    public final int firstPageNumber;
    public final int pageSize;
    public final int offsetToLoadNextPage;

    public RecyclerPagingCalculator(int firstPage, int pageSize, int offsetToLoadNextPage) {
        this.firstPageNumber = firstPage;
        this.offsetToLoadNextPage = offsetToLoadNextPage;
        this.pageSize = pageSize;
    }

    public int calcNextPageToLoad(int firstVisiblePos, int lastVisiblePos, int scrollDy) {
        int page;
        // -1 from the layout manager means no row is laid out, so the first page is chosen.
        if (firstVisiblePos == -1 || lastVisiblePos == -1) {
            page = this.firstPageNumber;
        } else {
            // Prefetching looks offsetToLoadNextPage rows past the last visible row when scrolling
            // down, or before the first visible row when scrolling up. For example, first page 1,
            // size 20, offset 5 and last visible row 17 give 1 + 22/20 = 2. Java division
            // truncates toward zero, so when scrolling up near the top, -3/20 still maps to the
            // first page.
            boolean scrollingDown = scrollDy >= 0;
            if (scrollingDown) {
                page = this.firstPageNumber + (lastVisiblePos + this.offsetToLoadNextPage) / this.pageSize;
            } else {
                page = this.firstPageNumber + (firstVisiblePos - this.offsetToLoadNextPage) / this.pageSize;
            }
        }
        return page;
    }

    public int calcPageForRetry(int firstMissingInCache) {
        // Example: position 40, pageSize 20, first page 1 gives 1 + 2 = 3. pageSize must be
        // non-zero.
        return this.firstPageNumber + firstMissingInCache / this.pageSize;
    }

    public int calcVisiblePage(int firstVisiblePos, int lastVisiblePos) {
        if (firstVisiblePos == -1 || lastVisiblePos == -1) {
            return this.firstPageNumber;
        }
        return this.firstPageNumber + firstVisiblePos / this.pageSize;
    }

    public int getPageSize() {
        return this.pageSize;
    }
}
