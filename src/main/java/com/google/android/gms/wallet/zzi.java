/*
 * Deserializes a FullWallet from a safe parcel. It reads field headers until the end offset
 * returned by validateObjectHeader and stores each recognized id, 2 to 12, in a local. ensureAtEnd
 * then checks that the cursor landed exactly on that offset, and all eleven values go to the
 * FullWallet constructor. Any field missing from the parcel reaches the constructor as null.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.identity.intents.model.UserAddress;

public final class zzi implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        PaymentMethodToken paymentMethodToken = null;
        InstrumentInfo[] instrumentInfos = null;
        UserAddress field10 = null;
        UserAddress field9 = null;
        String[] field8 = null;
        zzb field6 = null;
        zzb field7 = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field2 = null;
        String field3 = null;
        zzac field4 = null;
        String field5 = null;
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
                    field4 = SafeParcelReader.createParcelable(parcel, header, zzac.CREATOR);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.createParcelable(parcel, header, zzb.CREATOR);
                    break;
                case 7:
                    // Ids 6 and 7 both decode with zzb.CREATOR; keeping them in separate locals
                    // preserves which one fills which constructor position.
                    field7 = SafeParcelReader.createParcelable(parcel, header, zzb.CREATOR);
                    break;
                case 8:
                    field8 = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.createParcelable(parcel, header, UserAddress.CREATOR);
                    break;
                case 10:
                    // Ids 9 and 10 are two separate UserAddress values, passed to the constructor
                    // in id order, 9 before 10.
                    field10 = SafeParcelReader.createParcelable(parcel, header, UserAddress.CREATOR);
                    break;
                case 11:
                    // Id 11 is read as a typed array, each element built through
                    // InstrumentInfo.CREATOR; if absent the array stays null, not empty.
                    instrumentInfos = SafeParcelReader.createTypedArray(parcel, header, InstrumentInfo.CREATOR);
                    break;
                case 12:
                    paymentMethodToken = SafeParcelReader.createParcelable(parcel, header, PaymentMethodToken.CREATOR);
                    break;
                // Unrecognized ids, including 1, are skipped by the size in their header.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field id order 2 through 12. Reordering the locals here would silently
        // swap same-typed values such as the strings at ids 2, 3 and 5.
        return new FullWallet(field2, field3, field4, field5, field6, field7, field8, field9, field10, instrumentInfos, paymentMethodToken);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FullWallet[size];
    }
}
