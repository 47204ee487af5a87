package ru.torvovio.app.utils.ui.viewstate;

/**
 * Computes a screen's ViewState from its data.
 */
public abstract class ViewStateManager<VS extends ViewState> {

    public abstract VS getViewState();
}
