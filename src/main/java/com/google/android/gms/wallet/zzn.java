/*
 * Reconstructs an IsReadyToPayRequest from a safe parcel, reading ids 2 and 4 to 8 until the
 * header's end offset, then confirming the position with ensureAtEnd. Id 3 has no case, so a
 * parcel that carries it falls to the default branch and is skipped like any unknown id.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zzn implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Both integer lists stay null when absent rather than becoming empty lists, and the
        // boolean at id 7 defaults to false.
        ArrayList<Integer> field6 = null;
        boolean field7 = false;
        String field8 = null;
        String field4 = null;
        ArrayList<Integer> field2 = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field5 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((65535 & header)) {
                case 2:
                    // createIntegerList builds an ArrayList of boxed ints from the field's
                    // payload.
                    field2 = SafeParcelReader.createIntegerList(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.createIntegerList(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow id order with 3 left out: 2, 4, 5, 6, 7, 8.
        return new IsReadyToPayRequest(field2, field4, field5, field6, field7, field8);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IsReadyToPayRequest[size];
    }
}
