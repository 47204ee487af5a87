/*
 * Lets two dialogs share one listener class. The fragment, taken as a BaseDialogFragment, is cast
 * back to its concrete dialog before the group and checked id are forwarded. Kind 0 goes to the
 * grade dialog and any other value to the role dialog.
 */
package ru.torvovio.app;

import android.widget.RadioGroup;

import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

// Forwards radio group changes to the dialog callback selected by kind.
public final  class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    
    final public int kind;
    final public Object fragment;

    public RadioCheckedListener(BaseDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is -1 when the group's selection is cleared. It is passed through unchanged,
        // so the callbacks see that case too.
        switch (this.kind) {
            case 0: { GradeOverallDialogFragment.onGradeChecked((GradeOverallDialogFragment) fragment, group, checkedId); break; }
            default: { RoleInWorkDialogFragment.onRoleChecked((RoleInWorkDialogFragment) fragment, group, checkedId); break; }
        }
    }
}
