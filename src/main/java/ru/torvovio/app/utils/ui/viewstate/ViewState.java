package ru.torvovio.app.utils.ui.viewstate;

/**
 * What a screen shows, computed by its ViewStateManager.
 */
public interface ViewState {
}
