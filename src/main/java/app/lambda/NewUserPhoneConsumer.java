/*
 * Forwards each RxJava emission with the held fragment to one of four static
 * NewUserPhoneConfirmFragment methods chosen by a fixed kind. Kinds 0 and 2 cast the value to
 * String and the rest to Throwable, so a consumer must be attached to a stream whose items match
 * its kind.
 */
package app.lambda;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.noreg.NewUserPhoneConfirmFragment;

// Forwards emitted values to the NewUserPhoneConfirmFragment handler selected by kind.
public final class NewUserPhoneConsumer implements Consumer {
    public final int kind;
    public final NewUserPhoneConfirmFragment fragment;

    public NewUserPhoneConsumer(final NewUserPhoneConfirmFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(final Object data) {
        switch (kind) {
            case 0: {
                NewUserPhoneConfirmFragment.h(
                    fragment,
                    (String) data
                );
                break;
            }
            case 1: {
                NewUserPhoneConfirmFragment.f(
                    fragment,
                    (Throwable) data
                );
                break;
            }
            case 2: {
                NewUserPhoneConfirmFragment.g(
                    fragment,
                    (String) data
                );
                break;
            }
            // Catches kind 3 and any unlisted value, casting the payload to Throwable.
            default: {
                NewUserPhoneConfirmFragment.d(
                    fragment,
                    (Throwable) data
                );
            }
        }
    }

}
