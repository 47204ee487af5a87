/*
 * Stand-in for com.google.android.gms:play-services-wallet (not served). Google Pay is never ready here:
 * isReadyToPay answers false and a payment request fails, so nothing is paid through it.
 * The request, as the JSON the app builds.
 */
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {

    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        if (json == null) {
            throw new NullPointerException("isReadyToPayRequestJson cannot be null!");
        }
        return new IsReadyToPayRequest(json);
    }
}
