/*
 * Stand-in for com.google.android.gms:play-services-wallet (not served). Google Pay is never ready here:
 * isReadyToPay answers false and a payment request fails, so nothing is paid through it.
 * The environments a payments client can use.
 */
package com.google.android.gms.wallet;

public final class WalletConstants {

    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
