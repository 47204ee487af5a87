/*
 * An RxJava Consumer that routes each emitted value to one of two static callbacks on
 * PortfolioEditorFragment, picked by kind. Kind 0 sends the ImagesListener, the AttachItem and the
 * emission to the cover-success handler. Any other kind sends the fragment, a Long and the emitted
 * List to the portfolio-sent handler.
 */
package ru.torvovio.app.profile.portfolio;

import io.reactivex.functions.Consumer;

import java.util.List;

import ru.torvovio.app.database.AttachItem;

public final class PortfolioEditorConsumer implements Consumer {
    public final int kind;
    public final Object obj;
    public final Object value;

    public PortfolioEditorConsumer(Object obj, Object obj2, int i) {
        this.kind = i;
        this.obj = obj;
        this.value = obj2;
    }

    @Override
    public final void accept(Object o) {
        // The casts run only when a value arrives, so a wrong obj or value type fails here with
        // ClassCastException, not in the constructor.
        switch (this.kind) {
            case 0:
                PortfolioEditorFragment.ImagesListener.onMakeCoverSuccess((PortfolioEditorFragment.ImagesListener)this.obj, (AttachItem)this.value, o);
                return;
            default:
                PortfolioEditorFragment.onPortfolioSent((PortfolioEditorFragment)this.obj, (Long)this.value, (List)o);
                return;
        }
    }
}
