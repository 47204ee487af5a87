package ru.torvovio.app.utils.ui;

import android.view.View;
import android.widget.RadioGroup;

/**
 * Item clicks for a RadioGroup: the listener gets the tapped button, also when it was already
 * checked (which OnCheckedChangeListener does not report).
 */
public final class RadioGroupExt {

    private RadioGroupExt() {
    }

    public static void setOnItemClickListener(RadioGroup radioGroup, View.OnClickListener listener) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setOnClickListener(listener);
        }
    }
}
