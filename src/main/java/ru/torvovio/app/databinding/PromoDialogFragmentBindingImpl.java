/*
 * Concrete binding for the promo dialog. mapBindings collects four views into slots. The
 * constructor hands the web view and the progress bar to the parent and keeps the root and the
 * close view itself. A dirty bit field tells executeBindings whether to attach the close listener
 * again. setCloseListener and invalidateAll each set a bit and request a rebind; executeBindings
 * clears the bits under a lock and applies the listener when any of them is set.
 */
package ru.torvovio.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torvovio.app.R;

/**
 * Slots: 0 the root, 1 the close button (tagged binding_1), 2 the web view and 3 its progress bar
 * (found by id).
 */
public class PromoDialogFragmentBindingImpl extends PromoDialogFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the views with ids are listed here; the close view, which has no id, is found by
        // its tag during mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 2);
        sViewsWithIds.put(R.id.web_view_progress, 3);
    }
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final View mboundView1;

    public PromoDialogFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the slot count, slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PromoDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (WebView) bindings[2]
            , (ProgressBar) bindings[3]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The tags that let mapBindings find these views are cleared once the views are held in
        // fields.
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings attaches whatever close listener is
        // set at that time, even null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the initial all-ones value with only the full-rebind
                // bit.
                mDirtyFlags = 0x2L;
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
        // Any other variable id returns false, so callers can see the variable does not belong to
        // this layout.
        if (3 == variableId) {
            setCloseListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCloseListener(@Nullable View.OnClickListener CloseListener) {
        this.mCloseListener = CloseListener;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear it,
            // so a change made during a binding pass is not lost.
            mDirtyFlags |= 0x1L;
        }
        // The same id that setVariable maps to this property, so bindable observers see the
        // change.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout has no observable local fields, since the local field count is 0, so there is
        // never anything to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and reset together under the lock; changes made after this
            // point set new bits and schedule another pass.
            mDirtyFlags = 0;
        }
        View.OnClickListener closeListener = mCloseListener;

        // Mask 0x3 covers both the listener bit and the full-rebind bit; for example, after only
        // invalidateAll the flags are 0x2, 0x2 & 0x3 is not zero, and the listener is set again.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setOnClickListener(closeListener);
        }
    }
    // 0x1: closeListener, 0x2: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
