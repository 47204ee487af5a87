/*
 * Binds the subscriptions screen to a SubscriptionsViewModel. setViewModel stores the model;
 * executeBindings then reads two LiveData values from it and registers as an observer on each, so
 * later emissions mark their own dirty bit through onFieldChange. The card's visibility follows
 * one LiveData, the total text follows the other, and the button at slot 3 gets a click listener
 * that forwards to the model's proceed. Setters and change callbacks only OR bits into mDirtyFlags
 * and request a rebind. executeBindings takes and clears those bits under the object lock and
 * rewrites only the views whose mask matches.
 */
package ru.torvovio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.torvovio.app.R;

public class SubscriptionsFragmentBindingImpl extends SubscriptionsFragmentBinding implements ru.torvovio.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views without binding expressions are found by id at slots 4 to 8. Slots 0 to 3 hold the
        // root StateView, the card, the total text and the button.
        sViewsWithIds.put(R.id.subscriptions_benefit_hint_1, 4);
        sViewsWithIds.put(R.id.subscriptions_benefit_hint_2, 5);
        sViewsWithIds.put(R.id.subscriptions_benefit_hint_3, 6);
        sViewsWithIds.put(R.id.delim, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
    }
    // views
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
        /**
         * Click handler behind mCallback18; sourceId is not checked. The model is read when the
         * click happens, not when the listener was attached. A later setViewModel therefore takes
         * effect without reattaching, and a click while no model is set does nothing.
         */
        @Override
        public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
            // localize variables for thread safety
            ru.torvovio.app.orders.subscriptions.SubscriptionsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.proceed();
            }
        }

    public SubscriptionsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the mapped array size, covering slots 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SubscriptionsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: slot 0 for the visibility LiveData and slot 1 for the
        // categories-text LiveData.
        super(bindingComponent, root, 2
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            , (ru.torvovio.app.view.stateview.StateView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.cardView.setTag(null);
        this.categoriesTotalText.setTag(null);
        this.emptyView.setTag(null);
        this.mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new ru.torvovio.app.generated.callback.OnClickListener(this, 1);
        // Must run after mCallback18 exists, because the full refresh it schedules is what
        // attaches that listener to the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only the full-refresh bit 0x8. It matches every mask in executeBindings,
                // including the one that attaches the click listener.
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
        // 18 is the only variable id accepted; any other id returns false.
        if (18 == variableId) {
            setViewModel((ru.torvovio.app.orders.subscriptions.SubscriptionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.torvovio.app.orders.subscriptions.SubscriptionsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so a new model makes executeBindings reread and
            // re-register both LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateLiveDataRegistration: 0
        // for visibility and 1 for the categories text.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPickedViewVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelPickedCategoriesString((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPickedViewVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPickedViewVisibility, int fieldId) {
        // Only field id 0, the id that LiveData changes report, marks the bit. Returning true
        // tells the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickedCategoriesString(androidx.lifecycle.LiveData<java.lang.String> ViewModelPickedCategoriesString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the bits in one locked step, so changes made during this pass set
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPickedCategoriesStringGetValue = null;
        ru.torvovio.app.orders.subscriptions.SubscriptionsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPickedCategoriesString = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelPickedViewVisibility = null;
        java.lang.Integer viewModelPickedViewVisibilityGetValue = null;
        int safeUnboxViewModelPickedViewVisibilityGetValue = 0;

        // 0xf is any bit at all; the inner masks then choose which LiveData to read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is the visibility bit, the model bit or the full-refresh bit.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPickedViewVisibility()
                        viewModelPickedViewVisibility = viewModel.getPickedViewVisibility();
                    }
                    // Moves the observer in slot 0 to the current LiveData, or drops it when the
                    // model or its LiveData is null. This runs even for null, so an old model's
                    // LiveData stops triggering rebinds.
                    updateLiveDataRegistration(0, viewModelPickedViewVisibility);


                    // A missing LiveData or a null value unboxes to 0, which is View.VISIBLE, so
                    // the card shows until a value arrives.
                    if (viewModelPickedViewVisibility != null) {
                        // read viewModelPickedViewVisibility.getValue()
                        viewModelPickedViewVisibilityGetValue = viewModelPickedViewVisibility.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelPickedViewVisibilityGetValue)
                    safeUnboxViewModelPickedViewVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPickedViewVisibilityGetValue);
            }
            // Example: only the text LiveData emits, so the bits are 0x2. Since 0x2 & 0xd is 0,
            // visibility is skipped; since 0x2 & 0xe is 0x2, the text is rewritten.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPickedCategoriesString()
                        viewModelPickedCategoriesString = viewModel.getPickedCategoriesString();
                    }
                    // Same registration step for slot 1, with the same handling of null.
                    updateLiveDataRegistration(1, viewModelPickedCategoriesString);


                    if (viewModelPickedCategoriesString != null) {
                        // read viewModelPickedCategoriesString.getValue()
                        viewModelPickedCategoriesStringGetValue = viewModelPickedCategoriesString.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Written only under 0xd, the same mask as the block that computed the value.
            // Otherwise the local would still hold 0 and force the card visible.
            this.cardView.setVisibility(safeUnboxViewModelPickedViewVisibilityGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null value, whether from a missing model or a missing LiveData, reaches the
            // adapter as null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoriesTotalText, viewModelPickedCategoriesStringGetValue);
        }
        // 0x8 is set only by invalidateAll, so the listener is attached on full refreshes and not
        // on every value change. It stays correct across model changes because it reads mViewModel
        // on each click.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView3.setOnClickListener(mCallback18);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pickedViewVisibility
        flag 1 (0x2L): viewModel.pickedCategoriesString
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
