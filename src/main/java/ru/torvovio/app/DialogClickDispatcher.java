/*
 * Carries a dialog fragment and one piece of data so a button or item click reaches a static
 * handler together with the dialog and the clicked index. Kind 0 expects a RegionItem as data.
 * Every other kind expects an int array and an ImagePickerOptionDialogFragment.
 */
package ru.torvovio.app;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import ru.torvovio.app.dialogs.imagepicker.ImagePickerOptionDialogFragment;
import ru.torvovio.app.regions.RegionItem;

// Forwards a dialog button click with extra data to the callback selected by kind.
public final  class DialogClickDispatcher implements DialogInterface.OnClickListener {
    
    final public int kind;
    /**
     * Declared as Object although the constructor takes a DialogFragment, because each branch
     * downcasts it to its own concrete fragment class.
     */
    final public Object fragment;
    final public Object data;

    public DialogClickDispatcher(DialogFragment fragment, Object data, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.data = data;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: { MainRegionFilterSuggestDialogFragment.onFilterClicked((MainRegionFilterSuggestDialogFragment) fragment, (RegionItem) data, dialog, which); break; }
            default: { ImagePickerOptionDialogFragment.dispatchItemClick((ImagePickerOptionDialogFragment) fragment, (int[]) data, dialog, which); break; }
        }
    }
}
