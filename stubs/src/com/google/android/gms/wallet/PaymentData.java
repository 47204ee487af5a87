/*
 * Stand-in for com.google.android.gms:play-services-wallet (not served). Google Pay is never ready here:
 * isReadyToPay answers false and a payment request fails, so nothing is paid through it.
 * The payment data (JSON) carried by a result intent; the stand-in never produces one.
 */
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {

    static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData getFromIntent(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA_PAYMENT_DATA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
