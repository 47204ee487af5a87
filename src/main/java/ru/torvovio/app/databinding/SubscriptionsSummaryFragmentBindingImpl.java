/*
 * Keeps a subscriptions summary screen in step with its view model: a button is enabled from a
 * Boolean LiveData, a text view shows a String LiveData, and a click on the button calls proceed
 * on the view model. Setters and LiveData changes only set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits under the object lock and updates only
 * the views whose bits are set. The two LiveData values are observed through local field slots 0
 * and 1, which onFieldChange maps back to dirty bits, and the click listener is attached on the
 * pass after invalidateAll.
 */
package ru.torvovio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.torvovio.app.R;

/**
 * Implementing the Listener lets the click wrapper built in the constructor call back into
 * _internalCallbackOnClick with its source id.
 */
public class SubscriptionsSummaryFragmentBindingImpl extends SubscriptionsSummaryFragmentBinding implements ru.torvovio.app.generated.callback.OnClickListener.Listener {

    /**
     * Null tells mapBindings that this layout has no included layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views in this map are found by id and not by binding tag; they hold no expressions, so their
     * tags are never cleared below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 3 in the bindings array becomes the RecyclerView passed to the base constructor;
        // slot 4 below becomes the card view.
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.card_view, 4);
    }
    // views
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView2;
    /**
     * Its source id is 1, and _internalCallbackOnClick has no switch because this is the only
     * wrapper.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    public SubscriptionsSummaryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 5 slots, indexes 0 to 4, and the private constructor reads each
        // index once.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SubscriptionsSummaryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable slots: slot 0 holds hasPickedOption and slot 1
        // holds totalAmount, as used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (ru.torvovio.app.view.stateview.StateView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags that mapBindings used to find these views leaves the views' own tag
        // free.
        this.emptyView.setTag(null);
        this.mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        this.subscriptionTotalText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new ru.torvovio.app.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings pass reads the view model and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning only 0x8 is enough to refresh every view, because each mask tested in
                // executeBindings includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it comes from a setter, a LiveData change or
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves state untouched; a value of the wrong type for id
        // 18 fails the cast with a ClassCastException.
        if (18 == variableId) {
            setViewModel((ru.torvovio.app.orders.subscriptions.summary.SubscriptionsSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.torvovio.app.orders.subscriptions.summary.SubscriptionsSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls inside both masks 0xd and 0xe, so a new view model makes the next pass
            // re-read and re-register both LiveData fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids match the slots given to updateLiveDataRegistration; a true result
        // tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasPickedOption((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTotalAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasPickedOption(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasPickedOption, int fieldId) {
        // Only fieldId 0 sets the dirty bit; any other id returns false and nothing is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelTotalAmount, int fieldId) {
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
            // The flags are copied and zeroed together under the lock, so a change that arrives
            // during the pass sets fresh bits for the next one and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelHasPickedOptionGetValue = null;
        ru.torvovio.app.orders.subscriptions.summary.SubscriptionsSummaryViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasPickedOptionGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTotalAmount = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasPickedOption = null;
        java.lang.String viewModelTotalAmountGetValue = null;

        // 0xf covers all four bits; with none set, neither LiveData is read again.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 plus 0x4 plus 0x8, so this runs when hasPickedOption changed, the view
            // model changed or everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasPickedOption
                        viewModelHasPickedOption = viewModel.getHasPickedOption();
                    }
                    // A null view model passes null here, which drops any observer on the previous
                    // LiveData in slot 0.
                    updateLiveDataRegistration(0, viewModelHasPickedOption);


                    // safeUnbox on the value after this turns a null Boolean into false, so a
                    // missing view model or an unset value leaves the button disabled.
                    if (viewModelHasPickedOption != null) {
                        // read viewModel.hasPickedOption.getValue()
                        viewModelHasPickedOptionGetValue = viewModelHasPickedOption.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasPickedOption.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelHasPickedOptionGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasPickedOptionGetValue);
            }
            // 0xe is 0x2 plus 0x4 plus 0x8, so only a totalAmount change, a new view model or a
            // full invalidation gets here; a lone 0x1 change skips it.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalAmount
                        viewModelTotalAmount = viewModel.getTotalAmount();
                    }
                    // Re-registering slot 1 makes later totalAmount changes come back through
                    // onFieldChange as bit 0x2.
                    updateLiveDataRegistration(1, viewModelTotalAmount);


                    if (viewModelTotalAmount != null) {
                        // read viewModel.totalAmount.getValue()
                        viewModelTotalAmountGetValue = viewModelTotalAmount.getValue();
                    }
            }
        }
        // Only invalidateAll sets 0x8, so the listener is attached again only after a full
        // invalidation and not on each data change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Uses the value computed under the same 0xd mask, so it is never set from a value
            // that was not read in this pass.
            this.mboundView2.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelHasPickedOptionGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null string, from a null view model or an unset LiveData, is passed straight to
            // the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subscriptionTotalText, viewModelTotalAmountGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ru.torvovio.app.orders.subscriptions.summary.SubscriptionsSummaryViewModel viewModel = mViewModel;



        // mViewModel is read when the click arrives, so the click goes to whichever view model was
        // set last, even before a rebind.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // With a null view model the click is ignored.
            viewModel.proceed();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.hasPickedOption
        flag 1 (0x2L): viewModel.totalAmount
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
