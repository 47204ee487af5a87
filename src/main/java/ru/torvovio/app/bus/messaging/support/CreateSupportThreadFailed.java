/*
 * Wraps an Exception, which getError returns unchanged; the class has no setter.
 */
package ru.torvovio.app.bus.messaging.support;

public class CreateSupportThreadFailed {
    private Exception error;
    public CreateSupportThreadFailed(Exception error) {
        this.error = error;
    }
    public Exception getError() {
        return error;
    }
}
