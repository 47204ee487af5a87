/*
 * Empty final class with no fields, methods or constructors declared.
 */
package ru.torvovio.app.utils.span;

public final class SpanPlaceholder {
}
