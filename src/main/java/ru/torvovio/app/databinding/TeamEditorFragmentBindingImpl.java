/*
 * Wires the team editor layout's empty view and save button to a TeamEditViewModel. Two click
 * wrappers, with source ids 1 and 2, route into _internalCallbackOnClick, which reads the view
 * model, contractor id and team holder when the click arrives, so the values set last are used
 * without any view update. executeBindings acts only on bit 0x8, which invalidateAll sets, so its
 * one job is attaching the two listeners. With no observable fields, onFieldChange always returns
 * false.
 */
package ru.torvovio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.torvovio.app.R;

public class TeamEditorFragmentBindingImpl extends TeamEditorFragmentBinding implements ru.torvovio.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The toolbar and spinner are found by id into slots 3 and 4; they carry no binding tag,
        // so the constructor clears no tag on them.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.team_spinner, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Source id 1, attached to the empty view; mCallback6 below has source id 2 and goes on the
     * save button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public TeamEditorFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root LinearLayout, 1 and 2 are tagged views, 3 and 4 come from the
        // id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TeamEditorFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no LiveData or observable slots, which is why onFieldChange has nothing to
        // map.
        super(bindingComponent, root, 0
            , (ru.torvovio.app.view.custom.CustomEmptyView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.Spinner) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.emptyView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.saveButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ru.torvovio.app.generated.callback.OnClickListener(this, 1);
        mCallback6 = new ru.torvovio.app.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x8 so the first executeBindings pass attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, dropping bits 0x1 to 0x4, which
                // executeBindings never tests anyway.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 16, 4 and 18 match the ids each setter passes to notifyPropertyChanged; other ids
        // return false, and a value of the wrong type fails its cast.
        if (16 == variableId) {
            setTeamHolder((ru.torvovio.app.profile.team.TeamEditorFragment.TeamHolder) variable);
        }
        else if (4 == variableId) {
            setContractorId((java.lang.Long) variable);
        }
        else if (18 == variableId) {
            setViewModel((ru.torvovio.app.profile.team.TeamEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTeamHolder(@Nullable ru.torvovio.app.profile.team.TeamEditorFragment.TeamHolder TeamHolder) {
        this.mTeamHolder = TeamHolder;
        synchronized(this) {
            // The bit and the rebind request are set, but executeBindings only acts on 0x8, so a
            // new team holder takes effect at the next save click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setContractorId(@Nullable java.lang.Long ContractorId) {
        this.mContractorId = ContractorId;
        synchronized(this) {
            // A null contractor id is stored as is and passed on unchanged to loadData or
            // onSaveButtonClick.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setViewModel(@Nullable ru.torvovio.app.profile.team.TeamEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots were given to the base class, so no field change can ever need a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared together under the lock so a setter running at the same
            // time sets bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bits 0x1, 0x2 and 0x4 from the setters never reach this branch on their own; only a full
        // invalidation reattaches the listeners.
        if ((dirtyFlags & 0x8L) != 0) {

            this.emptyView.setOnClickListener(mCallback5);
            this.saveButton.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids 1 and 2 match the wrappers built in the constructor; any other id does
        // nothing.
        switch(sourceId) {
            case 1: {
                // viewModel
                ru.torvovio.app.profile.team.TeamEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // contractorId
                java.lang.Long contractorId = mContractorId;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Tapping the empty view reloads data for the current contractor id, which may
                    // be null; a null view model ignores the tap.
                    viewModel.loadData(contractorId);
                }
                break;
            }
            case 2: {
                // teamHolder
                ru.torvovio.app.profile.team.TeamEditorFragment.TeamHolder teamHolder = mTeamHolder;
                // contractorId
                java.lang.Long contractorId = mContractorId;
                // viewModel
                ru.torvovio.app.profile.team.TeamEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The save click passes the contractor id and team holder held at click time,
                    // either of which may be null.
                    viewModel.onSaveButtonClick(contractorId, teamHolder);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): teamHolder
        flag 1 (0x2L): contractorId
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
