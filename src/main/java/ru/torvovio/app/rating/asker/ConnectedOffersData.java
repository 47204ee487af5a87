/*
 * Plain mutable holder for a single public count, nothing else.
 */
package ru.torvovio.app.rating.asker;

@SuppressWarnings("WeakerAccess")
public class ConnectedOffersData {

    public int countOfConnectedOffers;
}
