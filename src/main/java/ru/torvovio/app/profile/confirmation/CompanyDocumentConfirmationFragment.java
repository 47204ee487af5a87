/*
 * Lets a company user attach photos of three documents, keyed as OGRN, TAX_CERTIFICATE and EGRUL,
 * and send them for confirmation through the injected presenter. Each picker result records the
 * chosen Uri in three places: a path string used to reopen the photo in the viewer, the inherited
 * data map that the upload receives, and a BehaviorSubject whose latest value drives that
 * document's validator. configureValidators builds the validators with validation switched off.
 * The upload button listener in setValidator switches validation on, then either scrolls to the
 * first failing document or hands data to the presenter. The presenter field is filled by the
 * Dagger injection at the end of onViewCreated.
 */
package ru.torvovio.app.profile.confirmation;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Optional;
import com.jakewharton.rxbinding3.view.RxView;

import ru.torvovio.app.profile.TimberErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.Validator;
import ru.torvovio.app.api.profile.confirmation.DocumentConfirmationStatus;
import ru.torvovio.app.di.DaggerDocumentConfirmationComponent;
import ru.torvovio.app.di.module.DocumentConfirmationModule;
import ru.torvovio.app.photoviewer.PhotoViewActivity;
import ru.torvovio.app.utils.glide.GlideApp;
import ru.torvovio.app.utils.rx.image.picker.RxImagePicker;

public class CompanyDocumentConfirmationFragment extends BaseDocumentConfirmationFragment {

    @Inject
    public DocumentConfirmationPresenter presenter;

    @BindView(R.id.content)
    public ScrollView scrollview;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.ogrn_image)
    public ImageView ogrnImage;
    @BindView(R.id.ogrn_validator)
    public TextView ogrnImageValidator;
    @BindView(R.id.tax_certificate_image)
    public ImageView taxCertificateImage;
    @BindView(R.id.tax_certificate_validator)
    public TextView taxCertificateImageValidator;
    @BindView(R.id.egrul_image)
    public ImageView egrulImage;
    @BindView(R.id.egrul_validator)
    public TextView egrulImageValidator;
    @BindView(R.id.upload_btn)
    public Button uploadButton;

    /**
     * Uri string of the chosen OGRN image, or null until a picker result arrives. A non-empty
     * value makes a tap on ogrnImage open the viewer instead of the picker.
     */
    public String ogrnPath;

    /**
     * Same role as ogrnPath, for the tax certificate image.
     */
    public String taxCertificatePath;

    /**
     * Same role as ogrnPath, for the EGRUL image.
     */
    public String egrulPath;

    /**
     * Starts as Optional.empty(), so the OGRN validator fails until an image is picked. Each pick
     * emits Optional.of(uri), and nothing in this class emits empty again.
     */
    public BehaviorSubject<Optional<Uri>> ogrnUriSubject = BehaviorSubject.createDefault(Optional.empty());

    public BehaviorSubject<Optional<Uri>> taxCertificateUriSubject = BehaviorSubject.createDefault(Optional.empty());

    public BehaviorSubject<Optional<Uri>> egrulUriSubject = BehaviorSubject.createDefault(Optional.empty());

    public static CompanyDocumentConfirmationFragment newInstance() {
        return new CompanyDocumentConfirmationFragment();
    }

    @Override
    public void configureValidators() {
        // Each validator fails while its subject's latest value is empty, that is, before the
        // matching document has been picked. All three validators share one error message.
        final Validator ogrnUriValidator = binder.failIf(
                ogrnUriSubject,
                image -> !image.isPresent(),
                R.string.document_confirmation_image_not_fill_validation_error
        );

        final Validator taxCertificateUriValidator = binder.failIf(
                taxCertificateUriSubject,
                image -> !image.isPresent(),
                R.string.document_confirmation_image_not_fill_validation_error
        );

        final Validator egrulUriValidator = binder.failIf(
                egrulUriSubject,
                image -> !image.isPresent(),
                R.string.document_confirmation_image_not_fill_validation_error
        );

        // Pairs each validator with the TextView that shows its error.
        binder.addValidator(ogrnUriValidator, ogrnImageValidator);
        binder.addValidator(taxCertificateUriValidator, taxCertificateImageValidator);
        binder.addValidator(egrulUriValidator, egrulImageValidator);

        // Validation starts disabled and is switched on only by a tap on the upload button in
        // setValidator.
        binder.enableValidation(false);
        binder.bind();
    }

    /**
     * Shared by the OGRN image and its button. With ogrnPath still null, a tap on ogrn_image finds
     * TextUtils.isEmpty(null) true, so the picker opens. Once a pick sets ogrnPath, the same tap
     * opens PhotoViewActivity on that one photo. A click from a view that is not an ImageView
     * always opens the picker, and the new pick replaces the image already chosen.
     */
    @OnClick({ R.id.ogrn_image, R.id.ogrn_btn })
    public void onChooseOgrnClick(View view) {
        if (view instanceof ImageView && !TextUtils.isEmpty(ogrnPath)) {
            // The viewer gets the path both as the item to show and as a one-element list.
            ArrayList<String> paths = new ArrayList<>(1);
            paths.add(ogrnPath);
            PhotoViewActivity.start(getContext(), ogrnPath, paths);
        } else {
            // The subscription goes to addViewSubscription. Results are observed on the main
            // thread because the callback writes fields and loads into an ImageView.
            addViewSubscription(RxImagePicker.getInstance().requestImage(getContext(), true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            assets -> {
                                // Only the first returned asset is used.
                                final Uri fileUri = assets.get(0).getUri();
                                ogrnPath = fileUri.toString();

                                // The key is the image's DocumentConfirmationStatus.Document.Type.
                                // uploadDocumentsForConfirmation passes the map on as it is.
                                data.put(DocumentConfirmationStatus.Document.Type.OGRN, fileUri);

                                // Emitting the Uri turns the OGRN validator from failing to
                                // passing.
                                ogrnUriSubject.onNext(Optional.of(fileUri));

                                // centerInside scales the preview so the whole document stays
                                // visible without cropping.
                                GlideApp.with(getContext()).load(fileUri).centerInside().into(ogrnImage);
                            },
                            TimberErrorConsumer.errorLoggerA
                    ));
        }
    }

    /**
     * Same flow as onChooseOgrnClick, for the tax certificate. A tap on the filled image opens the
     * viewer. Any other click picks again and updates taxCertificatePath, the TAX_CERTIFICATE
     * entry in data and taxCertificateUriSubject.
     */
    @OnClick({ R.id.tax_certificate_image, R.id.tax_certificate_btn })
    public void onChooseTaxCertificateClick(View view) {
        if (view instanceof ImageView && !TextUtils.isEmpty(taxCertificatePath)) {
            ArrayList<String> paths = new ArrayList<>(1);
            paths.add(taxCertificatePath);
            PhotoViewActivity.start(getContext(), taxCertificatePath, paths);
        } else {
            addViewSubscription(RxImagePicker.getInstance().requestImage(getContext(), true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            assets -> {
                                final Uri fileUri = assets.get(0).getUri();
                                taxCertificatePath = fileUri.toString();

                                data.put(DocumentConfirmationStatus.Document.Type.TAX_CERTIFICATE, fileUri);

                                // Lets the tax certificate validator pass.
                                taxCertificateUriSubject.onNext(Optional.of(fileUri));

                                GlideApp.with(getContext()).load(fileUri).centerInside().into(taxCertificateImage);
                            },
                            TimberErrorConsumer.errorLoggerA
                    ));
        }
    }

    /**
     * Same flow as onChooseOgrnClick, for the EGRUL image, updating egrulPath, the EGRUL entry in
     * data and egrulUriSubject.
     */
    @OnClick({ R.id.egrul_image, R.id.egrul_btn })
    public void onChooseEgrulClick(View view) {
        if (view instanceof ImageView && !TextUtils.isEmpty(egrulPath)) {
            ArrayList<String> paths = new ArrayList<>(1);
            paths.add(egrulPath);
            PhotoViewActivity.start(getContext(), egrulPath, paths);
        } else {
            addViewSubscription(RxImagePicker.getInstance().requestImage(getContext(), true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            assets -> {
                                final Uri fileUri = assets.get(0).getUri();
                                egrulPath = fileUri.toString();

                                // The EGRUL image is stored under EGRUL, which the upload sends
                                // as "this_year_extract".
                                data.put(DocumentConfirmationStatus.Document.Type.EGRUL, fileUri);

                                // Lets the EGRUL validator pass.
                                egrulUriSubject.onNext(Optional.of(fileUri));

                                GlideApp.with(getContext()).load(fileUri).centerInside().into(egrulImage);
                            },
                            TimberErrorConsumer.errorLoggerA
                    ));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.company_document_confirmation_fragment;
    }

    /**
     * Runs the base setup first and then sets the back arrow on the bound toolbar. It then builds
     * the component from the application component, with a module that receives this fragment, and
     * injects presenter.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureBackArrow(toolbar);

        DaggerDocumentConfirmationComponent.builder()
                .appComponent(TorvovioApplication.appInstance.component)
                .documentConfirmationModule(new DocumentConfirmationModule(this))
                .build()
                .inject(this);
    }

    /**
     * Delegates to the presenter, so it relies on the injection in onViewCreated having already
     * run.
     */
    @Override
    public void checkStatuses() {
        presenter.checkStatuses();
    }

    /**
     * Registers the upload handler in the inherited subscriptions.
     */
    @Override
    public void setValidator() {
        // throttleFirst keeps the first tap and drops further taps for 500 ms. For example, taps
        // at 0, 200 and 600 ms give two upload attempts, at 0 and at 600.
        subscriptions.add(
                RxView.clicks(uploadButton)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(
                                aVoid -> {
                                    // Validation stays on from the first tap onward. Nothing in
                                    // this class turns it off again.
                                    binder.enableValidation(true);

                                    // A null result means no validator failed, so every subject
                                    // holds a picked image.
                                    Validator validator = binder.firstFailedValidator();

                                    if (validator != null) {
                                        // Scrolls the content ScrollView to the failing document
                                        // instead of uploading.
                                        binder.scrollTo(validator, scrollview, handler, R.id.content);
                                    } else {
                                        presenter.uploadDocumentsForConfirmation(data);
                                    }
                                },
                                TimberErrorConsumer.errorLoggerA
                        ));
    }

    @Override
    public void onMessageDialogOk(String tag) {

    }

    @Override
    public void onMessageDialogNegative(String tag) {

    }

}
