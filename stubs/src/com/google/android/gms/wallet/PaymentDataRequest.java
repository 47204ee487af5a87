/*
 * Stand-in for com.google.android.gms:play-services-wallet (not served). Google Pay is never ready here:
 * isReadyToPay answers false and a payment request fails, so nothing is paid through it.
 * The request, as the JSON the app builds.
 */
package com.google.android.gms.wallet;

public final class PaymentDataRequest {

    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        if (json == null) {
            throw new NullPointerException("paymentDataRequestJson cannot be null!");
        }
        return new PaymentDataRequest(json);
    }
}
