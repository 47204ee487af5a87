package ru.torvovio.app.utils;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

/**
 * EditText helpers for numeric fields, trimmed text and read-only fields.
 */
public final class EditTextExt {

    private EditTextExt() {
    }

    /**
     * A read-only field keeps its text but takes no focus or input.
     */
    public static void setEditable(EditText editText, boolean editable) {
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setCursorVisible(editable);
        editText.setLongClickable(editable);
    }

    /**
     * Null for an empty or non-numeric field.
     */
    @Nullable
    public static Long optLong(EditText editText) {
        try {
            return Long.valueOf(trimmed(editText));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Nullable
    public static Integer optInt(EditText editText) {
        try {
            return Integer.valueOf(trimmed(editText));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String trimmed(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /**
     * Sets the text and puts the cursor after it; null clears the field.
     */
    public static void setString(EditText editText, @Nullable String value) {
        editText.setText(value == null ? "" : value);
        moveCursorToEnd(editText);
    }

    public static void setLong(EditText editText, @Nullable Long value) {
        setString(editText, value == null ? null : String.valueOf(value));
    }
}
