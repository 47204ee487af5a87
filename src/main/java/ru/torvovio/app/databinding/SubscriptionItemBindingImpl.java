/*
 * Binds one category row of a list to a CatalogCategory and an expanded flag. setCategory and
 * setIsExpanded each store their value, OR a dirty bit under the object lock and request a rebind.
 * executeBindings later takes those bits and pushes only the changed values into the views: the
 * arrow icon follows the expanded state, and the title and cost texts follow the category. Bit 0x4
 * stands for a full refresh, and the constructor sets it through invalidateAll, so the first pass
 * writes every bound view.
 */
package ru.torvovio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.torvovio.app.R;

public class SubscriptionItemBindingImpl extends SubscriptionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without a binding expression are found by id and put at fixed slots 4 to 6 of the
     * array that mapBindings returns. Slots 0 to 3 hold the root layout, the arrow, the title and
     * the cost.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.category_check, 5);
        sViewsWithIds.put(R.id.category_active_status, 6);
    }

    public SubscriptionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of that mapped array, covering slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SubscriptionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tags that were used to locate these views during mapping, so the views get a
        // free tag back. setRootTag then stores this binding on the root, so it can be found again
        // from that view.
        this.arrowIcon.setTag(null);
        this.categoryCost.setTag(null);
        this.categoryTitle.setTag(null);
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only the full-refresh bit. That bit falls
                // inside both masks tested in executeBindings, so every bound view is rewritten.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 and 1 are the only variable ids this binding accepts. Any other id returns false, so
        // the caller can tell the variable was not taken.
        if (6 == variableId) {
            setIsExpanded((java.lang.Boolean) variable);
        }
        else if (1 == variableId) {
            setCategory((ru.torvovio.app.api.profile.catalogcalls.categories.CatalogCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsExpanded(@Nullable java.lang.Boolean IsExpanded) {
        this.mIsExpanded = IsExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about the change at once, but the arrow changes only when the scheduled
        // executeBindings runs.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setCategory(@Nullable ru.torvovio.app.api.profile.catalogcalls.categories.CatalogCategory Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the bits in one locked step. A setter that runs during this pass then
        // sets a fresh bit and gets its own rebind instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isExpanded = mIsExpanded;
        ru.torvovio.app.api.profile.catalogcalls.categories.CatalogCategory category = mCategory;
        boolean isExpandedBoolean = false;
        java.lang.String categoryTitle = null;

        // 0x5 is the isExpanded bit or the full-refresh bit. A null isExpanded unboxes to false.
        if ((dirtyFlags & 0x5L) != 0) {



                    // read safeUnbox(isExpanded)
                    isExpandedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isExpanded);
        }
        // Example: after setCategory alone the bits are 0x2. Since 0x2 & 0x5 is 0, the arrow is
        // left alone; since 0x2 & 0x6 is 0x2, the title and cost are rewritten. A null category
        // leaves the title null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (category != null) {
                    // read category.title
                    categoryTitle = category.getTitle();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ru.torvovio.app.orders.subscriptions.SubscriptionsBindingsKt.setArrowIcon(this.arrowIcon, isExpandedBoolean);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The cost adapter receives the whole category, null included, while the title gets
            // only the text read from it.
            ru.torvovio.app.orders.subscriptions.SubscriptionsBindingsKt.setAmountText(this.categoryCost, category);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryTitle, categoryTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isExpanded
        flag 1 (0x2L): category
        flag 2 (0x4L): null
    flag mapping end*/
}
