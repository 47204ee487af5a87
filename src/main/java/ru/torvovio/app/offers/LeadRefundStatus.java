/*
 * String values for a lead's refund status, gathered in an annotation type.
 */
package ru.torvovio.app.offers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation is dropped at compile time; the String constants remain
 * usable as ordinary constants.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LeadRefundStatus {
    String REFUNDED = "refunded";
    String REFUND_EXPIRED = "refund_expired";
    String REFUND_REJECTED = "refund_rejected";
    String REFUND_REQUESTED = "refund_requested";
    String REFUND_REQUEST_AVAILABLE = "refund_request_available";
}
