package ru.torvovio.app.utils.ui;

import android.view.View;
import android.widget.RadioGroup;

/**
 * Item clicks of a RadioGroup: the listener gets the tapped button, also when it was checked already.
 */
public class RadioGroupExt {

    private RadioGroupExt() {
    }

    public static void setOnItemClickListener(RadioGroup radioGroup, View.OnClickListener listener) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setOnClickListener(listener);
        }
    }
}
