/*
 * Passes each RxJava emission, together with the held fragment, to one of eight static
 * BothUserPhoneConfirmFragment methods, choosing by the kind fixed at construction. The data is
 * cast per branch, so each kind must be subscribed to a stream of the matching type: String for 0
 * and 4, LoginOperation.Result for 2, Throwable for 1, 3, 5 and the default, and any type for 6. A
 * mismatched pairing throws ClassCastException from accept.
 */
package app.lambda;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.api.LoginOperation;
import ru.torvovio.app.noreg.BothUserPhoneConfirmFragment;

// Forwards emitted values to the BothUserPhoneConfirmFragment handler selected by kind.
public final class BothUserPhoneConsumer implements Consumer {
    public final int kind;
    public final BothUserPhoneConfirmFragment fragment;

    public BothUserPhoneConsumer(final BothUserPhoneConfirmFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(final Object data) {
        switch (kind) {
            case 0: {
                BothUserPhoneConfirmFragment.g(
                    fragment,
                    (String) data
                );
                break;
            }
            case 1: {
                BothUserPhoneConfirmFragment.j(
                    fragment,
                    (Throwable) data
                );
                break;
            }
            case 2: {
                BothUserPhoneConfirmFragment.c(
                    fragment,
                    (LoginOperation.Result) data
                );
                break;
            }
            case 3: {
                BothUserPhoneConfirmFragment.k(
                    fragment,
                    (Throwable) data
                );
                break;
            }
            case 4: {
                BothUserPhoneConfirmFragment.e(
                    fragment,
                    (String) data
                );
                break;
            }
            case 5: {
                BothUserPhoneConfirmFragment.b(
                    fragment,
                    (Throwable) data
                );
                break;
            }
            // Forwards the value without a cast, so a type mismatch cannot fail at this point.
            case 6: {
                BothUserPhoneConfirmFragment.i(
                    fragment,
                    data
                );
                break;
            }
            // Taken for kind 7 and any value outside 0 to 6; the cast to Throwable then requires
            // an error payload.
            default: {
                BothUserPhoneConfirmFragment.h(
                    fragment,
                    (Throwable) data
                );
            }
        }
    }

}
