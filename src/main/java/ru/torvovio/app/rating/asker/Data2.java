/*
 * Mutable holder of a single count of connected offers.
 */
package ru.torvovio.app.rating.asker;

class Data2 {
    public int countOfConnectedOffers;
}
