/*
 * Lets list adapters and a list screen attach one click listener per row that remembers the row
 * position it was created for. The position is fixed when the listener is built. Kinds 0 and 2
 * call instance methods, and kind 1 and the default call static ones.
 */
package ru.torvovio.app;

import android.view.View;

import ru.torvovio.app.master.MasterReviewsAdapter;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.profile.portfolio.PortfolioAdapter;

// Forwards a positioned click to the callback selected by kind.
public final  class ViewClickDispatcher implements View.OnClickListener {
    
    final public int kind;
    final public Object target;
    final public int position;

    public ViewClickDispatcher(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }
    
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: { ((ImagesAdapter) target).handleDeleteClick(position, view); break; }
            case 1: { MasterReviewsAdapter.retryClick((MasterReviewsAdapter) target, position, view); break; }
            case 2: { ((OrdersActivity) target).onRetryClicked(position, view); break; }
            // Kind 3 and any value outside 0 to 2 go to the portfolio adapter's retry handler.
            default: { PortfolioAdapter.handleRetryClick((PortfolioAdapter) target, position, view); break; }
        }
    }
}
