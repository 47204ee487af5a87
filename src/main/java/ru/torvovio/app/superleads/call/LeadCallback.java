/*
 * Strategy that opens LeadCallActivity like LeadCall, but through the longer start overload that
 * adds the literal true and the CallInfo region name.
 */
package ru.torvovio.app.superleads.call;

import androidx.annotation.NonNull;

import ru.torvovio.app.superleads.LeadCallActivity;

public class LeadCallback implements CallStrategy {
    @Override
    public void call(@NonNull CallInfo info) {
        LeadCallActivity.start(info.getLeadId(), info.getCustomerContactId(), info.getCustomerPhoneNumber(), info.getUserInfo(), info.getContext(), true, info.getRegionName());
    }
}
