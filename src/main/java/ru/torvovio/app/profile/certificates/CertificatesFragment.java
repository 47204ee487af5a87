/*
 * Shows a contractor's certificates and lets the user upload or remove them, acting as the view
 * side of a presenter pair. onViewCreated builds the DI component with this fragment and the
 * contractor id from its arguments, so the presenter it receives calls back into the show and
 * notify methods here. An upload runs picker and cropper, then background size checks, then
 * presenter.uploadCertificate. A removal runs delete click, confirmation dialog, onMessageDialogOk
 * and presenter.removeCertificate, with certIdToRemove carrying the id between those steps. The
 * single empty view serves as the loading, error, warning and empty state, and the list replaces
 * it once items exist.
 */
package ru.torvovio.app.profile.certificates;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.errors.ImageConstraintException;
import ru.torvovio.app.database.CertificateItem;
import ru.torvovio.app.di.DaggerCertificatesComponent;
import ru.torvovio.app.di.module.CertificatesModule;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.utils.image.ImageUtils;
import ru.torvovio.app.utils.rx.image.picker.CropperOption;
import ru.torvovio.app.utils.rx.image.picker.RxImagePicker;
import ru.torvovio.app.utils.span.Span;
import ru.torvovio.app.view.base.fragment.BaseBindFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

public class CertificatesFragment extends BaseBindFragment implements CertificatesContract.CertificatesView, CertificatesAdapter.CertificatesAdapterCallback, MessageDialogFragment.Listener {

    private static final String ARG_CONTRACTOR_ID = "ARG_CONTRACTOR_ID";
    /**
     * Compared with ImageUtils.getBitmapSizeMb using a strict greater-than, so a 12 MB encoding is
     * rejected while exactly 10 passes.
     */
    private static final int MAX_IMAGE_FILE_SIZE_MB = 10;

    /**
     * Tags let dismissDialog and the MessageDialogFragment listener callbacks tell the child
     * dialogs apart, since those callbacks receive only the tag.
     */
    private static final String FTAG_PROGRESS_DIALOG = "FTAG_PROGRESS_DIALOG";
    private static final String FTAG_REMOVE_CERTIFICATE_DIALOG = "FTAG_REMOVE_CERTIFICATE_DIALOG";
    private static final String FTAG_DENY_REASON_CERTIFICATE_DIALOG = "FTAG_DENY_REASON_CERTIFICATE_DIALOG";

    @Inject
    public CertificatesPresenter presenter;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.empty_view)
    public CustomEmptyView emptyView;

    @BindView(R.id.certificates_recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.certificates_requirements_text)
    public TextView certificatesRequirementsText;

    @BindView(R.id.upload_btn)
    public Button uploadButton;

    private CertificatesAdapter adapter;

    // Long.MIN_VALUE means no certificate is pending removal
    private long certIdToRemove = Long.MIN_VALUE;

    public CertificatesFragment() {
        // Required empty public constructor
    }

    /**
     * The contractor id gets into the arguments only through this factory, and getContractorId
     * reads it back, so a fragment made with the bare constructor has null arguments and fails
     * when its view is created.
     */
    public static CertificatesFragment newInstance(long contractorId) {
        CertificatesFragment fragment = new CertificatesFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CONTRACTOR_ID, contractorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.certificates_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureBackArrow(toolbar);
        // A new component and presenter are built each time the view is created. The presenter's
        // constructor registers on this fragment's lifecycle, so its ON_START load comes after
        // this method has set up the adapter below.
        DaggerCertificatesComponent
                .builder()
                .appComponent(TorvovioApplication.component())
                .certificatesModule(new CertificatesModule(this, getContractorId()))
                .build()
                .inject(this);

        // The requirements line is plain text, a non-breaking space, then a clickable part that
        // opens CertificatesRequirementsActivity. The setMovementMethod call below is what makes
        // the TextView deliver taps to that clickable span.
        Span certificatesRequirementsSpan = Span.create(
                Span.Node.text(getContext().getString(R.string.certificates_requirements_link_first)),
                Span.Node.text(getContext().getString(R.string.nonbreaking_space_select_and_highlight_it)),
                Span.Node
                        .clickable(Span.Node.text(getContext().getString(R.string.certificates_requirements_link_second)))
                        .onClick(span -> CertificatesRequirementsActivity.start(getContext()))
        );
        certificatesRequirementsText.setText(certificatesRequirementsSpan.build());
        certificatesRequirementsText.setMovementMethod(LinkMovementMethod.getInstance());
        // Until showEmpty replaces it, tapping the empty view retries the load, which is how the
        // user recovers after showError.
        emptyView.setOnClickListener(v -> presenter.loadCertificates());
        emptyView.showLoading();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CertificatesAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.upload_btn)
    public void onUploadButtonClick() {
        uploadCertificate();
    }

    void uploadCertificate() {
        // Any failure in the chain ends in showUploadError. An empty pick result makes list.get(0)
        // throw, and that error is only logged.
        addViewSubscription(
                RxImagePicker.getInstance()
                        .requestImageWithCropper(getContext(), CropperOption.RECTANGLE)
                        .observeOn(Schedulers.io())
                        .map(list -> list.get(0).getUri())
                        .flatMap(uri -> {
                            // Runs on the io scheduler. The image is encoded into memory at
                            // quality 100, and the size check comes before the dimension check, so
                            // an image that fails both reports only the size error.
                            ByteArrayOutputStream outputStream = ImageUtils.getImageByteArray(getContext(), uri, 100);

                            if (isImageFileSizeTooLarge(outputStream)) {
                                return Observable.error(new ImageConstraintException(getString(R.string.certificates_image_file_too_large)));
                            }

                            if (isImageTooSmall(uri)) {
                                return Observable.error(new ImageConstraintException(getString(R.string.certificates_image_too_small)));
                            }
                            return Observable.just(outputStream);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::submitCertificate, this::showUploadError));
    }

    private boolean isImageFileSizeTooLarge(@NonNull ByteArrayOutputStream imageByteArray) {
        return ImageUtils.getBitmapSizeMb(imageByteArray) > MAX_IMAGE_FILE_SIZE_MB;
    }

    private boolean isImageTooSmall(@NonNull Uri uri) {
        Bitmap bitmap100Quality = ImageUtils.getBitmap(getContext(), uri, 100);
        // Rejects only when both sides are short: 800x600 is too small, while 800x900 passes
        // because its height reaches 768. A null bitmap also passes this check.
        if (bitmap100Quality != null && bitmap100Quality.getWidth() < 1024 && bitmap100Quality.getHeight() < 768) {
            return true;
        }
        return false;
    }

    private void submitCertificate(ByteArrayOutputStream outputStream) {
        presenter.uploadCertificate(outputStream);
    }

    /**
     * Only ImageConstraintException messages reach the user as a toast. Picker, decoding and other
     * failures are logged and nothing is shown.
     */
    private void showUploadError(Throwable throwable) {
        Timber.e(throwable);
        if (throwable instanceof ImageConstraintException) {
            toast(throwable.getMessage());
        }
    }

    @Override
    public void showLoading() {
        emptyView.showLoading();
    }

    @Override
    public void showEmpty() {
        // Switches the empty view's tap from reloading to starting an upload, so an empty list
        // leads straight to the first upload.
        emptyView.setOnClickListener(v -> uploadCertificate());
        emptyView.showEmpty();
    }

    @Override
    public void showError() {
        emptyView.showError(R.string.generic_error_dialog_title);
    }

    @Override
    public void showDocumentsConfirmationWarning() {
        // Both warning states disable the upload button, and nothing in this class enables it
        // again.
        emptyView.showEmptyWithLink(getString(R.string.certificates_disclaimer), false);
        uploadButton.setEnabled(false);
    }

    @Override
    public void showHasActiveBlockingWarning() {
        emptyView.showEmptyWithLink(getString(R.string.certificates_edit_deny_disclaimer), false);
        uploadButton.setEnabled(false);
    }

    @Override
    public void showCertificates(@NonNull List<CertificateItem> certificates) {
        adapter.addCertificates(certificates);
        // The null check covers a call that arrives after unbind has cleared emptyView. The
        // adapter is updated either way.
        if (emptyView != null) {
            emptyView.showContent();
        }
    }

    @Override
    public void showProgress() {
        ProgressDialogFragment.newInstance(getString(R.string.progress_dialog_text)).showAllowingStateLoss(getChildFragmentManager(), FTAG_PROGRESS_DIALOG);
    }

    @Override
    public void hideProgress() {
        dismissDialog(FTAG_PROGRESS_DIALOG);
    }

    @Override
    public void notifyCertificateAdded(@NonNull CertificateItem certificateItem) {
        // A count of zero means the empty or loading state is on screen, so it is swapped for the
        // list before the first item goes in.
        if (adapter.getItemCount() == 0) {
            emptyView.showContent();
        }
        adapter.addCertificate(certificateItem);
    }

    @Override
    public void notifyCertificateRemoved(long certificateId) {
        adapter.notifyItemRemoved(certificateId);
    }

    @Override
    public void onCertificateRemoved(int certificatesCount) {
        // A count of zero returns the screen to the empty state, which also rearms the empty
        // view's tap as an upload.
        if (certificatesCount == 0) {
            showEmpty();
        }
    }

    @Override
    public void onDeleteButtonClick(long certificateId) {
        // The id is stored before the dialog opens because the dialog callbacks report only the
        // tag, not the certificate.
        certIdToRemove = certificateId;
        MessageDialogFragment.newInstance(
                getContext(),
                R.string.certificates_remove_dialog_title,
                R.string.certificates_remove_text,
                R.string.dialog_button_yes,
                R.string.dialog_button_cancel,
                true
        ).show(getChildFragmentManager(), FTAG_REMOVE_CERTIFICATE_DIALOG);
    }

    @Override
    public void onModerationStatusClick(long certificateId, @Nullable String denyReason) {
        // This also arms removal. Confirming the deny-reason dialog with OK only closes it and
        // removes nothing.
        certIdToRemove = certificateId;
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(
                getString(R.string.certificates_deny_reason),
                TextUtils.isEmpty(denyReason) ? getString(R.string.certificates_deny_reason_empty) : denyReason,
                null,
                getString(R.string.dialog_button_ok),
                true
        );
        dialogFragment.show(getChildFragmentManager(), FTAG_DENY_REASON_CERTIFICATE_DIALOG);
    }

    @Override
    public void onMessageDialogOk(String ftag) {
        // Deletes the id armed by onDeleteButtonClick. The tag check stops OK on any other dialog
        // from deleting.
        if (FTAG_REMOVE_CERTIFICATE_DIALOG.equals(ftag)) {
            presenter.removeCertificate(certIdToRemove);
        }
    }

    @Override
    public void onMessageDialogNegative(String ftag) {
        // A negative answer on either dialog returns the armed id to the Long.MIN_VALUE sentinel.
        if (FTAG_REMOVE_CERTIFICATE_DIALOG.equals(ftag) || FTAG_DENY_REASON_CERTIFICATE_DIALOG.equals(ftag)) {
            certIdToRemove = Long.MIN_VALUE;
        }
    }

    private long getContractorId() {
        // getLong returns 0 when the key is absent, so a missing id quietly becomes 0, while
        // missing arguments throw.
        return getArguments().getLong(ARG_CONTRACTOR_ID);
    }
}
