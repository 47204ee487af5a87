package ru.torvovio.app.view.stateview;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text sizes of the StateView's views, given in sp.
 */
public final class StateViewUtils {

    private StateViewUtils() {
    }

    public static void setTextSize(TextView view, float sizeSp) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }
}
