/*
 * Builds a GiftCardWalletObject from a safe parcel by walking field headers up to the object's end
 * offset and storing ids 2 to 9 in locals. ensureAtEnd verifies the cursor before the constructor
 * is called. Field 2 is a nested CommonWalletObject decoded through its own creator.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.CommonWalletObject;

public final class zzk implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String field9 = null;
        // The two long fields, ids 6 and 8, default to 0 when the parcel omits them, while the
        // string fields default to null.
        long field6 = 0L;
        long field8 = 0L;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field7 = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        CommonWalletObject commonWalletObject = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((65535 & header)) {
                case 2:
                    commonWalletObject = SafeParcelReader.createParcelable(parcel, header, CommonWalletObject.CREATOR);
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
                    field6 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.createString(parcel, header);
                    break;
                // Unknown ids are skipped by size so the loop stays aligned on the next header.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments go in id order 2 to 9. The strings at ids 3, 4, 5, 7 and 9 share a type, so
        // their positions must match the constructor exactly or values swap without a compile
        // error.
        return new GiftCardWalletObject(commonWalletObject, field3, field4, field5, field6, field7, field8, field9);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GiftCardWalletObject[size];
    }
}
