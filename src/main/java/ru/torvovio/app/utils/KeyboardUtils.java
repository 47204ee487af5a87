package ru.torvovio.app.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard. The "handler" forms post to the view's thread so the field
 * has its window token by the time the keyboard is asked for.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void showKeyboard(Handler handler, EditText editText) {
        showKeyboardWithDelay(handler, editText, 0);
    }

    public static void showKeyboardWithDelay(Handler handler, EditText editText, long delayMs) {
        handler.postDelayed(() -> showKeyboardNow(editText), delayMs);
    }

    public static void showKeyboardNow(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * A null view is a no-op.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboardNow(EditText editText) {
        if (editText != null) {
            editText.clearFocus();
        }
        hideKeyboard(editText);
    }
}
