/*
 * Routes values from RecyclerPager's Rx streams to its static handlers, chosen by the branch given
 * at construction. Branch 0 gets a loaded FilterPage, branch 1 a newly selected filter id, and any
 * other branch a filter id whose cached content changed.
 */
package ru.torvovio.app.recycler.paging;

import io.reactivex.functions.Consumer;

public final class PagerConsumer
implements Consumer {
    public final int branch;
    public final RecyclerPager pager;

    public PagerConsumer(RecyclerPager recyclerPager, int branch) {
        this.branch = branch;
        this.pager = recyclerPager;
    }

    @Override
    public final void accept(Object object) {
        switch (this.branch) {
            case 0: {
                RecyclerPager.onPageLoaded(this.pager, (FilterPage)object);
                return;
            }
            case 1: {
                RecyclerPager.onFilterSelected(this.pager, (Integer)object);
                return;
            }
        }
        RecyclerPager.onCacheUpdated(this.pager, (Integer)object);
    }
}
