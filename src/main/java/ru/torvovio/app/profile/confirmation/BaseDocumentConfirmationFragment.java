/*
 * Drives a document-confirmation screen. An empty view shows loading until a status report
 * arrives. The screen then shows a moderation banner, a data section for submitting documents and
 * a text block that says why the documents are approved, pending or blocked. Callers of the view
 * contract report results through showDocumentConfirmationStatus, showProfileModerationStatus,
 * showError, showInfo and the progress pair. Subclasses supply checkStatuses, configureValidators
 * and setValidator. onViewCreated creates the binder and handler before it calls the last two, in
 * that order.
 */
package ru.torvovio.app.profile.confirmation;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import common.ui.text.links.TextLinksHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

import ru.torvovio.app.R;
import ru.torvovio.app.ViewValidatorBinder;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.api.profile.confirmation.DocumentConfirmationStatus;
import ru.torvovio.app.database.ContractorItem;
import ru.torvovio.app.database.ModerationStatus;
import ru.torvovio.app.database.ModerationStatusCode;
import ru.torvovio.app.database.ProfileContractorCustomer;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.utils.ButterKnifeUtils;
import ru.torvovio.app.utils.ui.dialogs.DialogUtils;
import ru.torvovio.app.view.base.fragment.BaseBindFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;

public abstract class BaseDocumentConfirmationFragment extends BaseBindFragment
        implements DocumentConfirmationContract.DocumentConfirmationView, MessageDialogFragment.Listener {

    public static final String FTAG_OPEN_CAMERA_DISCLAIMER_DIALOG = "FTAG_OPEN_CAMERA_DISCLAIMER_DIALOG";
    /**
     * The same tag is used to show and to dismiss, so hideProgress finds the dialog that
     * showProgress added.
     */
    public static final String FTAG_PROGRESS_DIALOG = "FTAG_PROGRESS_DIALOG";

    @BindView(R.id.empty_view)
    public CustomEmptyView emptyView;

    // Данные
    @BindView(R.id.data_layout)
    public LinearLayout dataLayout;

    @BindView(R.id.moderation_status_layout)
    public LinearLayout moderationStatusLayout;
    @BindView(R.id.moderation_status)
    public TextView moderationStatusText;
    @BindView(R.id.documents_approved_text)
    public TextView documentsApprovedText;
    @BindView(R.id.moderation_status_image)
    public ImageView moderationStatusImage;

    /**
     * Created in onViewCreated before configureValidators runs, so subclass validator setup can
     * use it; null before that.
     */
    public ViewValidatorBinder binder;
    /**
     * Disposed in onDestroy; in RxJava anything added to a disposed CompositeDisposable is
     * disposed at once.
     */
    public CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Built with the no-argument constructor in onViewCreated, so it posts to the looper of the
     * thread that created the view; null until then.
     */
    public Handler handler;
    /**
     * Holds at most one Uri per document type; a second put for the same type replaces the first.
     */
    public Map<DocumentConfirmationStatus.Document.Type, Uri> data = new HashMap<>();

    @Override
    public void onDestroy() {
        // Cancels pending subscriptions before the fragment is torn down, so no callback reaches a
        // destroyed fragment.
        subscriptions.dispose();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        handler = new Handler();

        binder = new ViewValidatorBinder(getContext());

        // Tapping the empty view acts as a retry: it switches back to loading and asks the
        // subclass to check statuses again.
        emptyView.setOnClickListener(view1 -> {
            emptyView.showLoading();
            checkStatuses();
        });

        // The screen starts in loading state and stays there until a show method switches the
        // empty view to content or error.
        emptyView.showLoading();

        configureValidators();
        setValidator();
    }

    /**
     * Marks the banner as a blocking alert with the alert icon, the full-block title and the
     * rejected colour; showProfileModerationStatus calls it when name or photo checks fail.
     */
    private void showAlertTitle() {
        moderationStatusLayout.setVisibility(View.VISIBLE);
        moderationStatusImage.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_alert, null));
        moderationStatusText.setText(R.string.document_confirmation_has_full_block_dialog_title);
        moderationStatusLayout.setBackgroundColor(getResources().getColor(R.color.rejected));
    }

    /**
     * @deprecated Не используется
     */
    @Deprecated
    private void showFullBlockDisclaimer() {
        dataLayout.setVisibility(View.GONE);

        showAlertTitle();

        documentsApprovedText.setVisibility(View.VISIBLE);
        // Without LinkMovementMethod the links that TextLinksHelper puts into the text would not
        // react to taps.
        documentsApprovedText.setMovementMethod(LinkMovementMethod.getInstance());
        TextLinksHelper.setTextWithLinks(this, R.string.document_confirmation_has_full_block_dialog_text, documentsApprovedText);
    }

    @Override
    public void showProgress(int resId) {
        // showAllowingStateLoss lets the dialog appear even if the fragment's state has already
        // been saved.
        ProgressDialogFragment
                .newInstance(getString(resId))
                .showAllowingStateLoss(getChildFragmentManager(), FTAG_PROGRESS_DIALOG);
    }

    @Override
    public void hideProgress() {
        dismissDialog(FTAG_PROGRESS_DIALOG);
    }

    /**
     * True only for accepted or on-moderation; rejected and any other code give false.
     */
    public boolean isApprovedOrModeration(@NonNull DocumentConfirmationStatus documentConfirmationStatus) {
        return documentConfirmationStatus.getModerationStatus() == ModerationStatusCode.STATUS_ACCEPTED
                || documentConfirmationStatus.getModerationStatus() == ModerationStatusCode.STATUS_ON_MODERATION;
    }

    @Override
    public void showDocumentConfirmationStatus(@NonNull DocumentConfirmationStatus documentConfirmationStatus) {
        // Codes other than rejected, on moderation or accepted change nothing, so the empty view
        // keeps whatever state it had, for example loading.
        if (!isValidModerationStatus(documentConfirmationStatus.getModerationStatus())) return;

        emptyView.showContent();

        // A non-empty moderation reason wins over the generic text for the status code; with a
        // reason, a rejected status shows that reason instead of the standard rejection wording.
        if (TextUtils.isEmpty(documentConfirmationStatus.getModerationReason())) {
            moderationStatusText.setText(DocumentConfirmationExt.getModerationStatusText(getContext(),
                    documentConfirmationStatus.getModerationStatus()));
        } else {
            moderationStatusText.setText(documentConfirmationStatus.getModerationReason());
        }

        DocumentConfirmationExt.setDocumentConfirmationStatusBackground(getContext(),
                documentConfirmationStatus.getModerationStatus(),
                moderationStatusLayout);

        DocumentConfirmationExt.setDocumentConfirmationStatusImage(getContext(),
                documentConfirmationStatus.getModerationStatus(),
                moderationStatusImage);

        moderationStatusLayout.setVisibility(View.VISIBLE);

        boolean isApprovedOrModeration = isApprovedOrModeration(documentConfirmationStatus);
        // Accepted or pending documents hide the submission section and show the explanation text;
        // a rejected status does the opposite so documents can be sent again.
        ButterKnifeUtils.VISIBILITY.set(dataLayout, isApprovedOrModeration ? View.GONE : View.VISIBLE, 0);
        ButterKnifeUtils.VISIBILITY.set(documentsApprovedText, isApprovedOrModeration ? View.VISIBLE : View.GONE, 0);

        // Same test as isApprovedOrModeration; for a rejected status the text is hidden and keeps
        // its earlier content.
        if (documentConfirmationStatus.getModerationStatus() == ModerationStatusCode.STATUS_ACCEPTED
                || documentConfirmationStatus.getModerationStatus() == ModerationStatusCode.STATUS_ON_MODERATION) {
            documentsApprovedText.setText(DocumentConfirmationExt.getModerationStatusPlaceholderText(documentConfirmationStatus));
        }
    }

    @Override
    public void showError(@NonNull Throwable throwable) {
        // Turns the throwable into a message for the user, shown in a dismissable dialog with a
        // single OK button.
        String error = HumanReadableError.humanReadableError(getContext(), throwable);
        new DialogUtils.Builder(getContext())
                .content(error)
                .positiveText(android.R.string.ok)
                .cancelable(true)
                .show();
    }

    @Override
    public void showInfo(int resId) {
        new DialogUtils.Builder(getContext())
                .content(resId)
                .positiveText(android.R.string.ok)
                .cancelable(true)
                .show();
    }

    @Override
    public void showError() {
        // The field is null after the bindings are cleared, so a late error report after that does
        // nothing.
        if (emptyView != null) {
            emptyView.showError();
        }
    }

    @Override
    public void showProfileModerationStatus(@NonNull ProfileContractorCustomer profileContractorCustomer) {
        emptyView.showContent();
        ContractorItem contractorItem = profileContractorCustomer.getContractorItem();
        ProfileItem profile = profileContractorCustomer.getProfileItem();
        ModerationStatus fullNameModerationStatus = contractorItem.getFullNameStatus();
        ModerationStatus documentConfirmationStatus = contractorItem.getDocumentConfirmationStatus();

        // Показываем алерт, если нет фото, фото не одобрено или ФИО не одобрено
        if (profile.getPictureFile() == null
                || fullNameModerationStatus.getStatus() != ModerationStatusCode.STATUS_ACCEPTED
                || profile.getPictureStatus(getContext()) != null && !profile.hasApprovedPicture()) {
            // Because && binds tighter than ||, the third case means the picture has a status and
            // it is not approved.
            showAlertTitle();
            documentsApprovedText.setVisibility(View.VISIBLE);
        }

        // Показываем data layout, если stage не равен approved или moderation
        if (documentConfirmationStatus != null
                && (documentConfirmationStatus.getStatus() == ModerationStatusCode.STATUS_ACCEPTED
                || documentConfirmationStatus.getStatus() == ModerationStatusCode.STATUS_ON_MODERATION)) {
            // A null document status falls into the else branch and shows the data section; the
            // name and photo checks below may hide it again.
            dataLayout.setVisibility(View.GONE);
        } else {
            dataLayout.setVisibility(View.VISIBLE);
        }

        // Fullname
        String message = "";
        // An unapproved name hides the data section whatever the document status, and the message
        // starts with the name warning.
        if (fullNameModerationStatus.getStatus() != ModerationStatusCode.STATUS_ACCEPTED) {
            dataLayout.setVisibility(View.GONE);
            message = getString(R.string.document_confirmation_profile_fullname_warning);
        }

        // Photo full message
        if (profile.getPictureFile() == null) {
            // Each photo message is prefixed with a newline; with an accepted name and no picture
            // the message becomes "\n" followed by the picture-empty text.
            dataLayout.setVisibility(View.GONE);
            message += "\n" + getString(R.string.document_confirmation_profile_picture_empty);
        } else if (profile.getPictureStatus(getContext()) != null
                && !profile.hasApprovedPicture()) {
            dataLayout.setVisibility(View.GONE);
            // Only this branch shows the banner directly; the earlier alert check already called
            // showAlertTitle for the same condition.
            moderationStatusLayout.setVisibility(View.VISIBLE);
            message += "\n" + getString(R.string.document_confirmation_profile_picture_warning);
        }

        // With nothing to report the text keeps its previous content rather than being cleared.
        if (!TextUtils.isEmpty(message)) {
            documentsApprovedText.setText(message);
        }
    }

    /**
     * Accepts only rejected, on moderation and accepted; showDocumentConfirmationStatus ignores
     * any other code.
     */
    private boolean isValidModerationStatus(int moderationStatus) {
        return moderationStatus == ModerationStatusCode.STATUS_REJECTED
                || moderationStatus == ModerationStatusCode.STATUS_ON_MODERATION
                || moderationStatus == ModerationStatusCode.STATUS_ACCEPTED;
    }

    /**
     * Called from the empty view's click handler after it has switched to loading.
     */
    public abstract void checkStatuses();

    /**
     * Called once from onViewCreated, after the binder exists and before setValidator.
     */
    public abstract void configureValidators();

    public abstract void setValidator();
}
