/*
 * Declares an interface with no methods in the filters package.
 */
package ru.torvovio.app.room.filters;

public interface FiltersDao
{
}
