/*
 * Wraps a keyboard show or hide for one EditText in a Runnable so it can be posted and run later;
 * the mode fixed at construction decides which of the two KeyboardUtils calls runs.
 */
package ru.torvovio.app.utils;

import android.widget.EditText;

public final class KeyboardActionRunnable implements Runnable {
    public final int mode;
    public final EditText editText;

    public KeyboardActionRunnable(final EditText editText, final int mode) {
        this.mode = mode;
        this.editText = editText;
    }

    @Override
    public final void run() {
        // Mode 0 shows the keyboard; every other value hides it.
        switch (this.mode) {
            case 0: {
                KeyboardUtils.showKeyboardNow(this.editText);
                return;
            }
            default: {
                KeyboardUtils.hideKeyboardNow(this.editText);
                return;
            }
        }
    }
}
