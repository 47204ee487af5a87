/*
 * Runs one of six no-argument callbacks as an RxJava Action. The callback is chosen by the integer
 * id fixed at construction, and obj, cast to that handler's receiver type, is passed to a static
 * handler. Each case returns at once, so exactly one handler runs per run() call.
 */
package app.actions;

import io.reactivex.functions.Action;

import ru.torvovio.app.api.profile.certificates.RemoveCertificateOperation;
import ru.torvovio.app.deal.DealActivity;
import ru.torvovio.app.master.MasterCardTabbedActivity;
import ru.torvovio.app.notifications.list.NotificationsRepository;
import ru.torvovio.app.profile.dialogs.AddMainPhoneViewModel;
import ru.torvovio.app.profile.dialogs.AddNewPhoneViewModel;

/**
 * Shared action that dispatches to the handler selected by {@code id} on {@code obj}.
 */
public final class ActionRunnable implements Action {
    public final int id;
    public final Object obj;

    public ActionRunnable(Object obj, int id) {
        this.id = id;
        this.obj = obj;
    }

    @Override
    public final void run() {
        // Ids 0 to 4 each pick their own handler. Every other id, including negatives, falls to
        // the AddNewPhoneViewModel dismissal, so obj must then be that type or the cast throws
        // ClassCastException.
        switch (id) {
            case 0:
                RemoveCertificateOperation.runRemoveCertificate((RemoveCertificateOperation) obj);
                return;
            case 1:
                DealActivity.onDealSucceeded((DealActivity) obj);
                return;
            case 2:
                MasterCardTabbedActivity.refreshReviewPages((MasterCardTabbedActivity) obj);
                return;
            case 3:
                NotificationsRepository.deleteAllMessages((NotificationsRepository) obj);
                return;
            case 4:
                AddMainPhoneViewModel.dismissDialog((AddMainPhoneViewModel) obj);
                return;
            default:
                AddNewPhoneViewModel.dismissDialog((AddNewPhoneViewModel) obj);
                return;
        }
    }
}
