/*
 * Drives a multi-step sign-up flow. Most public methods show a progress message on the view, start
 * a TorvovioClient request and register it with addSubscription. Private handlers then hide the
 * progress and tell the view what to show next. The token from the first step travels inside
 * RegisterInfo and is passed to each later call; the final step stores it in Settings and saves
 * login data. Most chains move results to the Android main thread before touching the view. The
 * presenter watches the view's lifecycle, when it has one, and calls stop() on destroy.
 */
package ru.torvovio.app.authentication.register;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.CompletableSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.contacts.ConfirmContactOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.errors.EmailOrPhoneIsAlreadyUsedError;
import ru.torvovio.app.api.register.RegistrationResult;
import ru.torvovio.app.api.register.RegistrationStep;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.ProfileAndCustomer;
import ru.torvovio.app.di.scope.RegisterScope;
import ru.torvovio.app.mvp.BasePresenter;
import ru.torvovio.app.room.workcategories.WorkCategoriesRepository;

import timber.log.Timber;

/**
 * One instance lives per RegisterScope. It is built by constructor injection with the view, then
 * receives its three dependencies by field injection.
 */
@RegisterScope
public class RegisterPresenter extends BasePresenter<RegisterContract.RegisterView> implements
        RegisterContract.RegisterPresenter, LifecycleObserver {

    /**
     * Field injection needs non-private fields, and it runs only after the constructor returns, so
     * the constructor must not use any of these three.
     */
    @Inject
    public TorvovioClient torvovioClient;
    @Inject
    public Settings settings;
    @Inject
    public WorkCategoriesRepository repository;

    @Inject
    public RegisterPresenter(RegisterContract.RegisterView view) {
        super(view);

        // Only views that are LifecycleOwners get the automatic stop() on destroy; any other view
        // gets no lifecycle hookup here.
        if (view instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) view;
            Lifecycle lifecycle = owner.getLifecycle();
            lifecycle.addObserver(this);
        }
    }

    /**
     * The lifecycle library invokes this when the owning view reaches ON_DESTROY, so requests
     * still in flight are handed to BasePresenter.stop().
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDetach() {
        stop();
    }

    @Override
    public void addPicture(@NonNull RegisterInfo registerInfo) {
        final String token = registerInfo.getToken();
        final Uri pictureUri = registerInfo.getPictureUri();

        view.showProgress(R.string.registration_data_progress);

        addSubscription(torvovioClient.registerAddPicture(token, pictureUri)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::hideProgressAfterAddPicture,
                        this::handleAddPictureError));
    }

    @Override
    public void cancelRegistration(@NonNull RegisterInfo registerInfo) {
        view.showProgress(R.string.registration_cancel_progress);

        addSubscription(torvovioClient.cancelRegistration(registerInfo.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCancelRegistrationResult,
                        this::handleCancelRegistrationError));
    }

    @Override
    public void checkRegistrationStep(@NonNull String token) {
        addSubscription(torvovioClient.getRegisterStep(token)
                .filter(RegisterPresenter::isRegistrationStepOk)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleRegistrationStep,
                        Timber::e));
    }

    @Override
    public void confirmContact(@NonNull RegisterInfo registerInfo) {
        view.confirmRegistration(registerInfo);
    }

    @Override
    public void confirmEmail(@NonNull String token, @NonNull String email, @NonNull String code) {
        view.showProgress(R.string.registration_confirmation_progress);

        addSubscription(torvovioClient.confirmContact(token, ConfirmContactOperation.CONTACT_TYPE_EMAIL, email, code,
                false, "replace_primary")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::submitEmailAfterConfirm,
                        this::handleConfirmEmailError));
    }

    @Override
    public void confirmPhone(@NonNull String token, @NonNull String phone, @NonNull String code) {
        view.showProgress(R.string.registration_confirmation_progress);
        addSubscription(torvovioClient.confirmContact(token, ConfirmContactOperation.CONTACT_TYPE_PHONE, phone, code,
                false, "replace_primary")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::submitPhoneAfterConfirm,
                        this::handleConfirmPhoneError));
    }

    @Override
    public void loadWorkCategories() {
        addSubscription(torvovioClient
                .getWorkCategoriesObs()
                .toList()
                .subscribeOn(torvovioClient.scheduler())
                .flatMapCompletable(this::insertWorkCategories)
                .subscribe(RegisterPresenter::logWorkCategoriesInserted,
                        Timber::e));
    }

    @Override
    public void proceedFinalStep(@NonNull RegisterInfo registerInfo) {
        final String token = registerInfo.getToken();

        view.showProgress(R.string.registration_data_progress);

        addSubscription(torvovioClient.registerStep30(token, registerInfo.getGeoPoint())
                .flatMap(unused -> registerRegionsStep(token, registerInfo, unused))
                .flatMap(unused -> registerJobsStep(token, registerInfo, unused))
                .flatMap(unused -> registerFinalStep(token, unused))
                .doOnSuccess(isSuccess -> storeTokenOnSuccess(token, isSuccess))
                .flatMap(this::loadProfileAndCustomer)
                .doOnSuccess(profileAndCustomer -> saveLoginData(token, profileAndCustomer))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::finishRegistrationAfterProfile,
                        this::handleFinalStepError));
    }

    @Override
    public void proceedInformation(@NonNull RegisterInfo registerInfo) {
        view.showProgress(R.string.registration_data_progress);

        addSubscription(torvovioClient.registerStep20(registerInfo.getToken(),
                registerInfo.getRegisterUser())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isOk -> handleInformationResult(registerInfo, isOk),
                        this::handleInformationError));
    }

    @Override
    public void proceedStep1(@NonNull RegisterInfo registerInfo) {
        view.showProgress(R.string.registration_dialog_title);

        // The subscription is delayed by 2 seconds on the main-thread scheduler. For each result,
        // doOnNext first starts a separate step lookup that only logs, then the view moves on with
        // the new token.
        addSubscription(torvovioClient.registerStep10(null, registerInfo.getName(),
                registerInfo.getPhone(), registerInfo.getEmail(), 2)
                .doOnNext(this::fetchRegisterStepAfterStep1)
                .delaySubscription(2L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(registrationResult -> showNextStepWithToken(registerInfo, registrationResult),
                        this::handleStep1Error));
    }

    @Override
    public void removePicture(@NonNull String token) {
        view.showProgress(R.string.registration_data_progress);

        addSubscription(torvovioClient.registerRemovePicture(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::hideProgressAfterRemovePicture,
                        this::handleRemovePictureError));
    }

    @Override
    public void resendCode(@NonNull String contactType, @NonNull RegisterInfo registerInfo) {
        view.showProgress(R.string.registration_data_progress);

        // Only the e-mail constant selects the e-mail address; any other contactType string sends
        // the phone number.
        final String value = ConfirmContactOperation.CONTACT_TYPE_EMAIL.equals(contactType) ?
                registerInfo.getEmail() : registerInfo.getPhone();

        addSubscription(torvovioClient
                .requestConfirmContactCodeResend(registerInfo.getToken(), contactType, value)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::hideProgressAfterResendCode,
                        this::handleResendCodeError));
    }

    @Override
    public void resendCodes(@NonNull RegisterInfo registerInfo) {
        view.showProgress(R.string.registration_data_progress);

        // Phone code first, then the e-mail code
        addSubscription(torvovioClient
                .requestConfirmContactCodeResend(registerInfo.getToken(),
                        ConfirmContactOperation.CONTACT_TYPE_PHONE, registerInfo.getPhone())
                .flatMap(unused -> requestEmailCodeResend(registerInfo, unused))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::hideProgressAfterResendCodes,
                        this::handleResendCodesError));
    }

    @Override
    public void resubmitCredentials(@NonNull RegisterInfo registerInfo) {
        view.showProgress(R.string.registration_data_progress);

        addSubscription(torvovioClient.cancelRegistration(registerInfo.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSuccess -> handleResubmitCredentialsResult(registerInfo, isSuccess),
                        this::handleResubmitCredentialsError));

    }

    private void hideProgressAfterAddPicture(Boolean unused) throws Exception {
        view.hideProgress();
    }

    /**
     * A DetailedError shows its server message. Any other error falls back to the local
     * image-error string.
     */
    private void handleAddPictureError(Throwable throwable) throws Exception {
        Timber.e(throwable);

        view.hideProgress();

        if (throwable instanceof DetailedError) {
            DetailedError detailedError = (DetailedError) throwable;
            view.showError(detailedError.getMessage());
        } else {
            view.showError(R.string.registration_load_image_error);
        }
    }

    /**
     * The server answers true or false: true closes the flow through the view, false keeps the
     * user in place with a cancel error.
     */
    private void handleCancelRegistrationResult(Boolean isSuccess) throws Exception {
        view.hideProgress();

        if (isSuccess) {
            view.cancelRegistration();
        } else {
            view.showError(R.string.registration_cancel_error);
        }
    }

    /**
     * Only a DetailedError produces a message; any other failure is logged and the progress
     * silently disappears.
     */
    private void handleCancelRegistrationError(Throwable throwable) throws Exception {
        Timber.e(throwable);

        view.hideProgress();

        if (throwable instanceof DetailedError) {
            DetailedError detailedError = (DetailedError) throwable;
            view.showError(detailedError.getMessage());
        }
    }

    /**
     * Used as the filter in checkRegistrationStep. The comparison is case-sensitive, and a null
     * status yields false instead of throwing.
     */
    private static boolean isRegistrationStepOk(RegistrationStep registrationStep) throws Exception {
        return "OK".equals(registrationStep.getStatus());
    }

    /**
     * Example: a step of 40 opens the not-finished dialog, while 50 leaves the view alone.
     */
    private void handleRegistrationStep(RegistrationStep registrationStep) throws Exception {
        Timber.d("checkRegistrationStep(): %s", registrationStep);

        if (registrationStep.getStep() != 50) {
            view.showRegistrationNotFinishedDialog();
        }
    }

    private void submitEmailAfterConfirm(String unused) throws Exception {
        view.hideProgress();
        view.submitEmail();
    }

    /**
     * A DetailedError is treated as a rejected code, so the e-mail field is marked wrong before
     * the message appears. Other errors get the long generic message and leave the field as it is.
     */
    private void handleConfirmEmailError(Throwable throwable) throws Exception {
        Timber.e(throwable);

        view.hideProgress();

        if (throwable instanceof DetailedError) {
            DetailedError detailedError = (DetailedError) throwable;
            view.wrongEmailVerificationCode();
            view.showError(detailedError.getMessage());
        } else {
            view.showLongError(R.string.registration_generic_error);
        }
    }

    /**
     * Mirrors handleConfirmEmailError for the phone field.
     */
    private void handleConfirmPhoneError(Throwable throwable) throws Exception {
        Timber.e(throwable);

        view.hideProgress();

        if (throwable instanceof DetailedError) {
            DetailedError detailedError = (DetailedError) throwable;
            view.wrongPhoneVerificationCode();
            view.showError(detailedError.getMessage());
        } else {
            view.showLongError(R.string.registration_generic_error);
        }
    }

    private void submitPhoneAfterConfirm(String unused) throws Exception {
        view.hideProgress();
        view.submitPhone();
    }

    /**
     * Bridges the collected list into the repository's Completable, so that flatMapCompletable
     * completes only after the write.
     */
    private CompletableSource insertWorkCategories(List data) throws Exception {
        return repository.insertOrUpdateWorkCategories(data);
    }

    private static void logWorkCategoriesInserted() throws Exception {
        Timber.d("insertOrUpdateWorkCategories(data.workCategories) success");
    }

    /**
     * The incoming Boolean from step 30 is ignored; this only sends the regions once the previous
     * step has emitted.
     */
    private SingleSource<Boolean> registerRegionsStep(String token, RegisterInfo registerInfo,
                                                      Boolean unused) throws Exception {
        return torvovioClient.registerStep35(token, registerInfo.getRegions());
    }

    /**
     * Same as registerRegionsStep, but sends the jobs list as step 40.
     */
    private SingleSource<Boolean> registerJobsStep(String token, RegisterInfo registerInfo,
                                                   Boolean unused) throws Exception {
        return torvovioClient.registerStep40(token, registerInfo.getJobs());
    }

    private SingleSource<Boolean> registerFinalStep(String token, Boolean unused) throws Exception {
        return torvovioClient.registerStepFinal(token);
    }

    private void storeTokenOnSuccess(String token, Boolean isSuccess) throws Exception {
        if (isSuccess) {
            settings.setToken(token);
        }
    }

    /**
     * singleOrError turns the profile Observable into a Single: it fails with an error unless
     * exactly one item is emitted, and that error reaches handleFinalStepError.
     */
    private SingleSource<ProfileAndCustomer> loadProfileAndCustomer(Boolean unused) throws Exception {
        return torvovioClient.getProfileAndCustomerObs()
                .singleOrError();
    }

    /**
     * Reads profileItem without a null check, so a ProfileAndCustomer with no profileItem throws a
     * NullPointerException here. That exception ends the chain in handleFinalStepError.
     */
    private void saveLoginData(String token, ProfileAndCustomer profileAndCustomer)
            throws Exception {
        torvovioClient.saveLoginUserData(token, profileAndCustomer.profileItem.getProfileId(),
                profileAndCustomer.profileItem.getType());
    }

    private void finishRegistrationAfterProfile(ProfileAndCustomer profileAndCustomer)
            throws Exception {
        view.hideProgress();
        view.finishRegistration();
    }

    /**
     * Reached by a failure in any of the final steps, the profile load or saveLoginData. Only
     * DetailedError produces a visible message.
     */
    private void handleFinalStepError(Throwable throwable) throws Exception {
        Timber.e(throwable);

        view.hideProgress();

        if (throwable instanceof DetailedError) {
            DetailedError detailedError = (DetailedError) throwable;
            view.showError(detailedError.getMessage());
        }
    }

    private void handleInformationResult(RegisterInfo registerInfo, Boolean isSuccess)
            throws Exception {
        view.hideProgress();

        if (isSuccess) {
            view.showNextStep(registerInfo);
        } else {
            view.showLongError(R.string.registration_generic_error);
        }
    }

    /**
     * Non-detailed failures are logged only, and the user stays on the information screen.
     */
    private void handleInformationError(Throwable throwable) throws Exception {
        Timber.e(throwable);

        view.hideProgress();

        if (throwable instanceof DetailedError) {
            DetailedError detailedError = (DetailedError) throwable;
            view.showError(detailedError.getMessage());
        }
    }

    /**
     * This side request is registered with addSubscription so that it is tracked like the main
     * one. It only logs the step for the new token; its result never reaches the view.
     */
    private void fetchRegisterStepAfterStep1(RegistrationResult registrationResult) throws Exception {
        addSubscription(torvovioClient.getRegisterStep(registrationResult.getToken())
                .subscribe(registrationStep -> Timber.d("getRegisterStep(): %s", registrationStep),
                        Timber::e));
    }

    /**
     * The token arrives only in the step 10 result. Putting it into a RegisterInfo built from the
     * input is what lets every later step and resend call reach the same registration.
     */
    private void showNextStepWithToken(RegisterInfo registerInfo,
                                       RegistrationResult registrationResult) throws Exception {
        final RegisterInfo newRegisterInfo = registerInfo.newBuilder()
                .setToken(registrationResult.getToken())
                .build();

        view.hideProgress();
        view.showNextStep(newRegisterInfo);
    }

    /**
     * EmailOrPhoneIsAlreadyUsedError is checked before DetailedError. An empty parameter shows the
     * raw message. The parameter "phone" with an empty message shows the phone string. Any other
     * non-empty parameter, for example "email", with an empty message shows the e-mail string. A
     * non-empty message always wins.
     */
    private void handleStep1Error(Throwable throwable) throws Exception {
        Timber.e(throwable);

        view.hideProgress();

        if (throwable instanceof EmailOrPhoneIsAlreadyUsedError) {
            EmailOrPhoneIsAlreadyUsedError emailOrPhoneIsAlreadyUsedError =
                    (EmailOrPhoneIsAlreadyUsedError) throwable;
            if (TextUtils.isEmpty(emailOrPhoneIsAlreadyUsedError.getParameter())) {
                view.showError(emailOrPhoneIsAlreadyUsedError.getMessage());
            } else if ("phone".equals(
                    emailOrPhoneIsAlreadyUsedError.getParameter())) {
                if (TextUtils.isEmpty(emailOrPhoneIsAlreadyUsedError.getMessage())) {
                    view.showError(R.string.registration_error_phone_already_used);
                } else {
                    view.showError(emailOrPhoneIsAlreadyUsedError.getMessage());
                }
            } else {
                if (TextUtils.isEmpty(emailOrPhoneIsAlreadyUsedError.getMessage())) {
                    view.showError(R.string.registration_error_email_already_used);
                } else {
                    view.showError(emailOrPhoneIsAlreadyUsedError.getMessage());
                }
            }
        } else if (throwable instanceof DetailedError) {
            DetailedError detailedError = (DetailedError) throwable;
            view.showError(detailedError.getMessage());
        } else {
            view.showLongError(R.string.registration_generic_error);
        }
    }

    private void hideProgressAfterRemovePicture(Boolean unused) throws Exception {
        view.hideProgress();
    }

    /**
     * Same scheme as the add-picture handler, with the remove-image string as the fallback.
     */
    private void handleRemovePictureError(Throwable throwable) throws Exception {
        Timber.e(throwable);

        view.hideProgress();

        if (throwable instanceof DetailedError) {
            DetailedError detailedError = (DetailedError) throwable;
            view.showError(detailedError.getMessage());
        } else {
            view.showError(R.string.registration_remove_image_error);
        }
    }

    private void hideProgressAfterResendCode(String unused) throws Exception {
        view.hideProgress();
    }

    /**
     * Only DetailedError messages are shown. For other errors the user sees the progress end with
     * no message and may try again.
     */
    private void handleResendCodeError(Throwable throwable) throws Exception {
        Timber.e(throwable);

        view.hideProgress();

        if (throwable instanceof DetailedError) {
            DetailedError detailedError = (DetailedError) throwable;
            view.showError(detailedError.getMessage());
        }
    }

    /**
     * The String from the phone request is ignored; it only orders the e-mail request after it.
     */
    private ObservableSource<String> requestEmailCodeResend(RegisterInfo registerInfo, String unused)
            throws Exception {
        return torvovioClient.requestConfirmContactCodeResend(registerInfo.getToken(),
                ConfirmContactOperation.CONTACT_TYPE_EMAIL, registerInfo.getEmail());
    }

    private void hideProgressAfterResendCodes(String unused) throws Exception {
        view.hideProgress();
    }

    /**
     * Covers a failure of either the phone or the e-mail request, and the message does not say
     * which one failed.
     */
    private void handleResendCodesError(Throwable throwable) throws Exception {
        Timber.e(throwable);

        view.hideProgress();

        if (throwable instanceof DetailedError) {
            DetailedError detailedError = (DetailedError) throwable;
            view.showError(detailedError.getMessage());
        }
    }

    /**
     * Reuses the cancel error string, because the server step behind this is the same
     * cancellation.
     */
    private void handleResubmitCredentialsResult(RegisterInfo registerInfo, Boolean isSuccess)
            throws Exception {
        view.hideProgress();

        if (isSuccess) {
            view.resubmitCredentials(registerInfo);
        } else {
            view.showError(R.string.registration_cancel_error);
        }
    }

    /**
     * As in the other handlers, only DetailedError messages reach the user.
     */
    private void handleResubmitCredentialsError(Throwable throwable) throws Exception {
        Timber.e(throwable);

        view.hideProgress();

        if (throwable instanceof DetailedError) {
            DetailedError detailedError = (DetailedError) throwable;
            view.showError(detailedError.getMessage());
        }
    }

    // Entry points of the RegisterPresenterConsumer, RegisterPresenterInfoConsumer,
    // RegisterPresenterMapper, RegisterPresenterTextConsumer and RegisterPresenterCombiner dispatchers.

    public static void handleResubmitCredentialsError(RegisterPresenter presenter, Throwable value) throws Exception {
        presenter.handleResubmitCredentialsError(value);
    }

    public static void handleInformationError(RegisterPresenter presenter, Throwable value) throws Exception {
        presenter.handleInformationError(value);
    }

    public static void hideProgressAfterResendCode(RegisterPresenter presenter, String value) throws Exception {
        presenter.hideProgressAfterResendCode(value);
    }

    public static void handleResendCodeError(RegisterPresenter presenter, Throwable value) throws Exception {
        presenter.handleResendCodeError(value);
    }

    public static void hideProgressAfterAddPicture(RegisterPresenter presenter, Boolean value) throws Exception {
        presenter.hideProgressAfterAddPicture(value);
    }

    public static void handleAddPictureError(RegisterPresenter presenter, Throwable value) throws Exception {
        presenter.handleAddPictureError(value);
    }

    public static void handleRegistrationStep(RegisterPresenter presenter, RegistrationStep value) throws Exception {
        presenter.handleRegistrationStep(value);
    }

    public static void submitPhoneAfterConfirm(RegisterPresenter presenter, String value) throws Exception {
        presenter.submitPhoneAfterConfirm(value);
    }

    public static void handleConfirmPhoneError(RegisterPresenter presenter, Throwable value) throws Exception {
        presenter.handleConfirmPhoneError(value);
    }

    public static void submitEmailAfterConfirm(RegisterPresenter presenter, String value) throws Exception {
        presenter.submitEmailAfterConfirm(value);
    }

    public static void handleConfirmEmailError(RegisterPresenter presenter, Throwable value) throws Exception {
        presenter.handleConfirmEmailError(value);
    }

    public static void finishRegistrationAfterProfile(RegisterPresenter presenter, ProfileAndCustomer value) throws Exception {
        presenter.finishRegistrationAfterProfile(value);
    }

    public static void handleFinalStepError(RegisterPresenter presenter, Throwable value) throws Exception {
        presenter.handleFinalStepError(value);
    }

    public static void handleCancelRegistrationResult(RegisterPresenter presenter, Boolean value) throws Exception {
        presenter.handleCancelRegistrationResult(value);
    }

    public static void handleCancelRegistrationError(RegisterPresenter presenter, Throwable value) throws Exception {
        presenter.handleCancelRegistrationError(value);
    }

    public static void hideProgressAfterResendCodes(RegisterPresenter presenter, String value) throws Exception {
        presenter.hideProgressAfterResendCodes(value);
    }

    public static void handleResendCodesError(RegisterPresenter presenter, Throwable value) throws Exception {
        presenter.handleResendCodesError(value);
    }

    public static void hideProgressAfterRemovePicture(RegisterPresenter presenter, Boolean value) throws Exception {
        presenter.hideProgressAfterRemovePicture(value);
    }

    public static void handleRemovePictureError(RegisterPresenter presenter, Throwable value) throws Exception {
        presenter.handleRemovePictureError(value);
    }

    /**
     * The three-argument forwarders keep the argument order of the private method and put the
     * presenter first.
     */
    public static void handleResubmitCredentialsResult(RegisterPresenter presenter, RegisterInfo registerInfo, Boolean isSuccess) throws Exception {
        presenter.handleResubmitCredentialsResult(registerInfo, isSuccess);
    }

    public static void handleInformationResult(RegisterPresenter presenter, RegisterInfo registerInfo, Boolean isSuccess) throws Exception {
        presenter.handleInformationResult(registerInfo, isSuccess);
    }

    public static void showNextStepWithToken(RegisterPresenter presenter, RegisterInfo registerInfo, RegistrationResult registrationResult) throws Exception {
        presenter.showNextStepWithToken(registerInfo, registrationResult);
    }

    /**
     * Returns the repository's Completable unchanged, so the caller decides when the write runs.
     */
    public static CompletableSource insertWorkCategories(RegisterPresenter presenter, List data) throws Exception {
        return presenter.insertWorkCategories(data);
    }

    public static SingleSource<ProfileAndCustomer> loadProfileAndCustomer(RegisterPresenter presenter, Boolean value) throws Exception {
        return presenter.loadProfileAndCustomer(value);
    }

    public static void saveLoginData(RegisterPresenter presenter, String token, ProfileAndCustomer profileAndCustomer) throws Exception {
        presenter.saveLoginData(token, profileAndCustomer);
    }

    /**
     * The token is only stored when isSuccess is true; a false value does nothing.
     */
    public static void storeTokenOnSuccess(RegisterPresenter presenter, String token, Boolean isSuccess) throws Exception {
        presenter.storeTokenOnSuccess(token, isSuccess);
    }

    public static SingleSource<Boolean> registerRegionsStep(RegisterPresenter presenter, String token, RegisterInfo registerInfo, Boolean value) throws Exception {
        return presenter.registerRegionsStep(token, registerInfo, value);
    }

    public static SingleSource<Boolean> registerJobsStep(RegisterPresenter presenter, String token, RegisterInfo registerInfo, Boolean value) throws Exception {
        return presenter.registerJobsStep(token, registerInfo, value);
    }

    /**
     * Starts the log-only step lookup for the token in registrationResult and adds it to the
     * presenter's subscriptions.
     */
    public static void fetchRegisterStepAfterStep1(RegisterPresenter presenter, RegistrationResult registrationResult) throws Exception {
        presenter.fetchRegisterStepAfterStep1(registrationResult);
    }

    public static void handleStep1Error(RegisterPresenter presenter, Throwable throwable) throws Exception {
        presenter.handleStep1Error(throwable);
    }
}
