/*
 * Declares the presenter and view roles for document confirmation: the presenter checks statuses
 * and uploads documents, and reports back through the view's progress, info, error and status
 * methods.
 */
package ru.torvovio.app.profile.confirmation;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.Map;

import ru.torvovio.app.api.profile.confirmation.DocumentConfirmationStatus;
import ru.torvovio.app.database.ProfileContractorCustomer;

public interface DocumentConfirmationContract {

    interface DocumentConfirmationPresenter {
        void checkStatuses();

        /**
         * The map is keyed by document type, so at most one Uri is sent per type.
         */
        void uploadDocumentsForConfirmation(@NonNull Map<DocumentConfirmationStatus.Document.Type, Uri> documentTypeUriMap);
    }

    interface DocumentConfirmationView {
        void showInfo(@StringRes int stringRes);
        void showError();
        void showError(@NonNull Throwable throwable);
        /**
         * The message is passed as a string resource id; hideProgress is its counterpart.
         */
        void showProgress(@StringRes int stringRes);
        void hideProgress();

        void showDocumentConfirmationStatus(@NonNull DocumentConfirmationStatus documentConfirmationStatus);
        void showProfileModerationStatus(@NonNull ProfileContractorCustomer profile);
    }

}
