/*
 * Wraps one of four static callbacks as an RxJava Action. The target object and the kind together
 * choose which handler runs when run() is invoked.
 */
package ru.torvovio.app;

import io.reactivex.functions.Action;

public final class DelegatingAction implements Action {

    public final int kind;
    /**
     * This is held as Object and cast in run(). A target whose class does not match its kind
     * throws ClassCastException there, not at construction.
     */
    public final Object target;

    public DelegatingAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind fixes the target's type. Every unlisted kind clears the Room tables and needs a
        // TorvovioApplication target.
        switch (kind) {
            case 0: {
                ContractorErrorActivity$1.onUnregisterSuccess((ContractorErrorActivity$1)target);
                break;
            }
            case 1: {
                NavDrawerActivity$1.updateUserInfoOnDrawerOpened((NavDrawerActivity$1)target);
                break;
            }
            case 2: {
                NavDrawerActivity$2.onUnregisterSuccess((NavDrawerActivity$2)target);
                break;
            }
            default: TorvovioApplication.clearPersistentRoomDbTables((TorvovioApplication)target);
        }
    }
}
