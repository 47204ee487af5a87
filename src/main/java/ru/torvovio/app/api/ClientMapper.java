/*
 * Adapts TorvovioClient lookups into an RxJava mapping function: a fixed client and kind are bound
 * at construction, and apply casts each incoming item to the type that kind expects before
 * delegating.
 */
package ru.torvovio.app.api;

import io.reactivex.functions.Function;

import ru.torvovio.app.database.OfferItem;
import ru.torvovio.app.database.ProfileAndCustomer;
import ru.torvovio.app.database.ProfileItem;

/**
 * Maps an emitted item through a TorvovioClient call chosen by kind. The cast type of the input
 * changes with kind.
 */
public final class ClientMapper implements Function {

    public final int kind;
    public final TorvovioClient client;

    public ClientMapper(TorvovioClient client, int kind) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final Object apply(Object object) {
        // An item of the wrong type for the bound kind fails with ClassCastException at the cast,
        // before the client is called.
        switch (kind) {
            case 0:
                return client.obtainToken((SessionTokens) object);
            case 1:
                return TorvovioClient.selectMaxBudgetCategoryId(client, (ProfileAndCustomer) object);
            case 2:
                return TorvovioClient.contractorCustomerSource(client, (ProfileItem) object);
            case 3:
                return TorvovioClient.contractorSource(client, (ProfileItem) object);
            case 4:
                return TorvovioClient.refundLeadSource(client, (OfferItem) object);
            // Kind 5 and any unlisted value end here, so the input must then be a ProfileItem.
            default:
                return TorvovioClient.profileAndCustomerSource(client, (ProfileItem) object);
        }
    }
}
