/*
 * Empty, deprecated class with no fields or methods; it carries no data.
 */
package ru.torvovio.app.offers.freeze;

@Deprecated
public class OffersFrozenStateChangedEvent {
}
