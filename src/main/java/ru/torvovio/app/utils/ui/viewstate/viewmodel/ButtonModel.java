/*
 * View state for a button, inheriting visibility and enabled unchanged.
 */
package ru.torvovio.app.utils.ui.viewstate.viewmodel;

public class ButtonModel extends ViewState {
}
