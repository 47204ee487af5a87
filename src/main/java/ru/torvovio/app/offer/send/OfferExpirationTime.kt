/*
 * Holds an offer expiry: whether it is limited, plus day and hour text.
 */
package ru.torvovio.app.offer.send

data class OfferExpirationTime(val limited: Boolean, val days: CharSequence, val hours: CharSequence)
