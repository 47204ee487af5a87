/*
 * Callbacks an implementer receives when an action mode is shown and when it is closed.
 */
package ru.torvovio.app.utils.ui;

public interface ActionModeOwner {
    void onShowActionMode();
    void onCloseActionMode();
}
