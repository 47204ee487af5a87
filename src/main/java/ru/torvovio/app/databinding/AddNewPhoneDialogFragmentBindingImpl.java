/*
 * Connects the add-phone dialog layout to an AddNewPhoneViewModel. Three ObservableField strings
 * and five LiveData values drive the text, enabled state and visibility of the dialog's views.
 * Three buttons forward clicks to the view model, and three text watchers copy typed text back
 * into the view model's string fields. setViewModel, invalidateAll and the onChange handlers
 * reached through onFieldChange record changes as bits in mDirtyFlags. executeBindings later takes
 * and clears those bits in one locked step and refreshes only the views whose bits are set, and
 * the constructor must end with invalidateAll so the first pass installs every listener and reads
 * every value.
 */
package ru.torvovio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.torvovio.app.R;

/**
 * Implements the callback Listener so the three OnClickListener objects built in the constructor,
 * tagged with source ids 1 to 3, all route clicks back into _internalCallbackOnClick.
 */
public class AddNewPhoneDialogFragmentBindingImpl extends AddNewPhoneDialogFragmentBinding implements ru.torvovio.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so mapBindings only walks this layout's own view tree.
        sIncludes = null;
        // Four views that are located by id alone fill slots 8 to 11 of the bindings array.
        // mapBindings fills slots 0 to 7 from the layout's other views, and slot 0 becomes
        // rootLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.phone_title, 8);
        sViewsWithIds.put(R.id.new_phone_validator, 9);
        sViewsWithIds.put(R.id.name_title, 10);
        sViewsWithIds.put(R.id.sms_code_validator, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public AddNewPhoneDialogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 12 must exceed the highest slot used, which is 11 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AddNewPhoneDialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 8 reserves observable slots 0 to 7, the ids later passed to updateRegistration
        // or updateLiveDataRegistration and switched on in onFieldChange. The array elements are
        // cast by position into the base constructor's parameter order, so reordering either side
        // breaks the view fields.
        super(bindingComponent, root, 8
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags these views carried in the layout so that mapBindings could locate them.
        this.cancelButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.newContactName.setTag(null);
        this.newPrimaryPhoneNumber.setTag(null);
        this.okButton.setTag(null);
        this.progressBar.setTag(null);
        this.resendCodeButton.setTag(null);
        this.smsCodeEdit.setTag(null);
        // Stores this binding on the root view so later lookups by view return this instance.
        setRootTag(root);
        // listeners
        mCallback9 = new ru.torvovio.app.generated.callback.OnClickListener(this, 2);
        mCallback7 = new ru.torvovio.app.generated.callback.OnClickListener(this, 1);
        mCallback8 = new ru.torvovio.app.generated.callback.OnClickListener(this, 3);
        // Sets bit 0x200 and requests a rebind, so the first executeBindings installs listeners
        // and reads all eight values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x200 belongs to no value, but every mask tested in executeBindings includes
                // it, so this one bit forces a full pass. Assigning rather than OR-ing drops the
                // earlier bits, and no work is lost because they are all covered.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unconsumed bit, including one set while a pass is in progress, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 18 is accepted and routed to setViewModel; any other id returns false
        // and changes nothing.
        if (18 == variableId) {
            setViewModel((ru.torvovio.app.profile.dialogs.AddNewPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.torvovio.app.profile.dialogs.AddNewPhoneViewModel ViewModel) {
        // Bit 0x100 is part of every per-value mask from 0x301 to 0x380, so all eight values are
        // re-read and re-registered from the new view model. Because bit 0x200 is not set, the
        // click listeners and text watchers are not reinstalled.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding itself that variable 18 changed, separate from the
        // rebind request that follows.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number is the observable slot used when that value was registered in
        // executeBindings, and it picks the matching cast and handler. The two lists must stay in
        // step, or a change would set the wrong dirty bit. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhoneInputEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelResendButtonVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelProgressVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelSmsCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSmsCodeVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelNameInputEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhoneInputEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPhoneInputEnabled, int fieldId) {
        // Only fieldId 0, the whole-value change, marks bit 0x1. Returning true tells the base
        // class to schedule a rebind, and the pass then refreshes newPrimaryPhoneNumber's enabled
        // state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelProgressVisibility, int fieldId) {
        // Bit 0x4 is read back by the 0x304 blocks that set progressBar's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelPhone, int fieldId) {
        // Bit 0x20 is read back by the 0x320 blocks that set newPrimaryPhoneNumber's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        // Bit 0x80 is read back by the 0x380 blocks that set newContactName's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmsCodeVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSmsCodeVisibility, int fieldId) {
        // Bit 0x10 is read back by the 0x310 blocks that set smsCodeEdit's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmsCode(androidx.databinding.ObservableField<java.lang.String> ViewModelSmsCode, int fieldId) {
        // Bit 0x8 is read back by the 0x308 blocks that set smsCodeEdit's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNameInputEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNameInputEnabled, int fieldId) {
        // Bit 0x40 is read back by the 0x340 blocks that set newContactName's enabled state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResendButtonVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelResendButtonVisibility, int fieldId) {
        // Bit 0x2 is read back by the 0x302 blocks that set resendCodeButton's visibility.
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
        // Takes and clears the bits in one locked step, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhoneGet = null;
        java.lang.String viewModelSmsCodeGet = null;
        java.lang.String viewModelNameGet = null;
        // Reads mViewModel once, so a setViewModel call mid-pass cannot mix values from two view
        // models.
        ru.torvovio.app.profile.dialogs.AddNewPhoneViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPhoneInputEnabled = null;
        java.lang.Boolean viewModelPhoneInputEnabledGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneInputEnabledGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelResendButtonVisibility = null;
        java.lang.Integer viewModelResendButtonVisibilityGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelResendButtonVisibilityGetValueInt = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelProgressVisibility = null;
        java.lang.Integer viewModelProgressVisibilityGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisibilityGetValueInt = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelSmsCode = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelSmsCodeVisibility = null;
        java.lang.Integer viewModelSmsCodeVisibilityGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSmsCodeVisibilityGetValueInt = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNameInputEnabled = null;
        java.lang.Boolean viewModelNameInputEnabledGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNameInputEnabledGetValue = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;

        // The mask 0x3ff covers all ten bits, so the reads are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Example: a phoneInputEnabled change gives dirty bits 0x1, and 0x1 & 0x301 is
            // nonzero, so only this read block and the enabled-state update further down run. A
            // new view model (0x100) or invalidateAll (0x200) also matches.
            if ((dirtyFlags & 0x301L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.phoneInputEnabled
                        viewModelPhoneInputEnabled = viewModel.getPhoneInputEnabled();
                    }

                    // Registers slot 0 against the current LiveData, or against null when there is
                    // no view model. This stops a replaced view model's LiveData from marking this
                    // binding dirty.
                    updateLiveDataRegistration(0, viewModelPhoneInputEnabled);


                    // A missing view model, LiveData or value leaves the Boolean null, and
                    // safeUnbox turns null into false, which disables the phone input.
                    if (viewModelPhoneInputEnabled != null) {
                        // read viewModel.phoneInputEnabled.getValue()
                        viewModelPhoneInputEnabledGetValue = viewModelPhoneInputEnabled.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getPhoneInputEnabled().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneInputEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPhoneInputEnabledGetValue);
            }
            // A null Integer unboxes to 0, which equals View.VISIBLE, so with no view model the
            // resend button is shown.
            if ((dirtyFlags & 0x302L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.resendButtonVisibility
                        viewModelResendButtonVisibility = viewModel.getResendButtonVisibility();
                    }

                    updateLiveDataRegistration(1, viewModelResendButtonVisibility);


                    if (viewModelResendButtonVisibility != null) {
                        // read viewModel.resendButtonVisibility.getValue()
                        viewModelResendButtonVisibilityGetValue = viewModelResendButtonVisibility.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getResendButtonVisibility().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelResendButtonVisibilityGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelResendButtonVisibilityGetValue);
            }
            // Same path as the block above, with slot 2 and bit 0x4 for the progress bar's
            // visibility; null again yields 0, that is visible.
            if ((dirtyFlags & 0x304L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.progressVisibility
                        viewModelProgressVisibility = viewModel.getProgressVisibility();
                    }

                    updateLiveDataRegistration(2, viewModelProgressVisibility);


                    if (viewModelProgressVisibility != null) {
                        // read viewModel.progressVisibility.getValue()
                        viewModelProgressVisibilityGetValue = viewModelProgressVisibility.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getProgressVisibility().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisibilityGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressVisibilityGetValue);
            }
            // The ObservableField is registered with updateRegistration, unlike the LiveData
            // slots, and its string is not unboxed, so a null value reaches setText as null.
            if ((dirtyFlags & 0x308L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.smsCode
                        viewModelSmsCode = viewModel.getSmsCode();
                    }

                    updateRegistration(3, viewModelSmsCode);


                    if (viewModelSmsCode != null) {
                        // read viewModel.smsCode.get()
                        viewModelSmsCodeGet = viewModelSmsCode.get();
                    }
            }
            // Slot 4 and bit 0x10 feed smsCodeEdit's visibility, with null unboxed to 0.
            if ((dirtyFlags & 0x310L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.smsCodeVisibility
                        viewModelSmsCodeVisibility = viewModel.getSmsCodeVisibility();
                    }

                    updateLiveDataRegistration(4, viewModelSmsCodeVisibility);


                    if (viewModelSmsCodeVisibility != null) {
                        // read viewModel.smsCodeVisibility.getValue()
                        viewModelSmsCodeVisibilityGetValue = viewModelSmsCodeVisibility.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSmsCodeVisibility().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSmsCodeVisibilityGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSmsCodeVisibilityGetValue);
            }
            // Slot 5 and bit 0x20 read the phone string for newPrimaryPhoneNumber.
            if ((dirtyFlags & 0x320L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPhone();
                    }

                    updateRegistration(5, viewModelPhone);


                    if (viewModelPhone != null) {
                        // read viewModel.phone.get()
                        viewModelPhoneGet = viewModelPhone.get();
                    }
            }
            // Slot 6 and bit 0x40 feed newContactName's enabled state, with null unboxed to false.
            if ((dirtyFlags & 0x340L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.nameInputEnabled
                        viewModelNameInputEnabled = viewModel.getNameInputEnabled();
                    }

                    updateLiveDataRegistration(6, viewModelNameInputEnabled);


                    if (viewModelNameInputEnabled != null) {
                        // read viewModel.nameInputEnabled.getValue()
                        viewModelNameInputEnabledGetValue = viewModelNameInputEnabled.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getNameInputEnabled().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelNameInputEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNameInputEnabledGetValue);
            }
            // Slot 7 and bit 0x80 read the name string for newContactName.
            if ((dirtyFlags & 0x380L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }

                    updateRegistration(7, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.get()
                        viewModelNameGet = viewModelName.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x200L) != 0) {
            // api target 1

            this.cancelButton.setOnClickListener(mCallback8);
            // Only the after-change listener argument is non-null; it is an InverseBindingListener
            // that copies the edited text into the view model. This block runs only on a 0x200
            // pass, so watchers and click listeners are installed once and keep working across
            // setViewModel calls because they read mViewModel when they fire.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newContactName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newContactNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPrimaryPhoneNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPrimaryPhoneNumberandroidTextAttrChanged);
            // okButton gets source id 2 (save), and the next line gives resendCodeButton source id
            // 1.
            this.okButton.setOnClickListener(mCallback9);
            this.resendCodeButton.setOnClickListener(mCallback7);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.smsCodeEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, smsCodeEditandroidTextAttrChanged);
        }
        // Example round trip: typing in newContactName calls name.set, onChangeViewModelName sets
        // 0x80, and the next pass matches 0x380 and writes the text back here.
        if ((dirtyFlags & 0x380L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newContactName, viewModelNameGet);
        }
        // Applies the unboxed nameInputEnabled value, which is false when nothing is available.
        if ((dirtyFlags & 0x340L) != 0) {
            // api target 1

            this.newContactName.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelNameInputEnabledGetValue);
        }
        // Writes the phone string read in the 0x320 block; the local stays null if the view model
        // or field was missing.
        if ((dirtyFlags & 0x320L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPrimaryPhoneNumber, viewModelPhoneGet);
        }
        // Applies phoneInputEnabled, computed in the 0x301 block.
        if ((dirtyFlags & 0x301L) != 0) {
            // api target 1

            this.newPrimaryPhoneNumber.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneInputEnabledGetValue);
        }
        // Visibility values come straight from the LiveData Integer, so the view model must supply
        // View constants; null has already become 0.
        if ((dirtyFlags & 0x304L) != 0) {
            // api target 1

            this.progressBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisibilityGetValueInt);
        }
        // Applies resendButtonVisibility, computed in the 0x302 block.
        if ((dirtyFlags & 0x302L) != 0) {
            // api target 1

            this.resendCodeButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelResendButtonVisibilityGetValueInt);
        }
        // Applies smsCodeVisibility, computed in the 0x310 block.
        if ((dirtyFlags & 0x310L) != 0) {
            // api target 1

            this.smsCodeEdit.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelSmsCodeVisibilityGetValueInt);
        }
        // Writes the smsCode string; visibility and text use separate bits, so either can change
        // alone.
        if ((dirtyFlags & 0x308L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.smsCodeEdit, viewModelSmsCodeGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        ru.torvovio.app.profile.dialogs.AddNewPhoneViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The source id set in the constructor picks the view model action. A null view model
        // makes every click a no-op, and unknown ids do nothing.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onResendCodeClick();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSaveClick();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCancelClick();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener newContactNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the current text of newContactName and stores it in viewModel.name only when both
        // the view model and the field are non-null; otherwise the typed text is kept only in the
        // view.
        @Override
        public void onChange() {
            // Inverse of viewModel.name.get()
            //         is viewModel.name.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newContactName);
            // localize variables for thread safety
            // viewModel
            ru.torvovio.app.profile.dialogs.AddNewPhoneViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.name
            androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelName = viewModel.getName();

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {




                    viewModelName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener newPrimaryPhoneNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path for newPrimaryPhoneNumber into viewModel.phone. The set raises the change that
        // onChangeViewModelPhone turns into bit 0x20.
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newPrimaryPhoneNumber);
            // localize variables for thread safety
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone
            androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;
            // viewModel
            ru.torvovio.app.profile.dialogs.AddNewPhoneViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhone = viewModel.getPhone();

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {




                    viewModelPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener smsCodeEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path for smsCodeEdit into viewModel.smsCode. The set raises the change that
        // onChangeViewModelSmsCode turns into bit 0x8.
        @Override
        public void onChange() {
            // Inverse of viewModel.smsCode.get()
            //         is viewModel.smsCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(smsCodeEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.smsCode
            androidx.databinding.ObservableField<java.lang.String> viewModelSmsCode = null;
            // viewModel.smsCode != null
            boolean viewModelSmsCodeJavaLangObjectNull = false;
            // viewModel
            ru.torvovio.app.profile.dialogs.AddNewPhoneViewModel viewModel = mViewModel;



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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phoneInputEnabled
        flag 1 (0x2L): viewModel.resendButtonVisibility
        flag 2 (0x4L): viewModel.progressVisibility
        flag 3 (0x8L): viewModel.smsCode
        flag 4 (0x10L): viewModel.smsCodeVisibility
        flag 5 (0x20L): viewModel.phone
        flag 6 (0x40L): viewModel.nameInputEnabled
        flag 7 (0x80L): viewModel.name
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
