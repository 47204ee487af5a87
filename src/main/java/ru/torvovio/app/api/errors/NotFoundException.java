/*
 * Checked exception with no message, cause or fields of its own.
 */
package ru.torvovio.app.api.errors;

public class NotFoundException extends Exception {
}
