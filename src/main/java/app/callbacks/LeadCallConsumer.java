/*
 * Receives values emitted to an RxJava Consumer and hands each one, with the held activity, to one
 * of seven static LeadCallActivity methods picked by a fixed selector. Since data arrives as
 * Object, the selector must match the emitted type: kinds 0 and 2 expect a LeadItem, 4 a Boolean,
 * 1, 3 and the default a Throwable, and 5 passes the value uncast.
 */
package app.callbacks;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.superleads.LeadCallActivity;
import ru.torvovio.app.superleads.LeadItem;

// Forwards emitted values to the LeadCallActivity handler selected by kind.
public final class LeadCallConsumer implements Consumer {
    public final int kind;
    public final LeadCallActivity activity;

    public LeadCallConsumer(final LeadCallActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(final Object data) {
        switch (kind) {
            case 0: {
                LeadCallActivity.v(
                    activity,
                    (LeadItem) data
                );
                break;
            }
            case 1: {
                LeadCallActivity.z(
                    activity,
                    (Throwable) data
                );
                break;
            }
            case 2: {
                LeadCallActivity.w(
                    activity,
                    (LeadItem) data
                );
                break;
            }
            case 3: {
                LeadCallActivity.x(
                    activity,
                    (Throwable) data
                );
                break;
            }
            case 4: {
                LeadCallActivity.t(
                    activity,
                    (Boolean) data
                );
                break;
            }
            // No cast here, so this branch accepts an emission of any type.
            case 5: {
                LeadCallActivity.u(
                    activity,
                    data
                );
                break;
            }
            // Covers kind 6 and any unlisted value, each cast to Throwable as an error payload.
            default: {
                LeadCallActivity.y(
                    activity,
                    (Throwable) data
                );
            }
        }
    }

}
