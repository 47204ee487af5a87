/*
 * Concrete binding that keeps the add-main-phone dialog's views in step with an
 * AddMainPhoneViewModel through a bit mask of dirty flags. Setting the view model, or a change in
 * one of its five observed LiveData or ObservableField values, sets a bit in mDirtyFlags and asks
 * for a rebind. executeBindings then takes and clears the mask under lock and refreshes only the
 * views whose bits are set. Two inverse listeners copy typed text back into the phone and SMS code
 * fields. The OK and cancel buttons share one click callback, which dispatches by source id to
 * onSaveClick or onCancelClick.
 */
package ru.torvovio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.torvovio.app.R;

public class AddMainPhoneDialogFragmentBindingImpl extends AddMainPhoneDialogFragmentBinding implements ru.torvovio.app.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has nothing to resolve from include tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up by id rather than by binding expression: the two validators land in
        // slots 6 and 7 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.new_phone_validator, 6);
        sViewsWithIds.put(R.id.sms_code_validator, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Click listener with source id 2, attached to the cancel button and routed to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Click listener with source id 1, attached to the OK button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    public AddMainPhoneDialogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an 8-slot array: 0 root layout, 1 phone input, 2
        // SMS code input, 3 OK, 4 cancel, 5 progress bar, 6 and 7 the validators.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AddMainPhoneDialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of observed model fields, matching localFieldId 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing the tags used to find these views during mapping frees them for ordinary use;
        // the validators, found by id, are not in this list.
        this.cancelButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newPrimaryPhoneNumber.setTag(null);
        this.okButton.setTag(null);
        this.progressBar.setTag(null);
        this.smsCodeEdit.setTag(null);
        // Stores this binding on the root view's tag.
        setRootTag(root);
        // listeners
        mCallback15 = new ru.torvovio.app.generated.callback.OnClickListener(this, 2);
        mCallback14 = new ru.torvovio.app.generated.callback.OnClickListener(this, 1);
        // Replaces the field's all-ones start value with the full-invalidate flag, so the first
        // pass attaches listeners and pushes every initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6, and every update mask in executeBindings (0x61, 0x62, 0x64,
                // 0x68, 0x70) contains it, so this one bit runs every branch, including the
                // listener setup that is gated by 0x40 alone.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings rather than running it right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 identifies the viewModel variable here and in setViewModel's notifyPropertyChanged;
        // any other id returns false so the caller knows nothing was set.
        if (18 == variableId) {
            setViewModel((ru.torvovio.app.profile.dialogs.AddMainPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.torvovio.app.profile.dialogs.AddMainPhoneViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every update mask contains 0x20, so a new model, or null, rereads all five fields
            // and moves the observer registrations onto the new objects.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that its viewModel property changed.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to the registration calls in executeBindings: 0
        // phoneInputEnabled, 1 progressVisibility, 2 smsCode, 3 smsCodeVisibility, 4 phone;
        // returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhoneInputEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelProgressVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelSmsCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSmsCodeVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 refreshes only whether the phone input is enabled; fieldId 0 means the observed
     * object itself changed, and any other property id sets nothing and returns false.
     */
    private boolean onChangeViewModelPhoneInputEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPhoneInputEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x2, which drives only the progress bar's visibility.
     */
    private boolean onChangeViewModelProgressVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelProgressVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes only the SMS code input's text.
     */
    private boolean onChangeViewModelSmsCode(androidx.databinding.ObservableField<java.lang.String> ViewModelSmsCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes only the SMS code input's visibility.
     */
    private boolean onChangeViewModelSmsCodeVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSmsCodeVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes only the phone input's text.
     */
    private boolean onChangeViewModelPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock means a change arriving during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSmsCodeGet = null;
        int viewModelProgressVisibilityValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPhoneInputEnabled = null;
        int viewModelSmsCodeVisibilityValue = 0;
        java.lang.String viewModelPhoneGet = null;
        ru.torvovio.app.profile.dialogs.AddMainPhoneViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelProgressVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSmsCode = null;
        boolean viewModelPhoneInputEnabledGetValueInt0 = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelSmsCodeVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;
        java.lang.Boolean viewModelPhoneInputEnabledGetValue = null;

        // 0x7f covers flags 0 to 6; each read below is gated by its own field bit plus 0x20 and
        // 0x40, so a phone change alone (0x10) passes 0x70 but fails 0x61, rereading phone while
        // leaving the enabled state untouched.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    // With a null model the local stays null, and registering null below drops the
                    // observer left on the previous model's field.
                    if (viewModel != null) {
                        // read viewModel.phoneInputEnabled
                        viewModelPhoneInputEnabled = viewModel.getPhoneInputEnabled();
                    }
                    // Registering under slot 0 routes later changes of this LiveData back through
                    // onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelPhoneInputEnabled);


                    if (viewModelPhoneInputEnabled != null) {
                        // read viewModel.phoneInputEnabled.getValue()
                        viewModelPhoneInputEnabledGetValue = viewModelPhoneInputEnabled.getValue();
                    }


                    // read safeUnbox(viewModel.phoneInputEnabled.getValue())
                    viewModelPhoneInputEnabledGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPhoneInputEnabledGetValue);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressVisibility
                        viewModelProgressVisibility = viewModel.getProgressVisibility();
                    }
                    // Slot 1 matches onFieldChange case 1.
                    updateLiveDataRegistration(1, viewModelProgressVisibility);


                    if (viewModelProgressVisibility != null) {
                        // read safeUnbox(viewModel.progressVisibility.getValue())
                        viewModelProgressVisibilityValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressVisibility.getValue());
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.smsCode
                        viewModelSmsCode = viewModel.getSmsCode();
                    }
                    // An ObservableField uses the plain registration rather than the LiveData one;
                    // slot 2 matches onFieldChange case 2.
                    updateRegistration(2, viewModelSmsCode);


                    if (viewModelSmsCode != null) {
                        // read viewModel.smsCode.get()
                        viewModelSmsCodeGet = viewModelSmsCode.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.smsCodeVisibility
                        viewModelSmsCodeVisibility = viewModel.getSmsCodeVisibility();
                    }
                    // Slot 3 matches onFieldChange case 3; as with progress, a missing value
                    // yields 0 and leaves the SMS code input visible.
                    updateLiveDataRegistration(3, viewModelSmsCodeVisibility);


                    if (viewModelSmsCodeVisibility != null) {
                        // read safeUnbox(viewModel.smsCodeVisibility.getValue())
                        viewModelSmsCodeVisibilityValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSmsCodeVisibility.getValue());
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPhone();
                    }
                    // Slot 4 matches onFieldChange case 4.
                    updateRegistration(4, viewModelPhone);


                    if (viewModelPhone != null) {
                        // read viewModel.phone.get()
                        viewModelPhoneGet = viewModelPhone.get();
                    }
            }
        }
        // Only the full-invalidate bit attaches the click listeners and text watchers, so they are
        // not re-set on each value change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.cancelButton.setOnClickListener(mCallback15);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPrimaryPhoneNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPrimaryPhoneNumberandroidTextAttrChanged);
            this.okButton.setOnClickListener(mCallback14);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.smsCodeEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, smsCodeEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text already matches, which
            // stops text copied from the input to the model from being written straight back and
            // moving the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPrimaryPhoneNumber, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.newPrimaryPhoneNumber.setEnabled(viewModelPhoneInputEnabledGetValueInt0);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Passes the model's int straight to setVisibility, so the model must hold View
            // visibility constants.
            this.progressBar.setVisibility(viewModelProgressVisibilityValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.smsCodeEdit.setVisibility(viewModelSmsCodeVisibilityValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.smsCodeEdit, viewModelSmsCodeGet);
        }
    }
    /**
     * Runs when the phone input's text changes, through the watcher attached under flag 0x40, and
     * writes that text to viewModel.phone; the model is read once into a local, and a null model
     * or null field makes it a no-op.
     */
    private androidx.databinding.InverseBindingListener newPrimaryPhoneNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newPrimaryPhoneNumber);
            // localize variables for thread safety
            // viewModel
            ru.torvovio.app.profile.dialogs.AddMainPhoneViewModel viewModel = mViewModel;
            // viewModel.phone
            androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhone = viewModel.getPhone();

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {




                    // Setting the field fires its callback, so onChangeViewModelPhone marks 0x10
                    // and the next pass calls setText with the same text, which the adapter skips.
                    viewModelPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirror of the phone listener for the SMS code input and viewModel.smsCode, with the same
     * null guards and the same round trip through bit 0x4.
     */
    private androidx.databinding.InverseBindingListener smsCodeEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.smsCode.get()
            //         is viewModel.smsCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(smsCodeEdit);
            // localize variables for thread safety
            // viewModel.smsCode != null
            boolean viewModelSmsCodeJavaLangObjectNull = false;
            // viewModel
            ru.torvovio.app.profile.dialogs.AddMainPhoneViewModel viewModel = mViewModel;
            // viewModel.smsCode
            androidx.databinding.ObservableField<java.lang.String> viewModelSmsCode = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSmsCode = viewModel.getSmsCode();

                viewModelSmsCodeJavaLangObjectNull = (viewModelSmsCode) != (null);
                if (viewModelSmsCodeJavaLangObjectNull) {




                    viewModelSmsCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId comes from the listeners built in the constructor: 1 is the OK button, which
        // saves, and 2 the cancel button; with no model set the click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                ru.torvovio.app.profile.dialogs.AddMainPhoneViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSaveClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                ru.torvovio.app.profile.dialogs.AddMainPhoneViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCancelClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phoneInputEnabled
        flag 1 (0x2L): viewModel.progressVisibility
        flag 2 (0x4L): viewModel.smsCode
        flag 3 (0x8L): viewModel.smsCodeVisibility
        flag 4 (0x10L): viewModel.phone
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
