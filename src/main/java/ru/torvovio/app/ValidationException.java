/*
 * Checked exception for a failed validation. Its message names the view by its numeric id,
 * optionally followed by a reason, or is given verbatim.
 */
package ru.torvovio.app;

import android.view.View;

/**
 * Исключение при валидации
 *
 * @exclude
 */
public class ValidationException extends Exception {
    public ValidationException(View view) {
        super("Validation of view " + view.getId() + "failed");
    }

    public ValidationException(View view, String reason) {
        // The reason is appended after a colon, following the view id text.
        super("Validation of view " + view.getId() + "failed" + ": " + reason);
    }

    public ValidationException(String detailMessage) {
        super(detailMessage);
    }
}
