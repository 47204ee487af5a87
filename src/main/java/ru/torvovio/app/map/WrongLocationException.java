/*
 * Checked exception with no fields and only the default constructor.
 */
package ru.torvovio.app.map;

public class WrongLocationException extends Exception{
}
