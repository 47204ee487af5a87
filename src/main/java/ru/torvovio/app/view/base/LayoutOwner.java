package ru.torvovio.app.view.base;

import androidx.annotation.LayoutRes;

/**
 * A screen that names the layout it shows.
 */
public interface LayoutOwner {

    @LayoutRes
    int getLayout();
}
