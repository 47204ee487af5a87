/*
 * Connects the fragment's emptyView and recyclerView fields to views in an inflated layout, and
 * disconnects them again on unbind. The constructor requires both ids to be present as views of
 * the right type.
 */
package ru.torvovio.app.transactions;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.stateview.StateView;

public class TransactionsFragment_ViewBinding implements Unbinder {
  private TransactionsFragment target;

  @UiThread
  public TransactionsFragment_ViewBinding(TransactionsFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", StateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.transactions_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionsFragment target = this.target;
    // A second unbind throws, since the first clears the target reference; after unbind both of
    // the fragment's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.recyclerView = null;
  }
}
