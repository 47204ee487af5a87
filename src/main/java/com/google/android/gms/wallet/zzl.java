/*
 * Decodes an InstrumentInfo from a safe parcel: two strings at ids 2 and 3 and an int at id 4,
 * accepted in any order until the end offset and then checked with ensureAtEnd. Missing strings
 * come through as null and a missing int as 0.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzl implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String field3 = null;
        int field4 = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field2 = null;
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
                    field4 = SafeParcelReader.readInt(parcel, header);
                    break;
                // Any other id is skipped by its encoded length, keeping the next header read
                // aligned.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor order is id 2, then id 3, then id 4.
        return new InstrumentInfo(field2, field3, field4);
    }

    @Override
    public final Object[] newArray(int size) {
        return new InstrumentInfo[size];
    }
}
