/*
 * Checked exception that keeps an HTTP status and appends it to the message, so "Bad" with 500
 * reads "Bad (http code: 500)".
 */
package ru.torvovio.app.api.errors;

public class UnexpectedHttpCodeException extends Exception {

    private int code;

    public UnexpectedHttpCodeException(int code, String message) {
        super(message + " (http code: " + code + ")");
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
