/*
 * Reads an OfferWalletObject out of a safe parcel: an int at id 1, strings at ids 2 and 3 and a
 * nested CommonWalletObject at id 4. Fields are collected until the end offset and then checked
 * with ensureAtEnd. Id 1 is a real field here and defaults to 0 when absent; the other three
 * default to null.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.CommonWalletObject;

public final class zzs implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String field3 = null;
        CommonWalletObject commonWalletObject = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field2 = null;
        int field1 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((65535 & header)) {
                case 1:
                    field1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    commonWalletObject = SafeParcelReader.createParcelable(parcel, header, CommonWalletObject.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so extra fields in the parcel
                    // do not break parsing.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor order is ids 1 to 4.
        return new OfferWalletObject(field1, field2, field3, commonWalletObject);
    }

    @Override
    public final Object[] newArray(int size) {
        return new OfferWalletObject[size];
    }
}
