/*
 * Binds one order row. Four variables (an order item, a click listener and two Boolean flags) are
 * stored by their setters, and each setter marks a bit in mDirtyFlags and requests a rebind.
 * executeBindings later snapshots and clears those bits and pushes only the affected values into
 * the views. Title, details, offer icon and time label follow the item; status and fast icon
 * follow the item plus the my-orders flag; price, subscription icon and hot icon follow the item
 * plus the badge flag. Clicks on the root layout go through one callback, which reads the current
 * listener and item at click time.
 */
package ru.torvovio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.torvovio.app.R;

/**
 * Besides the base binding, this class implements the click-callback listener, so the
 * OnClickListener object built in the constructor can forward clicks to _internalCallbackOnClick
 * with its source id.
 */
public class OrderItemBindingImpl extends OrderItemBinding implements ru.torvovio.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views at binding indices 10 to 16 are located by these ids and only handed to the base
        // class. Indices 0 to 9, which the bindings write to, are not in this map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_guideline, 10);
        sViewsWithIds.put(R.id.bottom_guideline, 11);
        sViewsWithIds.put(R.id.left_guideline, 12);
        sViewsWithIds.put(R.id.right_guideline, 13);
        sViewsWithIds.put(R.id.order_budget, 14);
        sViewsWithIds.put(R.id.deleted_offer_icon, 15);
        sViewsWithIds.put(R.id.refund_status, 16);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback19;

    public OrderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 slots cover indices 0 to 16, which the private constructor reads. mapBindings
        // fills the array from the root's view tree before delegating.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private OrderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            );
        // Clears the tags on the written-to views once they have been mapped; setRootTag then
        // attaches this binding to the root.
        this.fastIcon.setTag(null);
        this.hotIcon.setTag(null);
        this.layout.setTag(null);
        this.offerIcon.setTag(null);
        this.orderDetails.setTag(null);
        this.orderPrice.setTag(null);
        this.orderStatus.setTag(null);
        this.orderTitle.setTag(null);
        this.subscriptionIcon.setTag(null);
        this.timeSinceBumped.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new ru.torvovio.app.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x10, which is part of every mask in executeBindings. The first pass therefore
        // binds every view, with null or false values where variables are still unset, and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole mask rather than OR-ing into it. Because 0x10 is contained in
                // 0x11, 0x15, 0x19 and 0x1d, the next pass refreshes all views and reattaches the
                // click callback.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll until the next executeBindings zeroes the
            // field under the same lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 11, 2, 7 and 8 are the same values the setters pass to notifyPropertyChanged; any
        // other id is rejected with false. A value of the wrong type makes the cast throw
        // ClassCastException.
        if (11 == variableId) {
            setOrderItem((ru.torvovio.app.database.OrderItem) variable);
        }
        else if (2 == variableId) {
            setClickListener((ru.torvovio.app.orders.list.OrdersAdapter.OnClickListener) variable);
        }
        else if (7 == variableId) {
            setIsMyOrders((java.lang.Boolean) variable);
        }
        else if (8 == variableId) {
            setNeedToShowPriceBadge((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderItem(@Nullable ru.torvovio.app.database.OrderItem OrderItem) {
        // Bit 0x1 is part of every value mask in executeBindings (0x11, 0x15, 0x19), so a new item
        // refreshes all data-driven views.
        this.mOrderItem = OrderItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable ru.torvovio.app.orders.list.OrdersAdapter.OnClickListener ClickListener) {
        // No mask in executeBindings tests bit 0x2. The listener is never pushed into a view; it
        // is read from mClickListener when a click arrives, so changing it needs no view update.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setIsMyOrders(@Nullable java.lang.Boolean IsMyOrders) {
        // Bit 0x4 appears only in mask 0x15, so a new value refreshes just the fast icon and the
        // order status.
        this.mIsMyOrders = IsMyOrders;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setNeedToShowPriceBadge(@Nullable java.lang.Boolean NeedToShowPriceBadge) {
        // Bit 0x8 appears only in mask 0x19, so a new value refreshes the hot icon, price and
        // subscription icon, while title, details and offer icon keep their values.
        this.mNeedToShowPriceBadge = NeedToShowPriceBadge;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with a local field count of 0, nothing is registered to report changes.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // orderItem
        ru.torvovio.app.database.OrderItem orderItem = mOrderItem;
        // clickListener
        ru.torvovio.app.orders.list.OrdersAdapter.OnClickListener clickListener = mClickListener;

        // With no listener the click is ignored; a null order item is still passed to onClick.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {
            clickListener.onClick(orderItem);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String orderDetailsGetDetails = null;
        int jAVA_LANG_BOOLEANOrderItemIsOfferedViewVISIBLEViewGONE = 0;
        java.lang.String orderTitleGetTitle = null;
        int hotIconVisibility = 0;
        boolean isMyOrdersJavaLangObjectNull = false;
        boolean orderItemIsOffered = false;
        boolean javaLangBooleanUnboxneedToShowPriceBadge = false;
        boolean orderItemIsEligibleForFree = false;

        synchronized(this) {
            // Snapshot and clear happen under the lock, so a setter that runs after this point
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.torvovio.app.database.OrderItem orderItem = mOrderItem;
        java.lang.Boolean isMyOrders = mIsMyOrders;
        java.lang.Boolean needToShowPriceBadge = mNeedToShowPriceBadge;
        // field dirty check
        if ((dirtyFlags & 0x1dL) != 0) {
            // field dirty check
            if ((dirtyFlags & 0x11L) != 0) {

                // With a null item, details and title stay null and isOffered stays false, so both
                // texts are cleared and the offer icon is hidden.
                if (orderItem != null) {
                    orderDetailsGetDetails = orderItem.getDetails();
                    orderTitleGetTitle = orderItem.getTitle();
                    orderItemIsOffered = orderItem.isOffered();
                }
                if((dirtyFlags & 0x11L) != 0) {
                    // dirty check
                    if (orderItemIsOffered) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // The offer icon is VISIBLE when isOffered() is true, otherwise GONE, so a hidden
                // icon takes no space in the layout.
                jAVA_LANG_BOOLEANOrderItemIsOfferedViewVISIBLEViewGONE = ((orderItemIsOffered) ? (android.view.View.VISIBLE):(android.view.View.GONE));
            }
        }
        // field dirty check
        if ((dirtyFlags & 0x15L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset my-orders flag behaves as
            // false.
            isMyOrdersJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(isMyOrders);
        }
        // field dirty check
        if ((dirtyFlags & 0x19L) != 0) {
            // The badge flag follows the same null-to-false rule. Its result also picks bit 0x400
            // (true) or 0x200 (false) in the local flags.
            javaLangBooleanUnboxneedToShowPriceBadge = androidx.databinding.ViewDataBinding.safeUnbox(needToShowPriceBadge);
            if((dirtyFlags & 0x19L) != 0) {
                // dirty check
                if (javaLangBooleanUnboxneedToShowPriceBadge) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        }
        // isEligibleForFree() is only read when the badge flag is true (bit 0x400). Example: badge
        // true with an eligible item gives 0x400, eligibility true and the hot icon VISIBLE; badge
        // false leaves eligibility false and the icon GONE whatever the item reports.
        if ((dirtyFlags & 0x400L) != 0) {
            if (orderItem != null) {
                // read orderItem.isEligibleForFree()
                orderItemIsEligibleForFree = orderItem.isEligibleForFree();
            }
        }
        // field dirty check
        if ((dirtyFlags & 0x19L) != 0) {
            // the hot icon is only shown together with the price badge
            if (!javaLangBooleanUnboxneedToShowPriceBadge) {
                orderItemIsEligibleForFree = false;
            }
            if((dirtyFlags & 0x19L) != 0) {
                // dirty check
                if (orderItemIsEligibleForFree) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            hotIconVisibility = ((orderItemIsEligibleForFree) ? (android.view.View.VISIBLE):(android.view.View.GONE));
        }

        // field dirty check
        if ((dirtyFlags & 0x15L) != 0) {
            // Both helpers receive the item itself (possibly null) and the unboxed flag. They run
            // when the item, the my-orders flag or everything has changed.
            ru.torvovio.app.orders.list.OrdersBindingsKt.setFastCallIconVisibility(this.fastIcon, orderItem, isMyOrdersJavaLangObjectNull);
            ru.torvovio.app.orders.list.OrdersBindingsKt.setOrderStatus(this.orderStatus, orderItem, isMyOrdersJavaLangObjectNull);
        }
        // field dirty check
        if ((dirtyFlags & 0x19L) != 0) {

            // Example: after only setNeedToShowPriceBadge, dirtyFlags is 0x8. Mask 0x19 matches,
            // so this block runs, while the 0x15 and 0x11 blocks are skipped and title, details
            // and status keep their earlier values.
            this.hotIcon.setVisibility(hotIconVisibility);
            ru.torvovio.app.orders.list.OrdersBindingsKt.setOrderPrice(this.orderPrice, orderItem, javaLangBooleanUnboxneedToShowPriceBadge);
            ru.torvovio.app.orders.list.OrdersBindingsKt.setSubscriptionIconVisibility(this.subscriptionIcon, orderItem, javaLangBooleanUnboxneedToShowPriceBadge);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The callback object is attached only on a full invalidate (0x10). It stays valid
            // across listener changes because it forwards to _internalCallbackOnClick.
            this.layout.setOnClickListener(mCallback19);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.offerIcon.setVisibility(jAVA_LANG_BOOLEANOrderItemIsOfferedViewVISIBLEViewGONE);
            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so
            // rebinding the same item does not needlessly reset these views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderDetails, orderDetailsGetDetails);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderTitle, orderTitleGetTitle);
            ru.torvovio.app.orders.list.OrdersBindingsKt.setTimeSinceBumped(this.timeSinceBumped, orderItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): orderItem
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): isMyOrders
        flag 3 (0x8L): needToShowPriceBadge
        flag 4 (0x10L): null
    flag mapping end*/
}
