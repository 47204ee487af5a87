/*
 * Declares a class with no fields, methods or behavior of its own.
 */
package ru.torvovio.app.map.suggest;

public class SuggestAddressRepository {
}
