package ru.torvovio.app.utils.ui.viewstate;

/**
 * Computes a screen's view state from its inputs.
 */
public abstract class ViewStateManager<VS extends ViewState> {

    public abstract VS getViewState();
}
