/*
 * Lets one Consumer class stand for seven different callbacks: each instance pairs a target object
 * with an index, and accept casts both the target and the emitted value to the types that index
 * expects before calling the matching static handler. The pairing is fixed at construction, so the
 * caller must pass a target and subscribe to values of the right types for its index; a mismatch
 * shows up only as a ClassCastException when a value arrives.
 */
package ru.torvovio.app.customer;

import io.reactivex.functions.Consumer;

import java.util.List;

import ru.torvovio.app.database.BudgetCategoryItem;
import ru.torvovio.app.database.CustomerInfoItem;
import ru.torvovio.app.deal.DealActivity;
import ru.torvovio.app.lifecycle.ActivityLifecycleLogger;
import ru.torvovio.app.messaging.ThreadMessagesPresenter;
import ru.torvovio.app.messaging.ui.ThreadListFragment;
import ru.torvovio.app.recommendations.SimilarOrdersInfoViewModel;
import ru.torvovio.app.room.messaging.threads.ThreadItemNew;
import ru.torvovio.app.transactions.TransactionsPresenter;

// Shared consumer that forwards the emitted value to a handler chosen by switchIndex.
public final class DispatchingConsumer implements Consumer {
  /**
   * Values 0 to 5 select a named case; 6 and every other value, negative ones included, fall to
   * the default branch.
   */
  public final int switchIndex;
  public final Object target;

  public DispatchingConsumer(Object target, int switchIndex) {
    this.switchIndex = switchIndex;
    this.target = target;
  }

  @Override
  public final void accept(Object value) {
    switch(this.switchIndex) {
      case 0:
        CustomerCardDialogFragment.refreshCardView((CustomerCardDialogFragment)this.target, (CustomerInfoItem)value);
        break;
      case 1:
        DealActivity.onDealFailed((DealActivity)this.target, (Throwable)value);
        break;
      case 2:
        ActivityLifecycleLogger.logLifecycleEvent((ActivityLifecycleLogger)this.target, (String)value);
        break;
      case 3:
        ThreadMessagesPresenter.updateThreadItem((ThreadMessagesPresenter)this.target, (ThreadItemNew)value);
        break;
      case 4:
        ThreadListFragment.applyThreads((ThreadListFragment)this.target, (List)value);
        break;
      case 5:
        SimilarOrdersInfoViewModel.storeUserBudgetTitle((SimilarOrdersInfoViewModel)this.target, (BudgetCategoryItem)value);
        break;
      // Index 6 and any unlisted index land here, so the target must be a TransactionsPresenter
      // and the value a Throwable.
      default:
        TransactionsPresenter.onTransactionsError((TransactionsPresenter)this.target, (Throwable)value);
    }
  }
}
