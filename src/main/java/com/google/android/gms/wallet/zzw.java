/*
 * Builds a PaymentDataRequest from a safe parcel, reading ids 1 to 10: booleans, nested
 * requirement and tokenization objects, an integer list, transaction info and a string. The loop
 * runs until the end offset from validateObjectHeader and skips unknown ids. ensureAtEnd confirms
 * the final position before the constructor runs. Booleans at ids 1, 2 and 4 default to false, and
 * the object and list fields default to null.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zzw implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        CardRequirements cardRequirements = null;
        ShippingAddressRequirements shippingAddressRequirements = null;
        PaymentMethodTokenizationParameters tokenizationParameters = null;
        TransactionInfo transactionInfo = null;
        ArrayList<Integer> field6 = null;
        String field10 = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean field1 = false;
        boolean field2 = false;
        boolean field4 = false;
        // Field 9 is true unless the parcel says otherwise.
        boolean field9 = true;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((65535 & header)) {
                case 1:
                    field1 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    cardRequirements = SafeParcelReader.createParcelable(parcel, header, CardRequirements.CREATOR);
                    break;
                case 4:
                    field4 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    shippingAddressRequirements = SafeParcelReader.createParcelable(parcel, header, ShippingAddressRequirements.CREATOR);
                    break;
                case 6:
                    // createIntegerList yields a list of boxed ints; when id 6 is absent the
                    // constructor gets null rather than an empty list.
                    field6 = SafeParcelReader.createIntegerList(parcel, header);
                    break;
                case 7:
                    tokenizationParameters = SafeParcelReader.createParcelable(parcel, header, PaymentMethodTokenizationParameters.CREATOR);
                    break;
                case 8:
                    transactionInfo = SafeParcelReader.createParcelable(parcel, header, TransactionInfo.CREATOR);
                    break;
                case 9:
                    // Example: a parcel carrying only ids 1 and 3 leaves this branch unrun, so the
                    // built request has field9 true and field10 null.
                    field9 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    // Id 10 is the only string field in this object.
                    field10 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order matches field ids 1 to 10. The four booleans share a type, so their
        // positions must match the constructor exactly.
        return new PaymentDataRequest(field1, field2, cardRequirements, field4, shippingAddressRequirements, field6, tokenizationParameters, transactionInfo, field9, field10);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PaymentDataRequest[size];
    }
}
