/*
 * Implements RxJava's Action as a single class whose instances differ only by an int index. run()
 * switches on that index and calls one static logging hook in the register, messaging,
 * notifications or offer code. The eight shared constants are built once in the static block with
 * indexes 0 to 7, so callers can pass a constant instead of constructing a new instance.
 */
package ru.torvovio.app.authentication.register;

import io.reactivex.functions.Action;

import ru.torvovio.app.messaging.RemessageClient;
import ru.torvovio.app.messaging.ThreadMessagesPresenter;
import ru.torvovio.app.notifications.list.NotificationsPresenter;
import ru.torvovio.app.offer.send.SendOfferActivity;

public final class CleanupAction implements Action {
    public static final CleanupAction NOTIFICATIONS_CLEAR;
    public static final CleanupAction NOTIFICATIONS_REFRESH;
    public static final CleanupAction REGISTER_PRESENTER_RESET;
    public static final CleanupAction REMESSAGE_THREAD_ACTION_UPDATED;
    public static final CleanupAction REMESSAGE_THREADS_INSERTED;
    public static final CleanupAction REMESSAGE_NEW_TEXT_UPDATED;
    public static final CleanupAction SEND_OFFER_RESET;
    public static final CleanupAction THREAD_MESSAGES_RESET;
    /**
     * Selects the branch in run(). It is final, so each constant performs the same call every time
     * it runs.
     */
    public final int index;

    static {
        REGISTER_PRESENTER_RESET = new CleanupAction(0);
        REMESSAGE_THREADS_INSERTED = new CleanupAction(1);
        REMESSAGE_THREAD_ACTION_UPDATED = new CleanupAction(2);
        REMESSAGE_NEW_TEXT_UPDATED = new CleanupAction(3);
        THREAD_MESSAGES_RESET = new CleanupAction(4);
        NOTIFICATIONS_REFRESH = new CleanupAction(5);
        NOTIFICATIONS_CLEAR = new CleanupAction(6);
        SEND_OFFER_RESET = new CleanupAction(7);
    }

    /**
     * Any int is accepted without a range check. An index outside 0 to 6 falls to the default
     * branch, which is also where SEND_OFFER_RESET (7) lands.
     */
    public CleanupAction(final int n) {
        this.index = n;
    }

    @Override
    public final void run() {
        // Go by the index, not the constant name. For example, NOTIFICATIONS_REFRESH (5) calls
        // logRemoveAllSuccess, while NOTIFICATIONS_CLEAR (6) calls logRemoveSuccess.
        switch (this.index) {
            default: {
                SendOfferActivity.logInsertSuccess();
                return;
            }
            case 6: {
                NotificationsPresenter.logRemoveSuccess();
                return;
            }
            case 5: {
                NotificationsPresenter.logRemoveAllSuccess();
                return;
            }
            case 4: {
                ThreadMessagesPresenter.logThreadLastMessageUpdate();
                return;
            }
            case 3: {
                RemessageClient.logNewTextLastMessageUpdate();
                return;
            }
            case 2: {
                RemessageClient.logThreadActionLastMessageUpdate();
                return;
            }
            case 1: {
                RemessageClient.logInsertThreads();
                return;
            }
            case 0: {
                RegisterPresenter.logWorkCategoriesInserted();
                return;
            }
        }
    }
}
