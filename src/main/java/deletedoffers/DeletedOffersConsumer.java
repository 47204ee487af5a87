/*
 * Sends an RxJava emission and the held activity to one of two static DeletedOffersActivity
 * methods: kind 0 casts the value to a raw List, whose element type is not checked, and every
 * other kind casts it to Throwable.
 */
package deletedoffers;

import io.reactivex.functions.Consumer;

import java.util.List;

import ru.torvovio.app.offers.DeletedOffersActivity;

// Forwards emitted values to the DeletedOffersActivity handler selected by kind.
public final class DeletedOffersConsumer implements Consumer {
    public final int kind;
    public final DeletedOffersActivity activity;

    public DeletedOffersConsumer(final DeletedOffersActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(final Object data) {
        switch (kind) {
            case 0: {
                DeletedOffersActivity.s(
                    activity,
                    (List) data
                );
                break;
            }
            // Any kind other than 0 is treated as the error branch.
            default: {
                DeletedOffersActivity.r(
                    activity,
                    (Throwable) data
                );
            }
        }
    }

}
