/*
 * Loads a contractor through the API client, tells the view which state to show, and sends uploads
 * and removals to the same client. When the view is a LifecycleOwner, the presenter follows its
 * lifecycle: each start reloads and each stop calls stop(). Uploads and removals show progress
 * first and hide it on both success and error, observing results on the main thread before
 * touching the view. Every request uses the contractorId fixed at construction.
 */
package ru.torvovio.app.profile.certificates;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.database.CertificateItem;
import ru.torvovio.app.database.ContractorItem;
import ru.torvovio.app.di.scope.CertificatesScope;
import ru.torvovio.app.mvp.BasePresenter;
import ru.torvovio.app.utils.BlockingInfoUtils;

import timber.log.Timber;

@CertificatesScope
public class CertificatesPresenter extends BasePresenter<CertificatesContract.CertificatesView> implements CertificatesContract.CertificatesPresenter, LifecycleObserver {

    @Inject
    public TorvovioClient torvovioClient;

    private long contractorId;

    @Inject
    public CertificatesPresenter(@NonNull CertificatesContract.CertificatesView view, long contractorId) {
        super(view);
        this.contractorId = contractorId;
        // A view that is not a LifecycleOwner never triggers a load from here, so loadCertificates
        // must then be called directly, as the fragment's empty-view tap does.
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view)
                    .getLifecycle()
                    .addObserver(this);
        }
    }

    /**
     * Runs on every ON_START, so returning to the screen shows the loading state again and fetches
     * the contractor afresh.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAttach() {
        loadCertificates();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onDetach() {
        stop();
    }

    @Override
    public void loadCertificates() {
        view.showLoading();
        addSubscription(
                torvovioClient
                        .getContractorObs(contractorId)
                        .subscribe(this::onContractorLoaded, this::onLoadError)
        );
    }

    /**
     * The checks are ordered: unconfirmed documents come before a change block, so a contractor
     * with both sees only the documents warning. The list is shown only when neither applies.
     */
    private void onContractorLoaded(ContractorItem contractorItem) {
        if (!contractorItem.isDocumentsConfirmed()) {
            view.showDocumentsConfirmationWarning();
        } else if (BlockingInfoUtils.hasFullOrSecondaryDataChangeBlock(contractorItem.getActiveBlocks())) {
            view.showHasActiveBlockingWarning();
        } else {
            processCertificates(contractorItem.getCertificates());
        }
    }

    /**
     * An empty list goes to showEmpty, so showCertificates is never called with nothing to show.
     */
    private void processCertificates(@NonNull List<CertificateItem> certificates) {
        if (certificates.isEmpty()) {
            view.showEmpty();
        } else {
            view.showCertificates(certificates);
        }
    }

    private void onLoadError(Throwable throwable) {
        Timber.e(throwable);
        view.showError();
    }

    @Override
    public void uploadCertificate(@NonNull ByteArrayOutputStream imageFile) {
        view.showProgress();
        addSubscription(
                torvovioClient.uploadCertificate(contractorId, imageFile)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onUploadSucceeded, this::onUploadError)
        );
    }

    /**
     * Progress is hidden before the view adds the item, so the dialog is gone by the time the list
     * switches from the empty state.
     */
    private void onUploadSucceeded(CertificateItem certificate) {
        view.hideProgress();
        view.notifyCertificateAdded(certificate);
    }

    private void onUploadError(Throwable throwable) {
        Timber.e(throwable);
        view.hideProgress();
        view.showError();
    }

    @Override
    public void removeCertificate(long certificateId) {
        view.showProgress();
        addSubscription(
                torvovioClient.removeCertificate(contractorId, certificateId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> onRemoveSucceeded(certificateId),
                                this::onRemoveError
                        )
        );
    }

    private void onRemoveSucceeded(long certificateId) {
        view.hideProgress();
        view.notifyCertificateRemoved(certificateId);
    }

    private void onRemoveError(Throwable throwable) {
        Timber.e(throwable);
        view.hideProgress();
        view.showError();
    }
}
