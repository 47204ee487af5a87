/*
 * Shows the documents the user must confirm, lets them attach an image for each, and sends the set
 * to the presenter for moderation. The presenter is injected in onViewCreated and answers through
 * the view methods. The first showDocumentConfirmationStatus builds one row per handled document
 * type and an upload button, and hooks each row's BehaviorSubject into a shared validator binder.
 * Each picked image is stored in the row's path, the row's subject and the type-keyed data map
 * that uploadDocs hands over. Camera-only rows pass through a disclaimer dialog first, so
 * currentDocumentField carries the row across to onMessageDialogOk.
 */
package ru.torvovio.app.profile.confirmation;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ViewCollections;

import com.annimon.stream.Optional;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.Validator;
import ru.torvovio.app.ViewValidatorBinder;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.api.profile.confirmation.DocumentConfirmationStatus;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.database.ContractorItem;
import ru.torvovio.app.database.ModerationStatus;
import ru.torvovio.app.database.ModerationStatusCode;
import ru.torvovio.app.database.ProfileContractorCustomer;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.di.DaggerDocumentConfirmationComponent;
import ru.torvovio.app.di.module.DocumentConfirmationModule;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.photoviewer.PhotoViewActivity;
import ru.torvovio.app.profile.catalogcalls.ErrorLoggingConsumer;
import ru.torvovio.app.utils.ButterKnifeUtils;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.glide.GlideApp;
import ru.torvovio.app.utils.rx.image.picker.RxImagePicker;
import ru.torvovio.app.utils.ui.dialogs.DialogUtils;
import ru.torvovio.app.view.base.fragment.BaseBindFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;

/**
 * Acts both as the presenter's view and as listener for the MessageDialogFragment it shows, so
 * dialog button results come back through onMessageDialogOk and onMessageDialogNegative, told
 * apart by fragment tag.
 */
public class DocumentConfirmationFragment extends BaseBindFragment implements DocumentConfirmationContract.DocumentConfirmationView,
        MessageDialogFragment.Listener {

    /**
     * Tag of the camera disclaimer dialog; onMessageDialogOk compares against it to tell this
     * dialog's OK apart from others.
     */
    public static final String FTAG_OPEN_CAMERA_DISCLAIMER_DIALOG = "FTAG_OPEN_CAMERA_DISCLAIMER_DIALOG";

    /**
     * Tag under which the progress dialog is shown, so hideProgress can find and dismiss the same
     * instance.
     */
    public static final String FTAG_PROGRESS_DIALOG = "FTAG_PROGRESS_DIALOG";


    public static DocumentConfirmationFragment newInstance() {
        return new DocumentConfirmationFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.document_confirmation_fragment;
    }

    @BindView(R.id.empty_view)
    public CustomEmptyView emptyView;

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

    @BindView(R.id.content)
    public ScrollView scrollview;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @Inject
    public DocumentConfirmationPresenter presenter;

    /**
     * Built in configureValidators on the first status and null before that; onUploadClicked
     * relies on it, which holds because the upload button only exists once the binder is built.
     */
    public ViewValidatorBinder binder;

    private Disposable binderSubscription;

    private Disposable uploadBtnSubscription;

    /**
     * Created for each new view in onViewCreated and passed to binder.scrollTo when an upload
     * fails validation.
     */
    public Handler handler;

    /**
     * Holds the picked image for each document type, and this map is what the presenter receives
     * on upload. A second pick for the same type replaces the first, and onViewCreated leaves the
     * map as it is, unlike documentFields.
     */
    public Map<DocumentConfirmationStatus.Document.Type, Uri> data = new HashMap<>();

    /**
     * Looked up from the inflated upload-button layout during the first configuration, not bound
     * like the fields above.
     */
    public Button uploadButton;

    /**
     * One entry per inflated row, in display order; whether it is empty decides if
     * addDocumentField inserts a divider.
     */
    public final List<DocumentField> documentFields = new ArrayList<>();

    /**
     * Guards the one-time build in showDocumentConfirmationStatus; reset in onViewCreated so a new
     * view gets its rows again.
     */
    private boolean fieldsConfigured = false;

    /**
     * Row waiting on the camera disclaimer dialog; a camera-only tap sets it, and it is cleared
     * once OK starts the camera.
     */
    private DocumentField currentDocumentField;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler = new Handler();
        // A new view needs its own rows, button and subscriptions.
        if (binderSubscription != null){
            binderSubscription.dispose();
        }
        if (uploadBtnSubscription != null){
            uploadBtnSubscription.dispose();
        }
        documentFields.clear();
        fieldsConfigured = false;
        // Retry path: tapping the empty view, for example after showError() put it into its error
        // state, shows loading and asks the presenter again.
        emptyView.setOnClickListener(view1 -> {
            emptyView.showLoading();
            checkStatuses();
        });
        emptyView.showLoading();
        configureBackArrow(toolbar);
        // Injection comes last, so presenter is null until here; the module receives this fragment
        // as its view.
        DaggerDocumentConfirmationComponent
                .builder()
                .appComponent(TorvovioApplication.component())
                .documentConfirmationModule(new DocumentConfirmationModule(this))
                .build()
                .inject(this);
    }

    private void checkStatuses(){
        presenter.checkStatuses();
    }

    @Override
    public void showProgress(int progressMessageRes) {
        ProgressDialogFragment.newInstance(getString(progressMessageRes))
                .showAllowingStateLoss(getChildFragmentManager(), FTAG_PROGRESS_DIALOG);
    }

    @Override
    public void hideProgress() {
        dismissDialog(FTAG_PROGRESS_DIALOG);
    }

    @Override
    public void showDocumentConfirmationStatus(@NonNull DocumentConfirmationStatus statuses){
        // Rows, divider lines and the upload button are built once per view, from the first
        // status received; later refreshes reuse them, so a changed document list is not
        // reflected.
        if (!fieldsConfigured) {
            configureDocumentFields(statuses.getDocuments());
            getLayoutInflater().inflate(R.layout.document_confirmation_fragment_upload_btn, dataLayout);
            uploadButton = dataLayout.findViewById(R.id.upload_btn);
            configureValidators();
            configureUploaBtn();
            fieldsConfigured = true;
        }
        // Only rejected, on-moderation and accepted codes are shown; any other code returns before
        // showContent, so the empty view keeps its loading or error state.
        if (!isValidModerationStatus(statuses.getModerationStatus())) {
            return;
        }
        emptyView.showContent();
        // A non-empty moderation reason takes precedence over the generic text for the status
        // code.
        if (!TextUtils.isEmpty(statuses.getModerationReason())){
            moderationStatusText.setText(statuses.getModerationReason());
        } else {
            moderationStatusText.setText(DocumentConfirmationExt.getModerationStatusText(getContext(), statuses.getModerationStatus()));
        }
        DocumentConfirmationExt.setDocumentConfirmationStatusBackground(getContext(), statuses.getModerationStatus(), moderationStatusLayout);
        DocumentConfirmationExt.setDocumentConfirmationStatusImage(getContext(), statuses.getModerationStatus(), moderationStatusImage);
        moderationStatusLayout.setVisibility(View.VISIBLE);
        // Accepted or on moderation hides the upload form and shows the placeholder text instead;
        // rejected shows the form.
        boolean isApproved = isApprovedOrModeration(statuses);
        ViewCollections.set(dataLayout, ButterKnifeUtils.VISIBILITY, isApproved ? View.GONE : View.VISIBLE);
        ViewCollections.set(documentsApprovedText, ButterKnifeUtils.VISIBILITY, isApproved ? View.VISIBLE : View.GONE);
        // Same condition as isApproved; the placeholder text is set only when its view is the
        // visible one.
        if (statuses.getModerationStatus() == ModerationStatusCode.STATUS_ACCEPTED || statuses.getModerationStatus() == ModerationStatusCode.STATUS_ON_MODERATION) {
            documentsApprovedText.setText(DocumentConfirmationExt.getModerationStatusPlaceholderText(statuses));
        }
    }

    @Override
    public void showProfileModerationStatus(@NonNull ProfileContractorCustomer profileContractorCustomer) {
        emptyView.showContent();
        ContractorItem contractorItem = profileContractorCustomer.getContractorItem();
        ProfileItem profileItem = profileContractorCustomer.getProfileItem();
        ModerationStatus fullNameStatus = contractorItem.getFullNameStatus();
        ModerationStatus confirmationStatus = contractorItem.getDocumentConfirmationStatus();
        // True only when a picture exists, the full name is accepted, and the picture either has
        // no status or is approved; otherwise the alert title is shown.
        boolean isImageApproved = profileItem.getPictureFile() != null && fullNameStatus.getStatus() == ModerationStatusCode.STATUS_ACCEPTED
                && (profileItem.getPictureStatus(getContext()) == null || profileItem.hasApprovedPicture());
        if (!isImageApproved){
            showAlertTitle();
            documentsApprovedText.setVisibility(View.VISIBLE);
        }
        // && binds tighter than ||, so the form shows when there is no confirmation status or its
        // code is neither accepted nor on moderation; the checks below can still hide it.
        if (confirmationStatus == null || confirmationStatus.getStatus() != ModerationStatusCode.STATUS_ACCEPTED
                && confirmationStatus.getStatus() != ModerationStatusCode.STATUS_ON_MODERATION){
            dataLayout.setVisibility(View.VISIBLE);
        } else {
            dataLayout.setVisibility(View.GONE);
        }
        // Warning lines are joined with a leading newline: a full name that is not accepted plus
        // no picture gives the name warning, a newline, then the empty-picture text, while a
        // missing picture alone starts the text with a newline.
        String moderationStatusText = "";
        if (fullNameStatus.getStatus() != ModerationStatusCode.STATUS_ACCEPTED){
            dataLayout.setVisibility(View.GONE);
            moderationStatusText = getString(R.string.document_confirmation_profile_fullname_warning);
        }
        if (profileItem.getPictureFile() == null){
            dataLayout.setVisibility(View.GONE);
            moderationStatusText = moderationStatusText + "\n" + getString(R.string.document_confirmation_profile_picture_empty);
        } else if (profileItem.getPictureStatus(getContext()) != null && !profileItem.hasApprovedPicture()){
            dataLayout.setVisibility(View.GONE);
            moderationStatusLayout.setVisibility(View.VISIBLE);
            moderationStatusText = moderationStatusText + "\n" + getString(R.string.document_confirmation_profile_picture_warning);
        }
        // Empty text leaves documentsApprovedText as it was rather than clearing it.
        if (!TextUtils.isEmpty(moderationStatusText)){
            documentsApprovedText.setText(moderationStatusText);
        }
    }

    @Override
    public void showError(@NonNull Throwable error) {
        String errorMessage = HumanReadableError.humanReadableError(getContext(), error);
        new DialogUtils.Builder(getContext())
                .content(errorMessage)
                .positiveText(android.R.string.ok)
                .cancelable(true)
                .show();
    }

    @Override
    public void showInfo(int infoMessageRes) {
        new DialogUtils.Builder(getContext())
                .content(infoMessageRes)
                .positiveText(android.R.string.ok)
                .cancelable(true)
                .show();
    }

    @Override
    public void showError() {
        if (emptyView != null)
            emptyView.showError();
    }

    /**
     * Codes outside these three skip rendering in showDocumentConfirmationStatus.
     */
    private boolean isValidModerationStatus(int status) {
        return status == ModerationStatusCode.STATUS_REJECTED || status == ModerationStatusCode.STATUS_ON_MODERATION || status == ModerationStatusCode.STATUS_ACCEPTED;
    }

    public boolean isApprovedOrModeration(@NonNull DocumentConfirmationStatus status) {
        return status.getModerationStatus() == ModerationStatusCode.STATUS_ACCEPTED
                || status.getModerationStatus() == ModerationStatusCode.STATUS_ON_MODERATION;
    }

    /**
     * Disposes the button and validator subscriptions; the picker subscriptions are handed to
     * addViewSubscription instead.
     */
    @Override
    public void onDestroy() {
        if (binderSubscription != null){
            binderSubscription.dispose();
        }
        if (uploadBtnSubscription != null){
            uploadBtnSubscription.dispose();
        }
        super.onDestroy();
    }

    /**
     * Adds rows in list order. A type with no case here gets no row and therefore no validator,
     * and only PASSPORT_PHOTO is camera-only.
     */
    public final void configureDocumentFields(@NonNull List<DocumentConfirmationStatus.Document> documentStatuses) {
        for (DocumentConfirmationStatus.Document documentStatus : documentStatuses) {
            switch (documentStatus.getDocType()) {
                case PASSPORT_PHOTO:
                    addDocumentField(documentStatus, R.layout.document_confirmation_fragment_passport_photo,
                            R.id.passport_photo_image, R.id.passport_photo_validator, R.id.user_photo_btn, R.id.passport_photo_text,
                            true);
                    break;
                case PASSPORT_SPREAD:
                    addDocumentField(documentStatus, R.layout.document_confirmation_fragment_passport_spread,
                            R.id.passport_spread_image, R.id.passport_spread_validator, R.id.passport_photo_btn, R.id.passport_spread_text,
                            false);
                    break;
                case INN:
                    addDocumentField(documentStatus, R.layout.document_confirmation_fragment_inn,
                            R.id.inn_image, R.id.inn_validator, R.id.inn_btn, R.id.inn_text,
                            false);
                    break;
                case OGRN:
                    addDocumentField(documentStatus, R.layout.document_confirmation_fragment_ogrn,
                            R.id.ogrn_image, R.id.ogrn_validator, R.id.ogrn_btn, R.id.ogrn_text,
                            false);
                    break;
                case OGRNIP:
                    addDocumentField(documentStatus, R.layout.document_confirmation_fragment_ogrnip,
                            R.id.ogrnip_image, R.id.ogrnip_validator, R.id.ogrnip_btn, R.id.ogrnip_text,
                            false);
                    break;
                case EGRUL:
                    addDocumentField(documentStatus, R.layout.document_confirmation_fragment_egrul,
                            R.id.egrul_image, R.id.egrul_validator, R.id.egrul_btn, R.id.egrul_text,
                            false);
                    break;
                case TAX_CERTIFICATE:
                    addDocumentField(documentStatus, R.layout.document_confirmation_fragment_tax_certificate, R.id.tax_certificate_image,
                            R.id.tax_certificate_validator, R.id.tax_certificate_btn, R.id.tax_certificate_text,
                            false);
                    break;
            }
        }
    }

    /**
     * Inflates one document row and appends it to dataLayout; textViewId is the validator text
     * view that DocumentField keeps as documentImageValidator.
     */
    private void addDocumentField(@NonNull DocumentConfirmationStatus.Document documentStatus, @LayoutRes int layout,
                                  @IdRes int imageViewId, @IdRes int textViewId, @IdRes int buttonId,
                                  @IdRes int titleId, boolean onlyCameraPhoto) {
        // A divider goes before every row except the first, so three documents give row, divider,
        // row, divider, row.
        if (!documentFields.isEmpty()) {
            getLayoutInflater().inflate(R.layout.document_confirmation_fragment_divider, dataLayout);
        }
        // Inflated without a parent and attached to dataLayout by addView below.
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(layout, null);
        DocumentField documentField = new DocumentField(root.findViewById(imageViewId), root.findViewById(textViewId),
                documentStatus.getDocType(), onlyCameraPhoto);
        // One listener serves both the row button and the preview image. A tap on an ImageView
        // when the row already holds an image opens the viewer on that single image; otherwise
        // camera-only rows ask for the disclaimer first and the rest open the gallery picker.
        View.OnClickListener showPicker = v -> {
            if (v instanceof ImageView && !TextUtils.isEmpty(documentField.documentPath)){
                ArrayList<String> itemList = new ArrayList<>(1);
                itemList.add(documentField.documentPath);
                PhotoViewActivity.start(getContext(), documentField.documentPath, itemList);
            } else if (documentField.onlyCameraPhoto){
                currentDocumentField = documentField;
                MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(getContext(), R.string.dialog_title_attention,
                        R.string.document_confirmation_open_camera_disclaimer, R.string.document_confirmation_open_camera_dialog_ok,
                        R.string.dialog_button_cancel, true);
                dialogFragment.show(getChildFragmentManager(), FTAG_OPEN_CAMERA_DISCLAIMER_DIALOG);
            } else {
                // Results are observed on the main thread because onGalleryImagePicked updates
                // views, and the subscription is tied to the view through addViewSubscription.
                Disposable disposable = RxImagePicker.getInstance().requestImage(getContext(), true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(items -> onGalleryImagePicked(documentField, items),
                                ErrorLoggingConsumer.DEFAULT_LOGGER);
                addViewSubscription(disposable);
            }
        };
        root.findViewById(buttonId).setOnClickListener(showPicker);
        documentField.documentImage.setOnClickListener(showPicker);
        ((TextView)root.findViewById(titleId)).setText(documentStatus.getDocName());
        dataLayout.addView(root);
        documentFields.add(documentField);
    }

    /**
     * One validator per row fails while that row's subject holds an empty Optional, which is its
     * starting value. Validation stays off until onUploadClicked turns it on.
     */
    private void configureValidators() {
        binder = new ViewValidatorBinder(getContext());
        for (DocumentField documentField : documentFields) {
            Validator documentUriValidator =
                    binder.failIf(documentField.documentUriSubject, DocumentConfirmationFragment::isNotPresent,
                            R.string.document_confirmation_image_not_fill_validation_error);
            binder.addValidator(documentUriValidator, documentField.documentImageValidator);
        }
        binder.enableValidation(false);
        binderSubscription = binder.bind();
    }

    /**
     * throttleFirst keeps the first click and drops the others for 500 ms: clicks at 0, 300 and
     * 600 ms lead to handling at 0 and 600 only.
     */
    private void configureUploaBtn() {
        uploadBtnSubscription = RxView.clicks(uploadButton)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onUploadClicked, ErrorLoggingConsumer.SECOND_LOGGER);
    }

    private void uploadDocs(){
        presenter.uploadDocumentsForConfirmation(data);
    }

    /**
     * The scroll view moves to the first failing row's validator and nothing is sent; only when
     * every row has an image does the type-to-Uri map go to the presenter.
     */
    private void onUploadClicked(Unit unused) throws Exception {
        binder.enableValidation(true);
        Validator firstFail = binder.firstFailedValidator();
        if (firstFail != null) {
            binder.scrollTo(firstFail, scrollview, handler, R.id.content);
            return;
        }
        uploadDocs();
    }

    /**
     * Uses only the first picked item and records it three ways: the path for the viewer, the map
     * entry for upload, and the subject value that satisfies the validator. Glide then loads it
     * into the row preview. The list must be non-empty.
     */
    private void onGalleryImagePicked(DocumentField documentField, List items) throws Exception {
        Uri imageUri = ((AttachItem)items.get(0)).getUri();
        documentField.documentPath = imageUri.toString();
        data.put(documentField.type, imageUri);
        documentField.documentUriSubject.onNext(Optional.of(imageUri));
        GlideApp.with(getContext())
                .load(imageUri)
                .centerInside()
                .into(documentField.documentImage);
    }

    /**
     * Same steps as the gallery path, applied to the image returned by the camera.
     */
    private void onCameraImagePicked(DocumentField documentField, List items) throws Exception {
        Uri imageUri = ((AttachItem)items.get(0)).getUri();
        documentField.documentPath = imageUri.toString();
        data.put(documentField.type, imageUri);
        documentField.documentUriSubject.onNext(Optional.of(imageUri));
        GlideApp.with(getContext())
                .load(imageUri)
                .centerInside()
                .into(documentField.documentImage);
    }

    /**
     * Runs when a dialog's OK is pressed; tags other than the camera disclaimer are ignored.
     */
    @Override
    public final void onMessageDialogOk(String ftag) {
        if (FTAG_OPEN_CAMERA_DISCLAIMER_DIALOG.equals(ftag)) {
            // captured before the field is cleared below
            DocumentField documentField = currentDocumentField;
            Disposable disposable = RxImagePicker.getInstance().requestImageFromCamera(getContext())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(items -> onCameraImagePicked(documentField, items),
                            ErrorLoggingConsumer.THIRD_LOGGER);
            addViewSubscription(disposable);
            currentDocumentField = null;
        }
    }

    @Override
    public final void onMessageDialogNegative(String ftag) {
        // empty
    }

    /**
     * Linear search that returns the first document of the given type, or null when none matches.
     */
    private static DocumentConfirmationStatus.Document getDocument(List<DocumentConfirmationStatus.Document> statuses,
                                                                   DocumentConfirmationStatus.Document.Type type) {
        for (DocumentConfirmationStatus.Document status : statuses) {
            if (status.getDocType().equals(type)) {
                return status;
            }
        }
        return null;
    }

    /**
     * Validator predicate: true, meaning the check fails, while no image has been picked.
     */
    private static Boolean isNotPresent(Optional optional) throws Exception {
        return !optional.isPresent();
    }

    /**
     * First row of the type, or null when no row was built for it.
     */
    private DocumentField getDocumentField(DocumentConfirmationStatus.Document.Type type) {
        for (DocumentField documentField : documentFields) {
            if (documentField.type.equals(type)) {
                return documentField;
            }
        }
        return null;
    }

    /**
     * Hides the form and shows the alert title with HTML text; LinkMovementMethod makes the links
     * in that text tappable.
     */
    @Deprecated
    private void showFullBlockDisclaimer(){
        dataLayout.setVisibility(View.GONE);
        showAlertTitle();
        documentsApprovedText.setVisibility(View.VISIBLE);
        documentsApprovedText.setMovementMethod(LinkMovementMethod.getInstance());
        documentsApprovedText.setText(HtmlCompat.fromHtml(getString(R.string.document_confirmation_has_full_block_dialog_text)));
    }

    /**
     * Shared alert header: alert icon, block title and the rejected colour, replacing whatever
     * status header was set before.
     */
    private void showAlertTitle(){
        moderationStatusLayout.setVisibility(View.VISIBLE);
        moderationStatusImage.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_alert, null));
        moderationStatusText.setText(R.string.document_confirmation_has_full_block_dialog_title);
        moderationStatusLayout.setBackgroundColor(getResources().getColor(R.color.rejected));
    }

    /**
     * Per-row state: the views to update, the document type used as the upload key, and whether
     * only the camera may supply the image.
     */
    public static class DocumentField {

        /**
         * Starts empty so a validator sees a failing value at once; each pick pushes the new Uri,
         * and the latest value is replayed to later subscribers.
         */
        public final BehaviorSubject<Optional<Uri>> documentUriSubject = BehaviorSubject.createDefault(Optional.<Uri>empty());

        public final ImageView documentImage;

        public final TextView documentImageValidator;

        public final DocumentConfirmationStatus.Document.Type type;

        public final boolean onlyCameraPhoto;

        /**
         * Set on pick and checked by the tap listener to choose between the viewer and the picker;
         * null until then.
         */
        public String documentPath;

        public DocumentField(ImageView documentImage, TextView documentImageValidator, DocumentConfirmationStatus.Document.Type type, boolean onlyCameraPhoto) {
            this.documentImage = documentImage;
            this.documentImageValidator = documentImageValidator;
            this.type = type;
            this.onlyCameraPhoto = onlyCameraPhoto;
        }
    }
}
