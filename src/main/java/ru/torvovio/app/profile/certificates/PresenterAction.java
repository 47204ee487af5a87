/*
 * Rx completion action that forwards a long value to the success callback of one of three targets,
 * chosen by branch: CertificatesPresenter removal for 0, EducationPresenter removal for 1, and
 * FilledOfferRepository deletion otherwise.
 */
package ru.torvovio.app.profile.certificates;

import io.reactivex.functions.Action;

import ru.torvovio.app.profile.education.EducationPresenter;
import ru.torvovio.app.room.offer.FilledOfferRepository;

public final class PresenterAction implements Action {
    public final int branch;
    public final Object target;
    public final long value;

    public PresenterAction(Object target, long value, int i) {
        this.branch = i;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // target is stored as Object and cast here, so its type must match the branch or run
        // throws ClassCastException.
        switch (this.branch) {
            case 0 :
                CertificatesPresenter.onRemoveSucceeded((CertificatesPresenter) this.target, value);
                break;
            case 1 :
                EducationPresenter.onRemoveSucceeded((EducationPresenter) this.target, value);
                break;
            default :
                FilledOfferRepository.onDeleteCompleted((FilledOfferRepository) this.target, value);
                break;
        }
    }
}
