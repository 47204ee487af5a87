/*
 * Routes each value emitted by an RxJava stream to one of five static TorvovioClient routines,
 * chosen by the kind fixed at construction, and passes the client along. The value is cast to the
 * type that routine expects, so a kind that does not match the value throws ClassCastException
 * inside accept.
 */
package ru.torvovio.app.api;

import io.reactivex.functions.Consumer;

import java.util.List;

import ru.torvovio.app.database.OffersSummaryItem;
import ru.torvovio.app.database.ProfileAndCustomer;

// Hands a received value to the TorvovioClient routine selected by kind.
public final class TorvovioClientConsumer implements Consumer {
    /**
     * Kinds 0 to 3 select specific routines; any other number, including a negative one, caches a
     * ProfileAndCustomer.
     */
    public final int kind;
    public final TorvovioClient client;

    public TorvovioClientConsumer(TorvovioClient client, int kind) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                TorvovioClient.saveLoginResult(this.client, (LoginOperation.Result) value);
                return;
            }
            case 1: {
                TorvovioClient.saveFilters(this.client, (List) value);
                return;
            }
            case 2: {
                TorvovioClient.saveMaxBudget(this.client, (Double) value);
                return;
            }
            case 3: {
                TorvovioClient.runPrefetchOffersSummary(this.client, (OffersSummaryItem) value);
                return;
            }
            default: {
                // Value must be a ProfileAndCustomer or null, otherwise the cast fails.
                TorvovioClient.cacheProfileAndCustomer(this.client, (ProfileAndCustomer) value);
                return;
            }
        }
    }
}
