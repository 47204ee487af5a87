/*
 * Builds the avatar editor binding from an inflated view tree. mapBindings collects twelve views
 * into an array, with slots 1 to 11 found by id and slot 0 holding the root LinearLayout. The
 * constructor then hands those views to the base class in its parameter order. The binding has no
 * variables or observed values, so its dirty-flag methods track only the 0x1 bit set by
 * invalidateAll, and executeBindings clears that bit without touching any view.
 */
package ru.torvovio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.torvovio.app.R;

public class AvatarEditorBindingImpl extends AvatarEditorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 to 11; the constructor reads each slot back by position, so a slot
        // number changed here must also change in the cast list below.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.emptyView, 2);
        sViewsWithIds.put(R.id.blockedInformerText, 3);
        sViewsWithIds.put(R.id.moderationStatusText, 4);
        sViewsWithIds.put(R.id.moderationStatusDescriptionText, 5);
        sViewsWithIds.put(R.id.photoRulesText, 6);
        sViewsWithIds.put(R.id.avatarRequirementsText, 7);
        sViewsWithIds.put(R.id.photoExampleImage, 8);
        sViewsWithIds.put(R.id.pencilAvatar, 9);
        sViewsWithIds.put(R.id.photoExampleInfoText, 10);
        sViewsWithIds.put(R.id.savePhotoButton, 11);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AvatarEditorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 12 holds slot 0 for the root plus the eleven id-mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private AvatarEditorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (ru.torvovio.app.view.stateview.StateView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag, 0x1, only marks that a rebind was requested.
                mDirtyFlags = 0x1L;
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
        // Returns true for any variable id without storing anything, because the layout declares
        // no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the bit is the whole pass, since no view depends on bound data.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
