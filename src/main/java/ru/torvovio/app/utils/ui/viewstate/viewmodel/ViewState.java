/*
 * A plain, mutable holder for a view's visibility and enabled flag, starting visible but disabled.
 */
package ru.torvovio.app.utils.ui.viewstate.viewmodel;

import android.view.View;

public class ViewState {

    public int visibility = View.VISIBLE;

    public boolean enabled = false;

    public ViewState() {
    }

}
