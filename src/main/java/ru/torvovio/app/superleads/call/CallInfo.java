/*
 * Carries the context, lead and contact ids, phone number and user info that a CallStrategy passes
 * on when it starts a call, all fixed in the constructor. regionName is the only optional value;
 * it is null until setRegionName is called.
 */
package ru.torvovio.app.superleads.call;

import android.content.Context;

import androidx.annotation.NonNull;

import javax.annotation.Nullable;

import ru.torvovio.app.database.UserInfo;

public class CallInfo {
    @NonNull
    private Context context;
    private long leadId;
    private long customerContactId;
    @NonNull
    private String customerPhoneNumber;
    @NonNull
    private UserInfo userInfo;
    @Nullable
    private String regionName;

    public CallInfo(@NonNull Context context, long leadId, long customerContactId, @NonNull String customerPhoneNumber, @NonNull UserInfo userInfo) {
        this.context = context;
        this.leadId = leadId;
        this.customerContactId = customerContactId;
        this.customerPhoneNumber = customerPhoneNumber;
        this.userInfo = userInfo;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    public long getCustomerContactId() {
        return customerContactId;
    }

    @NonNull
    public String getCustomerPhoneNumber() {
        return customerPhoneNumber;
    }

    public long getLeadId() {
        return leadId;
    }

    @Nullable
    public String getRegionName() {
        return regionName;
    }

    @NonNull
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * LeadCallback forwards this value while LeadCall ignores it, so it affects only callbacks.
     */
    public void setRegionName(@Nullable String regionName) {
        this.regionName = regionName;
    }
}
