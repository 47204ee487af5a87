/*
 * Binds a SubscriptionsPaymentViewModel to the payment screen: eight LiveData values feed the
 * phone field, the balance checkbox, the pay button and the text views. Each observed LiveData
 * owns one bit of mDirtyFlags; bit 8 marks a new view model and bit 9 a full invalidation. Change
 * callbacks and setters only set bits and request a rebind. executeBindings later takes and clears
 * the bits, re-reads only the flagged sources, re-registers observers and writes only the affected
 * views. User input flows back through the two-way phone listener and through click and check
 * callbacks that call pay and onUseAvailableBalanceAmountCheckedChange.
 */
package ru.torvovio.app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.torvovio.app.R;

public class SubscriptionsPaymentFragmentBindingImpl extends SubscriptionsPaymentFragmentBinding implements ru.torvovio.app.generated.callback.OnClickListener.Listener, ru.torvovio.app.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Two-way half of the phone binding: on each text change it reads the EditText and stores the
     * text in viewModel.phone. If the view model or its phone LiveData is null, the edit is
     * dropped silently.
     */
    private androidx.databinding.InverseBindingListener contactPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.getValue()
            //         is viewModel.phone.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(contactPhone);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.torvovio.app.orders.subscriptions.payment.SubscriptionsPaymentViewModel viewModel = mViewModel;
            // viewModel.phone  != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel.phone
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPhone = viewModel.getPhone();
                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {

                    // Setting the value fires the observer on local field 6, which sets flag 0x40,
                    // so the next pass writes the stored text back into contactPhone.
                    viewModelPhone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // views
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Both wrappers are built in the constructor and forward here with source ids 2 (click) and 1
     * (checked change). They are attached only on a pass that sees flag 0x200.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback16;

    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id during mapping.
        // recycler_view lands in slot 7 and card_view in slot 8 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.card_view, 8);
    }

    public SubscriptionsPaymentFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings fills an array of 9 slots from root; slots 0 to 6 hold the views that carry
        // binding expressions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SubscriptionsPaymentFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 8 is the number of observed LiveData sources, matching local field ids 0 to 7 used by
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 8
                , (com.google.android.material.card.MaterialCardView) bindings[8]
                , (android.widget.EditText) bindings[4]
                , (android.widget.LinearLayout) bindings[3]
                , (ru.torvovio.app.view.stateview.StateView) bindings[0]
                , (android.widget.TextView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.CheckBox) bindings[2]
                );
        // Clears the tags that were used to locate these views during mapping, before setRootTag
        // marks the root with this binding.
        this.contactPhone.setTag(null);
        this.contactPhonePart.setTag(null);
        this.emptyView.setTag(null);
        // The pay button has no field in the base class, so this class keeps it as mboundView5 and
        // binds its text, enabled state and click listener.
        this.mboundView5 = (com.google.android.material.button.MaterialButton) bindings[5];
        this.mboundView5.setTag(null);
        this.optionTitle.setTag(null);
        this.subscriptionTotalText.setTag(null);
        this.useBalanceAmount.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new ru.torvovio.app.generated.callback.OnClickListener(this, 2);
        mCallback16 = new ru.torvovio.app.generated.callback.OnCheckedChangeListener(this, 1);
        // Sets flag 0x200, so the first executeBindings reads every source and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than combined with |, because 0x200 alone triggers
                // every section: each mask in executeBindings includes bit 9.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit set by a change callback, a setter or invalidateAll has not yet been
        // consumed by executeBindings.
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
        // 18 is the variable id this binding accepts for its view model. Any other id leaves the
        // state unchanged and makes the method return false.
        if (18 == variableId) {
            setViewModel((ru.torvovio.app.orders.subscriptions.payment.SubscriptionsPaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.torvovio.app.orders.subscriptions.payment.SubscriptionsPaymentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 8 appears in every section mask, so the next pass re-reads all eight LiveData
            // values from the new model and moves the observers over to them.
            mDirtyFlags |= 0x100L;
        }
        // Announces property 18 of this binding before the rebind is scheduled.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and slot n maps to flag
        // bit n; for example, a change in slot 3 (totalAmountWithTax) sets 0x8. A true result lets
        // the base class request a rebind, while an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhoneInputVisibility((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelBalanceUsageVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelPayButtonEnabled((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelTotalAmountWithTax((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelTotalAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelProfileAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhoneInputVisibility(androidx.lifecycle.MediatorLiveData<java.lang.Integer> ViewModelPhoneInputVisibility, int fieldId) {
        // Only fieldId 0 marks the value dirty. Any other id leaves the flags untouched and
        // returns false, so no rebind follows; the seven handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBalanceUsageVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelBalanceUsageVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPayButtonEnabled(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelPayButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalAmountWithTax(androidx.lifecycle.LiveData<java.lang.String> ViewModelTotalAmountWithTax, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelTotalAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfileAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelProfileAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending flags and resets them under the lock. A change that arrives while the
        // views are being updated therefore sets fresh bits and causes another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleValue = null;
        java.lang.String viewModelProfileAmountGetValue = null;
        int viewModelPhoneInputVisibilityGetValueViewVISIBLEViewGONE = 0;
        java.lang.String viewModelPhoneGetValue = null;
        java.lang.String viewModelTotalAmountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelPhoneInputVisibility = null;
        java.lang.String viewModelTotalAmountWithTaxGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelProfileAmount = null;
        boolean viewModelPayButtonEnabledGetValueViewModelPayButtonEnabledGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTotalAmount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTotalAmountWithTax = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPayButtonEnabled = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelBalanceUsageVisibility = null;
        int viewModelBalanceUsageVisibilityGetValueViewVISIBLEViewGONE = 0;
        ru.torvovio.app.orders.subscriptions.payment.SubscriptionsPaymentViewModel viewModel = mViewModel;

        // 0x3ff covers all ten flags, and each inner mask combines one source bit with 0x300. A
        // new model or a full invalidation therefore refreshes every source. For example, if only
        // phone changed (0x40), just the 0x340 block runs.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // With a null view model the LiveData stays null, so updateLiveDataRegistration drops
            // the old observer and safeUnbox turns the missing Integer into 0, which is
            // View.VISIBLE.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneInputVisibility
                        viewModelPhoneInputVisibility = viewModel.getPhoneInputVisibility();
                    }
                    updateLiveDataRegistration(0, viewModelPhoneInputVisibility);


                    // read viewModel.phoneInputVisibility.getValue()
                    viewModelPhoneInputVisibilityGetValueViewVISIBLEViewGONE = safeUnbox(viewModelPhoneInputVisibility != null ? viewModelPhoneInputVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.balanceUsageVisibility
                        viewModelBalanceUsageVisibility = viewModel.getBalanceUsageVisibility();
                    }
                    // Registering slot 1 replaces any observer left on a previous model's
                    // balanceUsageVisibility, so changes from an old model no longer mark this
                    // binding dirty.
                    updateLiveDataRegistration(1, viewModelBalanceUsageVisibility);


                    // read viewModel.balanceUsageVisibility.getValue()
                    viewModelBalanceUsageVisibilityGetValueViewVISIBLEViewGONE = safeUnbox(viewModelBalanceUsageVisibility != null ? viewModelBalanceUsageVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.payButtonEnabled
                        viewModelPayButtonEnabled = viewModel.getPayButtonEnabled();
                    }
                    // A null LiveData or a null value unboxes to false, so the pay button is
                    // disabled until the model reports true.
                    updateLiveDataRegistration(2, viewModelPayButtonEnabled);


                    // read viewModel.payButtonEnabled.getValue()
                    viewModelPayButtonEnabledGetValueViewModelPayButtonEnabledGetValue = safeUnbox(viewModelPayButtonEnabled != null ? viewModelPayButtonEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalAmountWithTax
                        viewModelTotalAmountWithTax = viewModel.getTotalAmountWithTax();
                    }
                    updateLiveDataRegistration(3, viewModelTotalAmountWithTax);


                    // Text values stay null when the LiveData or its value is missing, and null is
                    // then passed to setText.
                    if (viewModelTotalAmountWithTax != null) {
                        // read viewModel.totalAmountWithTax.getValue()
                        viewModelTotalAmountWithTaxGetValue = viewModelTotalAmountWithTax.getValue();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalAmount
                        viewModelTotalAmount = viewModel.getTotalAmount();
                    }
                    updateLiveDataRegistration(4, viewModelTotalAmount);


                    if (viewModelTotalAmount != null) {
                        // read viewModel.totalAmount.getValue()
                        viewModelTotalAmountGetValue = viewModelTotalAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(5, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        titleValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPhone();
                    }
                    // The phone field is re-read both on flag 0x40 and on a model change, and its
                    // value is pushed into contactPhone by the 0x340 block below.
                    updateLiveDataRegistration(6, viewModelPhone);


                    if (viewModelPhone != null) {
                        // read viewModel.phone.getValue()
                        viewModelPhoneGetValue = viewModelPhone.getValue();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.profileAmount
                        viewModelProfileAmount = viewModel.getProfileAmount();
                    }
                    updateLiveDataRegistration(7, viewModelProfileAmount);


                    if (viewModelProfileAmount != null) {
                        // read viewModel.profileAmount.getValue()
                        viewModelProfileAmountGetValue = viewModelProfileAmount.getValue();
                    }
            }
        }
        // Writes the phone text after a phone or model change; together with
        // contactPhoneandroidTextAttrChanged this makes a round trip for user edits.
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactPhone, viewModelPhoneGetValue);
        }
        // Listeners are attached only on full invalidation. They read mViewModel when an event
        // fires, so swapping the model needs no re-attachment.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contactPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contactPhoneandroidTextAttrChanged);
            this.mboundView5.setOnClickListener(mCallback17);
            // No inverse listener is passed for the checkbox, so its checked state is not stored
            // in the model; toggles reach the model only through mCallback16.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.useBalanceAmount, mCallback16, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // Any Integer is applied as given, so the model must supply a View visibility constant
            // such as VISIBLE or GONE.
            this.contactPhonePart.setVisibility(viewModelPhoneInputVisibilityGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // The pay button's label comes from totalAmount, while subscriptionTotalText below
            // shows totalAmountWithTax.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelTotalAmountGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            this.mboundView5.setEnabled(viewModelPayButtonEnabledGetValueViewModelPayButtonEnabledGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.optionTitle, titleValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subscriptionTotalText, viewModelTotalAmountWithTaxGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // The checkbox label shows profileAmount, and its visibility comes from
            // balanceUsageVisibility; each is refreshed under its own mask.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.useBalanceAmount, viewModelProfileAmountGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            this.useBalanceAmount.setVisibility(viewModelBalanceUsageVisibilityGetValueViewVISIBLEViewGONE);
        }
    }
    /**
     * sourceId is not checked because mCallback17 is the only click wrapper. With no view model
     * the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ru.torvovio.app.orders.subscriptions.payment.SubscriptionsPaymentViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.pay();
        }
    }
    /**
     * sourceId is not checked because mCallback16 is the only checked-change wrapper.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // viewModel
        ru.torvovio.app.orders.subscriptions.payment.SubscriptionsPaymentViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Passes the CompoundButton and its new checked state straight through; toggles are
            // ignored while no view model is set.
            viewModel.onUseAvailableBalanceAmountCheckedChange(callbackArg_0, callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phoneInputVisibility
        flag 1 (0x2L): viewModel.balanceUsageVisibility
        flag 2 (0x4L): viewModel.payButtonEnabled
        flag 3 (0x8L): viewModel.totalAmountWithTax
        flag 4 (0x10L): viewModel.totalAmount
        flag 5 (0x20L): viewModel.title
        flag 6 (0x40L): viewModel.phone
        flag 7 (0x80L): viewModel.profileAmount
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
