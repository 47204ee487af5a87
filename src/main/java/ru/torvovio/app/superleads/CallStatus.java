/*
 * Integer codes for a call's progress, read from a polled lead; LeadCallActivity stops polling on
 * every code except WAIT, CONNECTING, CONNECTED and REJECTED_BY_SYSTEM.
 */
package ru.torvovio.app.superleads;

public @interface CallStatus {
    public static final int WAIT = 0;
    public static final int CONNECTING = 10;

    public static final int CONNECTED = 15;

    /**
     * Negative codes are failures reported before any party is reached.
     */
    public static final int NOT_ENOUGH_MONEY = -10;
    public static final int FAILED_SERVER_TELEPHONY = -20;

    public static final int REJECTED_BY_CUSTOMER = 30;
    public static final int REJECTED_BY_MASTER = 31;
    public static final int REJECTED_BY_SYSTEM = 32;

    public static final int FAILED_TO_CONNECT_TO_CUSTOMER = 50;
    public static final int FAILED_TO_CONNECT_TO_MASTER = 51;

    public static final int COMPLETED = 100;
}
