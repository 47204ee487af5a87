/*
 * An RxJava Function that maps each emission through a static helper on PortfolioEditorFragment,
 * picked by kind. Kind 0 maps a ProfileItem with loadPortfolioImages, and kind 1 maps an
 * AttachItem with deleteImageSource. Any other kind treats obj as an Observable and passes it,
 * with the emission, to identityObservable.
 */
package ru.torvovio.app.profile.portfolio;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.database.ProfileItem;

public final class PortfolioEditorFunction implements Function {
    public final int kind;
    public final Object obj;

    public PortfolioEditorFunction(Object obj, int i) {
        this.kind = i;
        this.obj = obj;
    }

    @Override
    public final Object apply(Object o) {
        switch (this.kind) {
            case 0:
                return PortfolioEditorFragment.loadPortfolioImages((PortfolioEditorFragment)this.obj, (ProfileItem)o);
            case 1:
                return PortfolioEditorFragment.deleteImageSource((PortfolioEditorFragment)this.obj, (AttachItem)o);
            default:
                return PortfolioEditorFragment.identityObservable((Observable)this.obj, o);
        }
    }
}
