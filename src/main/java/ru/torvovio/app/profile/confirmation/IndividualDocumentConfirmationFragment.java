/*
 * Drives a screen where two images are supplied and sent to DocumentConfirmationPresenter: a
 * passport spread chosen with the image picker, and a passport photo taken with the camera. Each
 * chosen image goes to three places. A path string lets it be reopened in PhotoViewActivity, the
 * inherited data map holds it under its document type, and a BehaviorSubject is watched by the
 * binder's validators. Validation starts disabled, and each upload click turns it on, then either
 * scrolls to the first failing validator or hands data to the presenter. The presenter is injected
 * in onViewCreated, so checkStatuses and uploads depend on that call having run.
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
import io.reactivex.disposables.Disposable;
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
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.photoviewer.PhotoViewActivity;
import ru.torvovio.app.utils.glide.GlideApp;
import ru.torvovio.app.utils.rx.image.picker.RxImagePicker;

/**
 * Fills the inherited binder, data, handler and subscriptions for two document slots, each made of
 * an image, an error TextView, a path and a subject.
 */
public class IndividualDocumentConfirmationFragment extends BaseDocumentConfirmationFragment {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.content)
    public ScrollView scrollview;

    @BindView(R.id.upload_btn)
    public Button uploadButton;

    @BindView(R.id.passport_spread_image)
    public ImageView passportSpreadImage;

    @BindView(R.id.passport_spread_validator)
    public TextView passportSpreadImageValidator;

    @BindView(R.id.passport_photo_image)
    public ImageView passportPhotoImage;

    @BindView(R.id.passport_photo_validator)
    public TextView passportPhotoImageValidator;

    /**
     * URI string of the latest chosen spread image. It stays empty until a pick, and once it is
     * set, a tap on the image opens the viewer instead of the picker.
     */
    public String passportSpreadPath;

    /**
     * Set only from the camera callback in onMessageDialogOk. Once it is non-empty, a tap on the
     * photo image opens the viewer.
     */
    public String passportPhotoPath;

    /**
     * Starts as Optional.EMPTY, so its validator fails until an image is chosen. Each pick pushes
     * the new URI, and the subject keeps that latest value for the binder.
     */
    public BehaviorSubject<Optional<Uri>> passportSpreadUriSubject = BehaviorSubject.createDefault(Optional.EMPTY);

    public BehaviorSubject<Optional<Uri>> passportPhotoUriSubject = BehaviorSubject.createDefault(Optional.EMPTY);

    /**
     * Assigned by the Dagger component built in onViewCreated, and null before that call.
     */
    @Inject
    public DocumentConfirmationPresenter presenter;

    public static IndividualDocumentConfirmationFragment newInstance(){
        return new IndividualDocumentConfirmationFragment();
    }

    @Override
    public void checkStatuses(){
        // Delegates to the presenter, so it needs the injection in onViewCreated to have happened
        // first.
        presenter.checkStatuses();
    }

    @Override
    public void configureValidators() {
        // Each predicate is true while its subject holds no URI, so each field fails until an
        // image for it has been chosen. Both fields use the same error string.
        Validator passportSpreadFailValidator = binder.failIf(passportSpreadUriSubject, uri -> !uri.isPresent(), R.string.document_confirmation_image_not_fill_validation_error);
        Validator passportPhotoImageFailValidator = binder.failIf(passportPhotoUriSubject, uri -> !uri.isPresent(), R.string.document_confirmation_image_not_fill_validation_error);

        // Pairs each validator with the TextView that shows its error message.
        binder.addValidator(passportSpreadFailValidator, passportSpreadImageValidator);
        binder.addValidator(passportPhotoImageFailValidator, passportPhotoImageValidator);

        // Validation stays off so no error shows before the first upload click in setValidator
        // turns it on. bind runs only after both validators are registered.
        binder.enableValidation(false);
        binder.bind();
    }

    /**
     * Handles both the passport_photo_btn button and the spread ImageView. On the first tap on the
     * image, passportSpreadPath is empty, so the picker opens. After a pick has set the path, a
     * tap on the image opens PhotoViewActivity. The button is a TextView, not an ImageView, so it
     * always opens the picker and replaces the image.
     */
    @OnClick(value = {R.id.passport_photo_btn, R.id.passport_spread_image})
    public void onChoosePassportPhotoClick(View view){
        if (view instanceof ImageView && !TextUtils.isEmpty(passportSpreadPath)) {
            // PhotoViewActivity receives the URI to show plus a list holding just that URI.
            ArrayList<String> list = new ArrayList<>(1);
            list.add(passportSpreadPath);
            PhotoViewActivity.start(getContext(), passportSpreadPath, list);

        }else {
            Disposable requestImageSubscription = RxImagePicker
                    .getInstance()
                    .requestImage(getContext(), true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(results -> {
                        // Only the first result is used. An empty list throws inside the callback,
                        // and RxJava passes that to TimberErrorConsumer.errorLoggerA.
                        Uri uri = results.get(0).getUri();
                        // Kept as a string so that a later tap on the image can reopen it in the
                        // viewer.
                        passportSpreadPath = uri.toString();

                        // This map entry is what the upload sends for the passport spread.
                        data.put(DocumentConfirmationStatus.Document.Type.PASSPORT_SPREAD, uri);

                        // A present Optional makes the spread validator pass.
                        passportSpreadUriSubject.onNext(new Optional<>(uri));

                        // Shows the chosen image scaled to fit inside the view.
                        GlideApp.with(getContext())
                                .load(uri)
                                .centerInside()
                                .into(passportSpreadImage);

                    }, TimberErrorConsumer.errorLoggerA);

            // Handed to the inherited addViewSubscription, which holds the pending picker request.
            addViewSubscription(requestImageSubscription);
        }
    }

    /**
     * Works like onChoosePassportPhotoClick for the passport photo, except that instead of the
     * picker it shows a disclaimer dialog. The camera request waits for onMessageDialogOk.
     */
    @OnClick(value = {R.id.passport_photo_image, R.id.user_photo_btn})
    public void onChooseUserPhotoClick(View view){
        if (view instanceof ImageView && !TextUtils.isEmpty(passportPhotoPath)) {
            ArrayList<String> list = new ArrayList<>(1);
            list.add(passportPhotoPath);
            PhotoViewActivity.start(getContext(), passportPhotoPath, list);

        }else {
            // The camera is opened only after the user accepts the disclaimer dialog
            MessageDialogFragment.newInstance(getContext(),
                    R.string.dialog_title_attention,
                    R.string.document_confirmation_open_camera_disclaimer,
                    R.string.document_confirmation_open_camera_dialog_ok,
                    R.string.dialog_button_cancel,
                    true)
                    .show(getChildFragmentManager(), "FTAG_OPEN_CAMERA_DISCLAIMER_DIALOG");
        }
    }

    /**
     * Reacts only to the disclaimer's tag, so OK from any other child dialog does nothing. The
     * camera result follows the same steps as a spread pick: the path, the data entry under
     * PASSPORT_PHOTO, the subject, then Glide.
     */
    @Override
    public void onMessageDialogOk(@org.jetbrains.annotations.Nullable String tag) {
        if ("FTAG_OPEN_CAMERA_DISCLAIMER_DIALOG".equals(tag)) {
            Disposable requestImageSubscription = RxImagePicker
                    .getInstance()
                    .requestImageFromCamera(getContext())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(results -> {
                        // Takes the first result only. An empty list throws here, and the error
                        // reaches errorLoggerA.
                        Uri uri = results.get(0).getUri();
                        passportPhotoPath = uri.toString();
                        data.put(DocumentConfirmationStatus.Document.Type.PASSPORT_PHOTO, uri);

                        passportPhotoUriSubject.onNext(new Optional<>(uri));

                        GlideApp.with(getContext())
                                .load(uri)
                                .centerInside()
                                .into(passportPhotoImage);

                    }, TimberErrorConsumer.errorLoggerA);

            addViewSubscription(requestImageSubscription);
        }
    }

    /**
     * Cancelling the disclaimer leaves all state unchanged and makes no camera request.
     */
    @Override
    public void onMessageDialogNegative(@org.jetbrains.annotations.Nullable String tag) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The base setup runs first. Then the back arrow is configured, and the component is built
        // with this fragment passed to DocumentConfirmationModule, so that inject assigns
        // presenter.
        super.onViewCreated(view, savedInstanceState);

        configureBackArrow(toolbar);

        DaggerDocumentConfirmationComponent.builder()
                .appComponent(TorvovioApplication.appInstance.component)
                .documentConfirmationModule(new DocumentConfirmationModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void setValidator() {
        // Clicks are throttled. Once a click passes, others within 500 ms are dropped: clicks at
        // 0, 200 and 600 ms run the handler at 0 and 600 only.
        Disposable newPasswordButton = RxView.clicks(uploadButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // From this click on, missing images show their error text.
                    binder.enableValidation(true);

                    // A non-null result means at least one image is missing. The screen scrolls to
                    // that field and nothing is uploaded.
                    Validator failedValidator = binder.firstFailedValidator();
                    if (failedValidator != null) {
                        binder.scrollTo(failedValidator, scrollview, handler, R.id.content);

                    } else {
                        // Reached only when both validators pass. Each subject gets its value in
                        // the same callback that fills data, so data holds both document types
                        // here.
                        presenter.uploadDocumentsForConfirmation(data);
                    }
                }, TimberErrorConsumer.errorLoggerA);

        // Kept in subscriptions, unlike the picker requests, which go through addViewSubscription.
        subscriptions.add(newPasswordButton);
    }

    @Override
    public int getLayout() {
        // Layout whose ids the view binding requires. A missing id makes binding throw.
        return R.layout.individual_document_confirmation_fragment;
    }
}
