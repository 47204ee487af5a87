/*
 * Applies one of two TorvovioClient stream rewrites to an Observable, chosen by kind. The two
 * shared instances cover both kinds, so callers can reuse them instead of creating new ones.
 */
package ru.torvovio.app.api;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

// Applies the TorvovioClient stream transformation selected by kind.
public final class TorvovioClientTransformer implements ObservableTransformer {
    /**
     * firstVariant has kind 0 and so uses flattenVoidResponses; secondVariant has kind 1 and uses
     * flattenResponseBodies.
     */
    public static final TorvovioClientTransformer firstVariant;
    public static final TorvovioClientTransformer secondVariant;
    public final int kind;

    static {
        firstVariant = new TorvovioClientTransformer(0);
        secondVariant = new TorvovioClientTransformer(1);
    }

    public TorvovioClientTransformer(int kind) {
        this.kind = kind;
    }

    @Override
    public final ObservableSource apply(Observable observable) {
        switch (this.kind) {
            case 0: {
                return TorvovioClient.flattenVoidResponses(observable);
            }
            // Any kind other than 0, not only 1, flattens response bodies.
            default: {
                return TorvovioClient.flattenResponseBodies(observable);
            }
        }
    }
}
