package ru.torvovio.app.utils.ui;

/**
 * A screen that may keep the user from leaving, e.g. with unsaved changes: false means stay.
 */
public interface Verifiable {

    boolean onVerified();
}
