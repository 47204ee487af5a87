/*
 * Concrete binding for order_edit_activity. Static tables map layout ids to slots in the array
 * that mapBindings fills, and the private constructor passes those slots to the parent's fields.
 * Only the included loading view takes part in change tracking. The view model is stored, but
 * nothing marks it dirty, so executeBindings only clears the flags and runs the included binding.
 * mDirtyFlags is read and written under synchronized(this) in every method here that touches it.
 */
package ru.torvovio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import ru.torvovio.app.R;

public class OrderEditActivityBindingImpl extends OrderEditActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 34 is the total number of slots, the same count passed to mapBindings. Slot 0 is the
        // root FrameLayout and slot 1 the RelativeLayout that holds the include.
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        // Inside slot 1's view, the loading_progress_view include goes to slot 2, so bindings[2]
        // holds a LoadingProgressViewBinding rather than a raw view.
        sIncludes.setIncludes(1, 
            new String[] {"loading_progress_view"},
            new int[] {2},
            new int[] {R.layout.loading_progress_view});
        // Each entry maps a view id to its slot; slots 3 to 33 feed the constructor casts below,
        // for example R.id.send_order_btn lands in bindings[29] and becomes sendOrderBtn.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.order_title, 5);
        sViewsWithIds.put(R.id.order_title_validator, 6);
        sViewsWithIds.put(R.id.order_details, 7);
        sViewsWithIds.put(R.id.order_details_validator, 8);
        sViewsWithIds.put(R.id.order_images, 9);
        sViewsWithIds.put(R.id.budget_value_title, 10);
        sViewsWithIds.put(R.id.budget_value_input_layout, 11);
        sViewsWithIds.put(R.id.budget_value, 12);
        sViewsWithIds.put(R.id.budget_value_sign, 13);
        sViewsWithIds.put(R.id.seekBarBudget, 14);
        sViewsWithIds.put(R.id.budget_category_validator, 15);
        sViewsWithIds.put(R.id.order_budget_input_hint, 16);
        sViewsWithIds.put(R.id.order_budget_description_hint, 17);
        sViewsWithIds.put(R.id.order_budget_hint, 18);
        sViewsWithIds.put(R.id.work_start_options_chooser, 19);
        sViewsWithIds.put(R.id.order_location, 20);
        sViewsWithIds.put(R.id.location_validator, 21);
        sViewsWithIds.put(R.id.unregistered_fields_part, 22);
        sViewsWithIds.put(R.id.order_contact_info, 23);
        sViewsWithIds.put(R.id.contact_name_validator, 24);
        sViewsWithIds.put(R.id.order_email, 25);
        sViewsWithIds.put(R.id.order_phone, 26);
        sViewsWithIds.put(R.id.phone_number_validator, 27);
        sViewsWithIds.put(R.id.allow_fast_call_checkbox, 28);
        sViewsWithIds.put(R.id.send_order_btn, 29);
        sViewsWithIds.put(R.id.conditions_text, 30);
        sViewsWithIds.put(R.id.order_creation_blocked_part, 31);
        sViewsWithIds.put(R.id.order_creation_blocked_message, 32);
        sViewsWithIds.put(R.id.frag_view, 33);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public OrderEditActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the array from sIncludes and sViewsWithIds before
        // the private constructor reads any slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private OrderEditActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, which is only loadingView, tracked as local
        // field 0 in onFieldChange. The casts follow the parent constructor's parameter order, not
        // slot order.
        super(bindingComponent, root, 1
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[28]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.FrameLayout) bindings[33]
            , (ru.torvovio.app.databinding.LoadingProgressViewBinding) bindings[2]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.EditText) bindings[23]
            , (android.widget.TextView) bindings[32]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[25]
            , (ru.torvovio.app.view.ExpandableHeightGridView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.EditText) bindings[26]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[27]
            , (ru.torvovio.app.view.slider.SeekBar) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[29]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[19]
            );
        // Registers the included binding as a child so that rebind requests reach it.
        setContainedBinding(this.loadingView);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The two unnamed views get their tags cleared; setRootTag then stores this binding on
        // root so bind(view) can find it later.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts fully dirty so the first pending rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings report true until executeBindings
                // clears it; 0x4L is a different bit from the 0x1L set by onChangeLoadingView.
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so it rebinds as well.
        loadingView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists when this binding's flags are non-zero or the included binding
            // has its own pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the view model's, so the caller knows the variable
        // does not belong to this layout.
        boolean variableSet = true;
        // 18 is the binding id of the viewModel variable
        if (18 == variableId) {
            setViewModel((ru.torvovio.app.order.edit.OrderEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.torvovio.app.order.edit.OrderEditViewModel ViewModel) {
        // Only stores the model. No dirty bit is set and requestRebind is not called, so setting
        // it schedules no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so the included layout observes with the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        loadingView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is loadingView, the single field counted by the constructor; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingView((ru.torvovio.app.databinding.LoadingProgressViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingView(ru.torvovio.app.databinding.LoadingProgressViewBinding LoadingView, int fieldId) {
        // 0 means any property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1L records that the included binding changed; returning true lets the
                    // base class schedule a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the binding work, so a change that arrives
            // during executeBindingsOn sets them again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(loadingView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
