/*
 * Reconstructs a PaymentData from a safe parcel. The loop reads ids 1 to 7 until the end offset
 * from validateObjectHeader. These are a string, card info, an address, a payment method token,
 * another string, a Bundle and a final string. ensureAtEnd then checks the cursor, and each absent
 * field reaches the constructor as null.
 */
package com.google.android.gms.wallet;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.identity.intents.model.UserAddress;

public final class zzu implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Bundle bundle = null;
        CardInfo cardInfo = null;
        UserAddress userAddress = null;
        PaymentMethodToken paymentMethodToken = null;
        String field5 = null;
        String field7 = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field1 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((65535 & header)) {
                case 1:
                    field1 = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    cardInfo = SafeParcelReader.createParcelable(parcel, header, CardInfo.CREATOR);
                    break;
                case 3:
                    userAddress = SafeParcelReader.createParcelable(parcel, header, UserAddress.CREATOR);
                    break;
                case 4:
                    paymentMethodToken = SafeParcelReader.createParcelable(parcel, header, PaymentMethodToken.CREATOR);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    // The Bundle at id 6 goes to the constructor in sixth position, between the
                    // strings at ids 5 and 7.
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Ids outside 1 to 7 are skipped by size so parsing continues at the next
                    // header.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments are in id order 1 to 7. The strings at ids 1, 5 and 7 share a type, so their
        // positions must not be swapped.
        return new PaymentData(field1, cardInfo, userAddress, paymentMethodToken, field5, bundle, field7);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PaymentData[size];
    }
}
