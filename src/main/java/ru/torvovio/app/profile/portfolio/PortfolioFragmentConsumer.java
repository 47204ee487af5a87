/*
 * An RxJava Consumer that forwards each emission to a handler picked by kind. Kinds 0 and 2 pass a
 * Throwable to PortfolioFragment's delete-error and load-error handlers, and kind 1 passes a
 * loaded ProfileItem. Any other kind expects obj to be a PortfolioEditorFragment.ImagesListener,
 * not a PortfolioFragment, and calls its cover-error handler.
 */
package ru.torvovio.app.profile.portfolio;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.ProfileItem;

public final class PortfolioFragmentConsumer implements Consumer {
    public final int kind;
    public final Object obj;

    public PortfolioFragmentConsumer(Object obj, int i) {
        this.kind = i;
        this.obj = obj;
    }

    @Override
    public final void accept(Object o) throws Exception {
        switch (this.kind) {
            case 0:
                ((PortfolioFragment)this.obj).showDeleteError((Throwable)o);
                return;
            case 1:
                ((PortfolioFragment)this.obj).handleProfileLoaded((ProfileItem)o);
                return;
            case 2:
                ((PortfolioFragment)this.obj).handleLoadDataError((Throwable)o);
                return;
            default:
                PortfolioEditorFragment.ImagesListener.onMakeCoverError((PortfolioEditorFragment.ImagesListener)this.obj, (Throwable)o);
                return;
        }
    }
}
