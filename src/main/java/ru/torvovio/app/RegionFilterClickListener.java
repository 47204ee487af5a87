/*
 * Keeps a MainRegionFilterSuggestDialogFragment so its dialog buttons can call static handlers
 * with the fragment, the dialog and the button index. Kind 0 maps to the later action and any
 * other value to the negative action. The filter choice itself goes through DialogClickDispatcher
 * kind 0.
 */
package ru.torvovio.app;

import android.content.DialogInterface;

// Forwards a region filter dialog button click to the callback selected by kind.
public final  class RegionFilterClickListener implements DialogInterface.OnClickListener {
    
    final public int kind;
    final public MainRegionFilterSuggestDialogFragment fragment;

    public RegionFilterClickListener(MainRegionFilterSuggestDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: { MainRegionFilterSuggestDialogFragment.onLaterClicked(fragment, dialog, which); break; }
            default: { MainRegionFilterSuggestDialogFragment.onNegativeClicked(fragment, dialog, which); break; }
        }
    }
}
