/*
 * Fills a subscription option row from one SubscriptionOption. setOption stores the option, ORs
 * dirty bit 0x1 and requests a rebind. executeBindings then passes the option to two binding
 * adapters, one for the title text and one for the discount label. Bit 0x2 means a full refresh;
 * the constructor sets it through invalidateAll, so the first pass runs both adapters even before
 * any option is set, with null.
 */
package ru.torvovio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.torvovio.app.R;

public class SubscriptionOptionItemBindingImpl extends SubscriptionOptionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The cost and check views carry no binding expression, so they are located by id at slots
        // 3 and 4. Slots 0 to 2 hold the root, the title and the discount.
        sViewsWithIds.put(R.id.option_cost, 3);
        sViewsWithIds.put(R.id.option_check, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SubscriptionOptionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the mapped array size, covering slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SubscriptionOptionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ru.nextexit.borderedtextview.BorderedTextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (ru.nextexit.borderedtextview.BorderedTextView) bindings[2]
            );
        // The root layout is kept in its own private field, because the base class has no field
        // for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.optionTitle.setTag(null);
        this.subscriptionDiscount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only the full-refresh bit, which the 0x3 mask
                // in executeBindings matches.
                mDirtyFlags = 0x2L;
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
        // 10 is the only variable id accepted. Any other id returns false, so the caller knows the
        // value was ignored.
        if (10 == variableId) {
            setOption((ru.torvovio.app.api.subscription.SubscriptionOption) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOption(@Nullable ru.torvovio.app.api.subscription.SubscriptionOption Option) {
        this.mOption = Option;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told at once, but the views are written only when the scheduled
        // executeBindings runs.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the bits together under the lock. A setOption that arrives mid-pass
            // then sets a new bit instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.torvovio.app.api.subscription.SubscriptionOption option = mOption;

        // 0x3 is the option bit or the full-refresh bit. Either one reruns both adapters with the
        // current option, which may be null.
        if ((dirtyFlags & 0x3L) != 0) {

            ru.torvovio.app.orders.subscriptions.summary.SubscriptionsSummaryBindingsKt.setOptionTitle(this.optionTitle, option);
            ru.torvovio.app.orders.subscriptions.summary.SubscriptionsSummaryBindingsKt.setOptionDiscount(this.subscriptionDiscount, option);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): option
        flag 1 (0x2L): null
    flag mapping end*/
}
