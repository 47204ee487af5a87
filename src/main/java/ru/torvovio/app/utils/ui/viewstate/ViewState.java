package ru.torvovio.app.utils.ui.viewstate;

/**
 * Marks what a screen shows, as computed by its {@link ViewStateManager}.
 */
public interface ViewState {
}
