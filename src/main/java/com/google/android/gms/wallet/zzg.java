/*
 * Rebuilds a CreateWalletObjectsRequest from a safe-parcel stream. validateObjectHeader gives the
 * object's end offset, and the loop reads one field header at a time and dispatches on its id.
 * ensureAtEnd then confirms that reading stopped exactly at that offset. newArray supplies typed
 * arrays to the Parcelable framework.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzg implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Field 5 stays 0 and the three wallet objects stay null when the parcel leaves them out.
        int field5 = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        LoyaltyWalletObject loyaltyWalletObject = null;
        OfferWalletObject offerWalletObject = null;
        GiftCardWalletObject giftCardWalletObject = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((65535 & header)) {
                case 2:
                    loyaltyWalletObject = SafeParcelReader.createParcelable(parcel, header, LoyaltyWalletObject.CREATOR);
                    break;
                case 3:
                    offerWalletObject = SafeParcelReader.createParcelable(parcel, header, OfferWalletObject.CREATOR);
                    break;
                case 4:
                    giftCardWalletObject = SafeParcelReader.createParcelable(parcel, header, GiftCardWalletObject.CREATOR);
                    break;
                case 5:
                    field5 = SafeParcelReader.readInt(parcel, header);
                    break;
                // Any id other than 2 to 5 is skipped using the size in its header, so the loop
                // stays aligned on the next header.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor arguments go loyalty, offer, gift card, then field 5, matching ids 2 to 5.
        return new CreateWalletObjectsRequest(loyaltyWalletObject, offerWalletObject, giftCardWalletObject, field5);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CreateWalletObjectsRequest[size];
    }
}
