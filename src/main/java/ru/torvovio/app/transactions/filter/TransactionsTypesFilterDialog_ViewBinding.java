/*
 * Sets the dialog's recyclerView from types_recycler_view in the constructor and clears it in
 * unbind.
 */
package ru.torvovio.app.transactions.filter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

/**
 * Binds the dialog's type list under source, the root its onCreateView inflates.
 */
public class TransactionsTypesFilterDialog_ViewBinding implements Unbinder {
  private TransactionsTypesFilterDialog target;

  @UiThread
  public TransactionsTypesFilterDialog_ViewBinding(TransactionsTypesFilterDialog target, View source) {
    this.target = target;

    // Throws if source holds no view with this id, or one that is not a RecyclerView, naming
    // recyclerView in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.types_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionsTypesFilterDialog target = this.target;
    // Unbind is one-shot: target is nulled next, so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
