/*
 * Pairs a call status with a poll status in one mutable holder.
 */
package ru.torvovio.app.superleads;

public class LeadCallState {
    public @CallStatus
    int callStatus;
    public @PollStatus
    int pollStatus;
}
