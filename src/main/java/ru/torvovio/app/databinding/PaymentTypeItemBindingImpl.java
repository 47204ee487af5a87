/*
 * Keeps one payment-type row in sync with its PaymentTypeHolder. The holder's checked
 * ObservableField drives the radio button and its payment type's name drives the title, while the
 * click listener is read only when the row or the radio button is clicked. Setters and observable
 * changes mark bits in mDirtyFlags and request a rebind. executeBindings snapshots and clears the
 * bits, re-registers the observer on the holder's current checked field, and updates only the
 * views whose inputs changed.
 */
package ru.torvovio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PaymentTypeItemBindingImpl extends PaymentTypeItemBinding implements ru.torvovio.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All three views sit at indices 0 to 2 of the bindings array, so no id map is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.radiobutton.MaterialRadioButton mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public PaymentTypeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout at 0, the radio button at 1 and the title at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PaymentTypeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the checked ObservableField registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.radiobutton.MaterialRadioButton) bindings[1];
        this.mboundView1.setTag(null);
        this.typeTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ru.torvovio.app.generated.callback.OnClickListener(this, 1);
        mCallback2 = new ru.torvovio.app.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both value masks (0xb and 0xa), so the first pass binds the
                // checked state and the title as well as attaching both click listeners.
                mDirtyFlags = 0x8L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 and 2 match the ids the two setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (13 == variableId) {
            setPaymentTypeHolder((ru.torvovio.app.orders.subscriptions.payment.PaymentTypeHolder) variable);
        }
        else if (2 == variableId) {
            setClickListener((ru.torvovio.app.orders.subscriptions.payment.PaymentTypeClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPaymentTypeHolder(@Nullable ru.torvovio.app.orders.subscriptions.payment.PaymentTypeHolder PaymentTypeHolder) {
        this.mPaymentTypeHolder = PaymentTypeHolder;
        synchronized(this) {
            // Bit 0x2 is in both masks, so a new holder re-reads the checked state and the title,
            // and moves the observer registration to the new holder's field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable ru.torvovio.app.orders.subscriptions.payment.PaymentTypeClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x4 is in no mask: the listener is read at click time, so nothing in the views
            // changes.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePaymentTypeHolderChecked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePaymentTypeHolderChecked(androidx.databinding.ObservableField<java.lang.Boolean> PaymentTypeHolderChecked, int fieldId) {
        // Only fieldId 0 counts as a change: it sets bit 0x1 and returns true, so a rebind
        // follows. Example: holder.checked.set(true) leads here, dirtyFlags becomes 0x1, and the
        // next pass updates only the radio button, because 0x1 is in mask 0xb but not in 0xa.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Both sources call onPaymentTypeClick with the holder read at click time. When no
        // listener is set the click is dropped, while a null holder is still passed on.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;
                // clickListener
                ru.torvovio.app.orders.subscriptions.payment.PaymentTypeClickListener clickListener = mClickListener;
                // paymentTypeHolder
                ru.torvovio.app.orders.subscriptions.payment.PaymentTypeHolder paymentTypeHolder = mPaymentTypeHolder;

                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onPaymentTypeClick(paymentTypeHolder);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // paymentTypeHolder
                ru.torvovio.app.orders.subscriptions.payment.PaymentTypeHolder paymentTypeHolder = mPaymentTypeHolder;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull_1 = false;
                // clickListener
                ru.torvovio.app.orders.subscriptions.payment.PaymentTypeClickListener clickListener = mClickListener;

                clickListenerJavaLangObjectNull_1 = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull_1) {
                    clickListener.onPaymentTypeClick(paymentTypeHolder);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String paymentTypeHolderPaymentTypeName = null;
        ru.torvovio.app.api.billing.PaymentType paymentTypeHolderPaymentType = null;
        java.lang.Boolean paymentTypeHolderCheckedGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> paymentTypeHolderChecked = null;
        boolean paymentTypeHolderCheckedGetJavaLangObjectNull = false;

        synchronized(this) {
            // Snapshot and clear happen under the lock, so bits set afterwards by a setter or an
            // observable change lead to a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.torvovio.app.orders.subscriptions.payment.PaymentTypeHolder paymentTypeHolder = mPaymentTypeHolder;
        // field dirty check
        if ((dirtyFlags & 0xbL) != 0) {
            // field dirty check
            if (paymentTypeHolder != null) {
                // read paymentTypeHolder.checked
                paymentTypeHolderChecked = paymentTypeHolder.getChecked();
            }

            // Runs whenever the holder, its checked value or everything changed, even when the
            // field is null. This moves the observer off an old holder's field and onto the
            // current one; a null field unregisters slot 0.
            updateRegistration(0, paymentTypeHolderChecked);

            // field dirty check
            if (paymentTypeHolderChecked != null) {
                // read paymentTypeHolder.checked.get()
                paymentTypeHolderCheckedGet = paymentTypeHolderChecked.get();
            }

            // A null holder, a null field or a field holding null all unbox to false, which leaves
            // the radio button unchecked.
            paymentTypeHolderCheckedGetJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(paymentTypeHolderCheckedGet);

            // field dirty check
            if ((dirtyFlags & 0xaL) != 0) {
                // field dirty check
                if (paymentTypeHolder != null) {
                    // read paymentTypeHolder.paymentType
                    paymentTypeHolderPaymentType = paymentTypeHolder.getPaymentType();
                }

                // field dirty check
                if (paymentTypeHolderPaymentType != null) {
                    // read paymentTypeHolder.paymentType.name
                    paymentTypeHolderPaymentTypeName = paymentTypeHolderPaymentType.getName();
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are attached once per full invalidate. They forward to
            // _internalCallbackOnClick and need no update when the listener changes.
            this.mboundView0.setOnClickListener(mCallback1);
            this.mboundView1.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // CompoundButtonBindingAdapter.setChecked only calls setChecked when the state
            // differs, so the button's change listeners do not fire needlessly.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, paymentTypeHolderCheckedGetJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // A null holder or a null payment type leaves the name null, which clears the title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeTitle, paymentTypeHolderPaymentTypeName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): paymentTypeHolder.checked
        flag 1 (0x2L): paymentTypeHolder
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
