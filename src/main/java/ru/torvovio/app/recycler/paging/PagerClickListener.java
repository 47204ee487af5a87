/*
 * Routes a click to RecyclerPager: branch 0 goes to the retry-button handler and any other branch
 * to the empty-view handler. Both handlers force the first page to be requested again.
 */
package ru.torvovio.app.recycler.paging;

import android.view.View;

public final class PagerClickListener
implements View.OnClickListener {
    public final int branch;
    public final RecyclerPager pager;

    public PagerClickListener(RecyclerPager recyclerPager, int branch) {
        this.branch = branch;
        this.pager = recyclerPager;
    }

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 0: {
                RecyclerPager.onRetryButtonClicked(this.pager, view);
                return;
            }
        }
        RecyclerPager.onEmptyViewRetryClicked(this.pager, view);
    }
}
