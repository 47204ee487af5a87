/*
 * Fills a transaction debit row from a Transaction and routes clicks on the order text and the
 * receipt button to a TransactionClickListener. Setting the transaction marks bit 0x2, and the
 * next executeBindings pass refreshes amount, date, order, payer and type. Setting the click
 * listener marks bit 0x1, which no section of executeBindings tests, because the listener and
 * transaction are read only when a click arrives. The two listeners are attached when bit 0x4 is
 * set, which invalidateAll does, and with no id map every view is located by its binding tag.
 */
package ru.torvovio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TransactionDebitItemBindingImpl extends TransactionDebitItemBinding implements ru.torvovio.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null means no untagged views need to be located by id; every one of the seven slots is
     * filled by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Source id 2, attached to the receipt button; mCallback11 below has source id 1 and goes on
     * the order text.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public TransactionDebitItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: index 0 is the root ConstraintLayout and 1 to 6 are the six views handed to
        // the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TransactionDebitItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Bindings index order differs from the parameter order: type is 1, order 2, amount 3,
        // date 4, payer 5, receipt button 6.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // Each tagged view has its binding tag cleared once it has been mapped.
        this.amount.setTag(null);
        this.date.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.order.setTag(null);
        this.payer.setTag(null);
        this.receiptButton.setTag(null);
        this.type.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new ru.torvovio.app.generated.callback.OnClickListener(this, 2);
        mCallback11 = new ru.torvovio.app.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4 so the first pass both fills the texts and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both the 0x6 and 0x4 masks, so a full invalidation refreshes
                // everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 17 match the ids the setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (2 == variableId) {
            setClickListener((ru.torvovio.app.transactions.TransactionClickListener) variable);
        }
        else if (17 == variableId) {
            setTransaction((ru.torvovio.app.api.billing.transactions.Transaction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable ru.torvovio.app.transactions.TransactionClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 falls outside masks 0x6 and 0x4, so a pass that only has this bit updates no
            // view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setTransaction(@Nullable ru.torvovio.app.api.billing.transactions.Transaction Transaction) {
        this.mTransaction = Transaction;
        synchronized(this) {
            // Bit 0x2 hits mask 0x6, so the next pass re-reads type and shortName and reapplies
            // all five text bindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observable slots there are no field changes to map.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setter that races with this pass leaves its bit for
            // the next one.
            mDirtyFlags = 0;
        }
        java.lang.String transactionType = null;
        ru.torvovio.app.api.billing.transactions.Transaction transaction = mTransaction;
        java.lang.String transactionClientName = null;

        // 0x6 is 0x2 plus 0x4: a new transaction or a full invalidation; with a null transaction,
        // type and shortName stay null.
        if ((dirtyFlags & 0x6L) != 0) {


            if (transaction != null) {
                // read transaction.type
                transactionType = transaction.getType();
                // read transaction.shortName
                transactionClientName = transaction.getShortName();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The three helpers receive the whole transaction, null included, rather than values
            // read here.
            ru.torvovio.app.transactions.TransactionsBindingsKt.setAmount(this.amount, transaction);
            ru.torvovio.app.transactions.TransactionsBindingsKt.setDate(this.date, transaction);
            ru.torvovio.app.transactions.TransactionsBindingsKt.setOrder(this.order, transaction);
            // payer shows the transaction's shortName and type shows its type, each possibly null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.payer, transactionClientName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.type, transactionType);
        }
        // Listeners are reattached only on a full invalidation, not when the transaction changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.order.setOnClickListener(mCallback11);
            this.receiptButton.setOnClickListener(mCallback12);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source id 1 comes from the order text and source id 2 from the receipt button; any
            // other id does nothing.
            case 1: {
                // transaction
                ru.torvovio.app.api.billing.transactions.Transaction transaction = mTransaction;
                // clickListener
                ru.torvovio.app.transactions.TransactionClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    // The transaction read at click time is passed, and it may be null; a null
                    // listener ignores the click.
                    clickListener.onOrderClick(transaction);
                }
                break;
            }
            case 2: {
                // transaction
                ru.torvovio.app.api.billing.transactions.Transaction transaction = mTransaction;
                // clickListener
                ru.torvovio.app.transactions.TransactionClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    // Same as the order click but calls onReceiptClick, again with the transaction
                    // current at click time.
                    clickListener.onReceiptClick(transaction);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): transaction
        flag 2 (0x4L): null
    flag mapping end*/
}
