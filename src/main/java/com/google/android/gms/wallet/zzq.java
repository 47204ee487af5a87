/*
 * Decodes a MaskedWallet from a safe parcel. Field ids 2 to 12 are read into locals in whatever
 * order the parcel lists them, and the position is verified with ensureAtEnd against the end
 * offset from validateObjectHeader. The eleven values then go to the constructor, and any that are
 * absent arrive as null.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.identity.intents.model.UserAddress;

public final class zzq implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        UserAddress field10 = null;
        UserAddress field11 = null;
        InstrumentInfo[] instrumentInfos = null;
        OfferWalletObject[] offerWalletObjects = null;
        String field5 = null;
        zzb field6 = null;
        zzb field7 = null;
        LoyaltyWalletObject[] loyaltyWalletObjects = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field2 = null;
        String field3 = null;
        String[] field4 = null;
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
                    // Id 4 is a string array, unlike ids 2, 3 and 5, which are single strings.
                    field4 = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.createParcelable(parcel, header, zzb.CREATOR);
                    break;
                case 7:
                    // Ids 6 and 7 both use zzb.CREATOR and stay in separate locals so each keeps
                    // its constructor position.
                    field7 = SafeParcelReader.createParcelable(parcel, header, zzb.CREATOR);
                    break;
                case 8:
                    // Ids 8, 9 and 12 are typed arrays, each element built by the named creator; a
                    // missing id leaves its array null, not empty.
                    loyaltyWalletObjects = SafeParcelReader.createTypedArray(parcel, header, LoyaltyWalletObject.CREATOR);
                    break;
                case 9:
                    offerWalletObjects = SafeParcelReader.createTypedArray(parcel, header, OfferWalletObject.CREATOR);
                    break;
                case 10:
                    field10 = SafeParcelReader.createParcelable(parcel, header, UserAddress.CREATOR);
                    break;
                case 11:
                    // Ids 10 and 11 are both UserAddress values, passed in id order.
                    field11 = SafeParcelReader.createParcelable(parcel, header, UserAddress.CREATOR);
                    break;
                case 12:
                    instrumentInfos = SafeParcelReader.createTypedArray(parcel, header, InstrumentInfo.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The argument list is in field id order 2 through 12, matching the constructor's
        // parameter order.
        return new MaskedWallet(field2, field3, field4, field5, field6, field7, loyaltyWalletObjects, offerWalletObjects, field10, field11, instrumentInfos);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MaskedWallet[size];
    }
}
