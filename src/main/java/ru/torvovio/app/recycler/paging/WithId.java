/*
 * Gives each item the long id that RamCache uses to merge repeated items.
 */
package ru.torvovio.app.recycler.paging;

public interface WithId {
    public long getId();
}
