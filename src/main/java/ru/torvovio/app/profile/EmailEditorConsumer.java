/*
 * Passes the outcome of a profile load to EmailEditorFragment. Kind 0 gives the ProfileItem to
 * applyProfile, and every other kind gives the emission as a Throwable to showLoadError.
 */
package ru.torvovio.app.profile;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.ProfileItem;

public final class EmailEditorConsumer implements Consumer {

    public final int                  kind;
    public final EmailEditorFragment fragment;

    public EmailEditorConsumer(final EmailEditorFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Declared to throw Exception, as Consumer allows, so an exception from either handler
     * propagates out of accept.
     */
    @Override
    public final void accept(final Object input) throws Exception {
        switch (this.kind) {
            case 0:
                ((EmailEditorFragment) this.fragment).applyProfile((ProfileItem) input);
                break;
            default:
                ((EmailEditorFragment) this.fragment).showLoadError((Throwable) input);
                break;
        }
    }
}
