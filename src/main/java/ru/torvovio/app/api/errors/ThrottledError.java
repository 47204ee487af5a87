/*
 * Checked exception with no fields; HumanReadableError maps it to a throttling message resource.
 */
package ru.torvovio.app.api.errors;

public class ThrottledError extends Exception {
}
