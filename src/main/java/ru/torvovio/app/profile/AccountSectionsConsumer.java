/*
 * Delivers the outcome of a profile load to AccountSectionsFragment. With kind 0 the emitted
 * ProfileItem goes to onProfileLoaded, and with any other kind the emission is cast to Throwable
 * and sent to onProfileLoadFailed.
 */
package ru.torvovio.app.profile;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.ProfileItem;

public final class AccountSectionsConsumer implements Consumer {

    public final int                    kind;
    public final AccountSectionsFragment fragment;

    public AccountSectionsConsumer(final AccountSectionsFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object input) throws Exception {
        // An emission whose type does not match the chosen branch fails its cast with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ((AccountSectionsFragment) this.fragment).onProfileLoaded((ProfileItem) input);
                break;
            default:
                ((AccountSectionsFragment) this.fragment).onProfileLoadFailed((Throwable) input);
                break;
        }
    }
}
