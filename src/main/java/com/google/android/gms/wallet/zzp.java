/*
 * Rebuilds a LoyaltyWalletObject from a safe parcel with up to 22 fields at ids 2 to 23. The loop
 * reads each header, stores the value under its id in a local and skips anything else. ensureAtEnd
 * then checks that reading stopped at the end offset from validateObjectHeader. Single strings,
 * the time interval and the loyalty points default to null, the int to 0 and the boolean to false,
 * while the six list fields default to empty lists.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wallet.wobs.LabelValueRow;
import com.google.android.gms.wallet.wobs.LoyaltyPoints;
import com.google.android.gms.wallet.wobs.TextModuleData;
import com.google.android.gms.wallet.wobs.TimeInterval;
import com.google.android.gms.wallet.wobs.UriData;
import com.google.android.gms.wallet.wobs.WalletObjectMessage;

import java.util.ArrayList;

public final class zzp implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean field19 = false;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // The list locals begin as fresh empty ArrayLists, so the constructor receives an empty
        // list, never null, for any list id the parcel omits.
        ArrayList messages = new ArrayList();
        ArrayList locations = new ArrayList();
        ArrayList labelValueRows = new ArrayList();
        ArrayList field20 = new ArrayList();
        ArrayList textModules = new ArrayList();
        ArrayList field22 = new ArrayList();
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field6 = null;
        String field7 = null;
        String field8 = null;
        String field9 = null;
        String field10 = null;
        String field11 = null;
        int field12 = 0;
        TimeInterval timeInterval = null;
        String field16 = null;
        String field17 = null;
        LoyaltyPoints loyaltyPoints = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((65535 & header)) {
                case 2:
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    field10 = SafeParcelReader.createString(parcel, header);
                    break;
                case 11:
                    field11 = SafeParcelReader.createString(parcel, header);
                    break;
                case 12:
                    field12 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 13:
                    // createTypedList replaces the default list with a new one built by the
                    // element creator. As with every case here, an id that appears twice keeps
                    // only its later value.
                    messages = SafeParcelReader.createTypedList(parcel, header, WalletObjectMessage.CREATOR);
                    break;
                case 14:
                    timeInterval = SafeParcelReader.createParcelable(parcel, header, TimeInterval.CREATOR);
                    break;
                case 15:
                    // Id 15 holds map coordinates as LatLng values.
                    locations = SafeParcelReader.createTypedList(parcel, header, LatLng.CREATOR);
                    break;
                case 16:
                    field16 = SafeParcelReader.createString(parcel, header);
                    break;
                case 17:
                    field17 = SafeParcelReader.createString(parcel, header);
                    break;
                case 18:
                    labelValueRows = SafeParcelReader.createTypedList(parcel, header, LabelValueRow.CREATOR);
                    break;
                case 19:
                    field19 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 20:
                    // Ids 20 and 22 both decode UriData lists; they are kept in separate locals
                    // and passed in their own constructor positions.
                    field20 = SafeParcelReader.createTypedList(parcel, header, UriData.CREATOR);
                    break;
                case 21:
                    textModules = SafeParcelReader.createTypedList(parcel, header, TextModuleData.CREATOR);
                    break;
                case 22:
                    field22 = SafeParcelReader.createTypedList(parcel, header, UriData.CREATOR);
                    break;
                case 23:
                    loyaltyPoints = SafeParcelReader.createParcelable(parcel, header, LoyaltyPoints.CREATOR);
                    break;
                default:
                    // Skipping by size keeps the loop aligned when the parcel holds ids this
                    // reader does not know, including id 1.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The argument order tracks field ids 2 to 23 exactly. Ten consecutive strings share a
        // type, so swapping two locals here would compile but put values in the wrong fields.
        return new LoyaltyWalletObject(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, messages, timeInterval, locations, field16, field17, labelValueRows, field19, field20, textModules, field22, loyaltyPoints);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LoyaltyWalletObject[size];
    }
}
