/*
 * Binds one education row. The Education record fills the title and status text through helper
 * functions. Two click listeners, built once, route taps on the delete icon and the status text to
 * the adapter's listener. Setters record which input changed in mDirtyFlags; executeBindings then
 * reads and clears those bits under the object lock and reapplies only what they cover. Clicks
 * reach _internalCallbackOnClick by source id, which reads the current listener and record at tap
 * time.
 */
package ru.torvovio.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torvovio.app.database.Education;
import ru.torvovio.app.generated.callback.OnClickListener;
import ru.torvovio.app.profile.education.EducationAdapterListener;
import ru.torvovio.app.profile.education.EducationBindingUtilsKt;

public class EducationItemBindingImpl extends EducationItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is needed. mapBindings finds the root and the three bound views, four slots
        // in all, by the binding tags they carry in the layout.
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * These hold no row data, so a row that is rebound keeps the same listener objects and only
     * the fields they read change.
     */
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback3;

    public EducationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EducationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        // Clearing the tags that mapBindings used leaves the views' tags free once the views are
        // held in fields.
        this.deleteButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusText.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // The numbers passed here are the sourceId values the click callback branches on.
        mCallback4 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 1);
        // Runs last, so the first pass finds both callbacks already built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, but both masks in executeBindings (0x4 and 0x6) include it.
                // A full rebind therefore reattaches the listeners and refreshes both texts.
                mDirtyFlags = 0x4L;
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
        // Id 2 is the one setClickListener notifies and id 5 the one setEducation notifies. Any
        // other id changes nothing and returns false.
        if (2 == variableId) {
            // The cast throws ClassCastException if another type arrives under this id.
            setClickListener((EducationAdapterListener) variable);
        }
        else if (5 == variableId) {
            setEducation((Education) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable EducationAdapterListener ClickListener) {
        // The field write happens outside the lock; only the dirty bit is guarded.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Bit 0x1 alone matches neither mask in executeBindings, so no view is rewritten. The
        // callbacks pick up the new listener at click time.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setEducation(@Nullable Education Education) {
        this.mEducation = Education;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags together under the lock means a setter running during
            // this pass sets fresh bits for the next pass rather than losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so both helpers see the same record even if setEducation runs meanwhile.
        Education education = mEducation;

        // Example: after a first pass, setEducation leaves the flags at 0x2. Since 0x2 & 0x4 is 0,
        // the listeners stay as they are; since 0x2 & 0x6 is 0x2, both texts are refreshed.
        if ((dirtyFlags & 0x4L) != 0) {
            this.deleteButton.setOnClickListener(mCallback3);
            this.statusText.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The helpers receive the record as it stands, null included.
            EducationBindingUtilsKt.setEductionStatus(this.statusText, education);
            EducationBindingUtilsKt.setEductionTitle(this.title, education);
        }
    }

    // sourceId 1: delete button, sourceId 2: moderation status text
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        EducationAdapterListener clickListener = mClickListener;
        Education education = mEducation;
        boolean clickListenerJavaLangObjectNull = (clickListener) != (null);

        if (sourceId == 1) {
            boolean educationJavaLangObjectNull = (education) != (null);
            // A delete tap does nothing unless both a listener and a record are present, because
            // the record's id is what gets reported.
            if (clickListenerJavaLangObjectNull) {
                if (educationJavaLangObjectNull) {
                    clickListener.onDeleteButtonClick(education.getId());
                }
            }
        } else if (sourceId == 2) {
            if (clickListenerJavaLangObjectNull) {
                // Unlike the delete branch, only the listener is checked, so the record passed
                // here may be null.
                clickListener.onModerationStatusClick(education);
            }
        }
    }
    // 0x1: clickListener, 0x2: education, 0x4: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
