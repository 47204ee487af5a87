/*
 * Pairs a payment URL with optional raw bytes that can be reassigned.
 */
package ru.torvovio.app.api.billing

class PaymentUrlAndData(val url: String, var data: ByteArray?)
