/*
 * Declares the views and the two bindable variables, a click listener and a transaction, of the
 * transaction debit item layout, plus static ways to inflate or bind it. The six view fields are
 * set once by the constructor; the variables are written by abstract setters from a subclass and
 * read back by the getters. All inflate and bind overloads resolve to
 * R.layout.transaction_debit_item, using DataBindingUtil's default component unless one is passed.
 */
package ru.torvovio.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ru.torvovio.app.R;
import ru.torvovio.app.api.billing.transactions.Transaction;
import ru.torvovio.app.transactions.TransactionClickListener;

public abstract class TransactionDebitItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView amount;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView order;

    @NonNull
    public final TextView payer;

    @NonNull
    public final MaterialButton receiptButton;

    @NonNull
    public final TextView type;

    /**
     * Writing this field directly skips the setter, so no dirty bit is set; since the subclass
     * reads it only when a click arrives, such a write still reaches the next click.
     */
    @Bindable
    public TransactionClickListener mClickListener;
    /**
     * Writing this field directly leaves the shown texts stale until something sets the
     * transaction bit or invalidates the binding.
     */
    @Bindable
    public Transaction mTransaction;

    /**
     * Views are assigned in parameter order, so the subclass must pass them as amount, date,
     * order, payer, receipt button, type.
     */
    public TransactionDebitItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView amount, TextView date, TextView order, TextView payer, MaterialButton receiptButton,
        TextView type) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amount = amount;
        this.date = date;
        this.order = order;
        this.payer = payer;
        this.receiptButton = receiptButton;
        this.type = type;
    }

    public abstract void setClickListener(@Nullable TransactionClickListener clickListener);

    @Nullable
    public TransactionClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setTransaction(@Nullable Transaction transaction);

    @Nullable
    public Transaction getTransaction() {
        return mTransaction;
    }

    @NonNull
    public static TransactionDebitItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Defers with the default component to the overload that inflates with no parent and no
        // attach.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TransactionDebitItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TransactionDebitItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The generic argument sets the return type, so no cast is needed by callers.
        return ViewDataBinding.<TransactionDebitItemBinding>inflateInternal(inflater, R.layout.transaction_debit_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TransactionDebitItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<TransactionDebitItemBinding>inflateInternal(inflater, R.layout.transaction_debit_item, null, false, component);
    }

    public static TransactionDebitItemBinding bind(@NonNull android.view.View view) {
        // Uses the default component and defers to the deprecated overload.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TransactionDebitItemBinding bind(@NonNull android.view.View view,
        @Nullable Object component) {
        // The cast fails with a ClassCastException if the view's binding is not of this type.
        return (TransactionDebitItemBinding)bind(component, view, R.layout.transaction_debit_item);
    }
}
