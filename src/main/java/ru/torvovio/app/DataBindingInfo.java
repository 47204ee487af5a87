/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package ru.torvovio.app;

public class DataBindingInfo {

}
