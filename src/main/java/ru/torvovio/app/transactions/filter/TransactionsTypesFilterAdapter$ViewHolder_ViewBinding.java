/*
 * Fills the title radio button of a TransactionsTypesFilterAdapter.ViewHolder from its item view
 * and clears it on unbind. Construction throws if the title id is absent or not a RadioButton.
 */
package ru.torvovio.app.transactions.filter;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class TransactionsTypesFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
    public TransactionsTypesFilterAdapter.ViewHolder target;

    @UiThread
    public TransactionsTypesFilterAdapter$ViewHolder_ViewBinding(TransactionsTypesFilterAdapter.ViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransactionsTypesFilterAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind fail at the check above.
        this.target = null;

        target.title = null;
    }
}
