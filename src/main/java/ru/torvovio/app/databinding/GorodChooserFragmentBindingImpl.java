/*
 * Concrete binding for gorod_chooser_fragment, whose root view is the StateView and whose one id'd
 * child is the RecyclerView. It keeps a single dirty bit and binds no data, so a pass only clears
 * that bit.
 */
package ru.torvovio.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.torvovio.app.R;
import ru.torvovio.app.view.stateview.StateView;

public class GorodChooserFragmentBindingImpl extends GorodChooserFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the RecyclerView takes slot 1 and mapBindings needs 2 slots.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public GorodChooserFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private GorodChooserFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, which here is the StateView, so emptyView and the binding's
        // root are the same object.
        super(bindingComponent, root, 0
            , (StateView) bindings[0]
            , (RecyclerView) bindings[1]
            );
        // Clears the root's tag before setRootTag records this binding on it.
        this.emptyView.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            // Nothing is stored, and every id returns true.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is no data to apply; clearing the bit is what ends the pending state.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
