/*
 * Declares the contract between a certificates screen and its presenter. The presenter loads,
 * uploads and removes certificates. The view receives the full list, single added or removed
 * items, two kinds of warning, and progress, loading, empty and error states.
 */
package ru.torvovio.app.profile.certificates;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.util.List;

import ru.torvovio.app.database.CertificateItem;

public interface CertificatesContract {

    interface CertificatesView {

        void showCertificates(@NonNull List<CertificateItem> certificates);

        void showDocumentsConfirmationWarning();

        void showHasActiveBlockingWarning();

        void showError();

        void showEmpty();

        void notifyCertificateAdded(@NonNull CertificateItem certificateItem);

        void showProgress();

        void hideProgress();

        void showLoading();

        void notifyCertificateRemoved(long id);

    }

    interface CertificatesPresenter {
        void loadCertificates();

        /**
         * The certificate arrives as the bytes already written into the stream.
         */
        void uploadCertificate(@NonNull ByteArrayOutputStream baos);

        void removeCertificate(long certificateItemId);
    }

}
