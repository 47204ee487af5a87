/*
 * Checked exception that carries only a caller-supplied, non-null message.
 */
package ru.torvovio.app.api.errors;

import androidx.annotation.NonNull;

public class ImageConstraintException extends Exception {

    public ImageConstraintException(@NonNull String message) {
        super(message);
    }
}
