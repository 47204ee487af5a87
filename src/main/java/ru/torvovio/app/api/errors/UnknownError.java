/*
 * Checked exception offering the four standard constructors, with or without a message and a
 * cause, and adding no state; within this package its simple name shadows java.lang.UnknownError.
 */
package ru.torvovio.app.api.errors;

public class UnknownError extends Exception {
    public UnknownError() {
        super();
    }

    public UnknownError(String detailMessage) {
        super(detailMessage);
    }

    public UnknownError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public UnknownError(Throwable throwable) {
        super(throwable);
    }
}
