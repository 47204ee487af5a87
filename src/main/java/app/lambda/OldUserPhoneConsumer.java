/*
 * Hands each RxJava emission and the held fragment to one of four static
 * OldUserPhoneConfirmFragment methods chosen by a fixed kind. Kind 0 forwards the value uncast,
 * kind 2 casts it to LoginOperation.Result, and kind 1 and the default cast it to Throwable, so
 * the stream's item type must match the kind.
 */
package app.lambda;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.api.LoginOperation;
import ru.torvovio.app.noreg.OldUserPhoneConfirmFragment;

// Forwards emitted values to the OldUserPhoneConfirmFragment handler selected by kind.
public final class OldUserPhoneConsumer implements Consumer {
    public final int kind;
    public final OldUserPhoneConfirmFragment fragment;

    public OldUserPhoneConsumer(final OldUserPhoneConfirmFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(final Object data) {
        switch (kind) {
            case 0: {
                OldUserPhoneConfirmFragment.d(
                    fragment,
                    data
                );
                break;
            }
            case 1: {
                OldUserPhoneConfirmFragment.b(
                    fragment,
                    (Throwable) data
                );
                break;
            }
            case 2: {
                OldUserPhoneConfirmFragment.h(
                    fragment,
                    (LoginOperation.Result) data
                );
                break;
            }
            // Kind 3 and any other unlisted value end here.
            default: {
                OldUserPhoneConfirmFragment.g(
                    fragment,
                    (Throwable) data
                );
            }
        }
    }

}
