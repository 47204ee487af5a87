/*
 * A ButterKnife Setter for view visibility; its set ignores the index and hands the value to
 * applyIntValue.
 */
package ru.torvovio.app.utils;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.Setter;

/**
 * ButterKnife ViewCollections setters: ViewCollections.set(views, VISIBILITY, View.GONE).
 */
public final class ButterKnifeUtils {

    private ButterKnifeUtils() {
    }

    public static final Setter<View, Integer> VISIBILITY = new Setter<View, Integer>() {
        @Override
        public void set(@NonNull View view, Integer value, int index) {
            applyIntValue(view, value, index);
        }
    };

    public static void applyIntValue(View view, Integer visibility, int index) {
        // The Integer is unboxed here, so a null value throws NullPointerException.
        view.setVisibility(visibility);
    }
}
