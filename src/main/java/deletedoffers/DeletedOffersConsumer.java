package norraria;

import io.reactivex.functions.Consumer;

import java.util.List;

import ru.torvovio.app.offers.NorraRiaActivity;

// Forwards emitted values to the NorraRiaActivity handler selected by kind.
public final class NorraRiaConsumer implements Consumer {
    public final int kind;
    public final NorraRiaActivity activity;

    public NorraRiaConsumer(final NorraRiaActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(final Object data) {
        // Kind 0 takes a raw List whose element types are not checked here. Every other kind takes
        // a Throwable and throws ClassCastException for anything else.
        switch (kind) {
            case 0: {
                NorraRiaActivity.s(
                    activity,
                    (List) data
                );
                break;
            }
            default: {
                NorraRiaActivity.r(
                    activity,
                    (Throwable) data
                );
            }
        }
    }

}
