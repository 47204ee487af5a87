/*
 * Strategy that opens LeadCallActivity with CallInfo's data through the five-argument start, which
 * passes no region name.
 */
package ru.torvovio.app.superleads.call;

import androidx.annotation.NonNull;

import ru.torvovio.app.superleads.LeadCallActivity;

public class LeadCall implements CallStrategy{

    @Override
    public void call(@NonNull CallInfo info) {
        LeadCallActivity.start(info.getLeadId(), info.getCustomerContactId(), info.getCustomerPhoneNumber(), info.getUserInfo(), info.getContext());
    }
}
