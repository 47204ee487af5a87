package ru.torvovio.app;

import android.view.View;

// Forwards button clicks of the "no thanks" dialog to the callback selected by kind.
public final  class NoThanksClickListener implements View.OnClickListener {
    
    final public int kind;
    final public NoThanksDialogFragment fragment;

    public NoThanksClickListener(NoThanksDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View view) {
        // Only kind 0 calls onCancelClicked. Any other value runs onOkClicked, so an unknown kind
        // never fails.
        switch (this.kind) {
            case 0: { NoThanksDialogFragment.onCancelClicked(fragment, view); break; }
            default: { NoThanksDialogFragment.onOkClicked(fragment, view); break; }
        }
    }
}
