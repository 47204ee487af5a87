/*
 * Drives the second registration step for a contractor: the user types a four-digit code sent by
 * SMS and another sent by email, confirms each one separately, and then proceeds. The contact
 * values shown come either from the register info or, when a token exists, from the profile's
 * primary contacts, which are loaded off the main thread. Each code field has its own
 * ViewValidatorBinder with a format check and a server-rejection check driven by a
 * BehaviorSubject, and validation stays off until that field's confirm button is tapped. Confirm,
 * proceed, resend and cancel actions go to the callback. submitEmail, submitPhone and the
 * throw...Error methods report results back, and the proceed button is enabled only once both
 * contacts are confirmed.
 */
package ru.torvovio.app.authentication.register;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.annimon.stream.Stream;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.Validator;
import ru.torvovio.app.ViewValidatorBinder;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.ErrorLoggingConsumer;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.utils.ButterKnifeUtils;
import ru.torvovio.app.utils.EditTextExt;
import ru.torvovio.app.utils.KeyboardUtils;
import ru.torvovio.app.utils.PhoneUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.timer.SmsCodeRequestTimer;

import timber.log.Timber;

public class ContractorRegisterStep2Fragment extends BaseRegisterFragment {

    public static final String TAG = "ContractorRegisterStep2Fragment";

    @Inject
    public TorvovioClient torvovioClient;

    @BindView(R.id.confirmation_sms_code_hint)
    public TextView smsCode;

    @BindView(R.id.confirmation_email_code_hint)
    public TextView emailCode;

    @BindView(R.id.sms_code_edit)
    public EditText phoneCodeEdit;

    @BindView(R.id.mail_code_edit)
    public EditText emailCodeEdit;

    @BindView(R.id.phone_code_validator)
    public TextView phoneCodeValidator;

    @BindView(R.id.email_code_validator)
    public TextView emailCodeValidator;

    @BindView(R.id.register_btn)
    public Button proceedButton;

    @BindView(R.id.submit_phone_button)
    public Button submitPhoneButton;

    @BindView(R.id.submit_email_button)
    public Button submitEmailButton;

    @BindView(R.id.resend_codes_btn)
    public TextView resendCodesButton;

    /**
     * Contact values the codes are confirmed against. They stay null until set from the register
     * info or the loaded profile, and while null the matching confirm click does nothing.
     */
    private String phone;
    private String email;
    /**
     * Set by submitEmail/submitPhone, or by onContactsLoaded when the server already marks the
     * contact confirmed. Together they gate the proceed button and decide which code a resend asks
     * for.
     */
    private boolean isEmailConfirmed = false;
    private boolean isPhoneConfirmed = false;

    /**
     * Each subject emits false after the server rejects a code and true on any new input. The true
     * default lets the rejection validator pass until a rejection arrives.
     */
    private BehaviorSubject<Boolean> phoneVerificationCodeSubject = BehaviorSubject.createDefault(true);
    private BehaviorSubject<Boolean> emailVerificationCodeSubject = BehaviorSubject.createDefault(true);

    /**
     * Created in onViewCreated after the views are bound, because it takes the resend button.
     */
    private SmsCodeRequestTimer smsCodeRequestTimer;

    /**
     * Separate binders let one field be validated on its own confirm click without showing errors
     * on the other field.
     */
    private ViewValidatorBinder emailValidatorBinder;
    private ViewValidatorBinder phoneValidatorBinder;

    /**
     * Holds the text-change and click subscriptions. It is cleared in onDestroyView and disposed
     * in onDestroy.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Exact code length that both format checks require.
     */
    private final static int PIN_CODE_LENGTH = 4;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects torvovioClient before onViewCreated uses it for the profile request.
        TorvovioApplication.component().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // configureValidators adds validators to these binders, so they are created before
        // super.onViewCreated and already exist for any configureValidators call made during it.
        emailValidatorBinder = new ViewValidatorBinder(getContext());
        phoneValidatorBinder = new ViewValidatorBinder(getContext());

        super.onViewCreated(view, savedInstanceState);

        // With a token, the contact values come from the server profile, so email and phone stay
        // null until onContactsLoaded runs. Without a token, they come straight from the register
        // info.
        if (getRegisterInfo().hasTokern()) {
            // subscribeOn runs the request and the map on an io thread, and observeOn switches
            // back to the main thread before any view is touched. If the profile lacks a primary
            // phone or email, the mapping throws and the error goes to ErrorLoggingConsumer
            // instead of onContactsLoaded.
            addViewSubscription(torvovioClient.getProfileObs(getRegisterInfo().getToken(), "contacts")
                    .subscribeOn(Schedulers.io())
                    .map(ContractorRegisterStep2Fragment::toPrimaryContactPair)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onContactsLoaded, ErrorLoggingConsumer::handle));
        } else {
            emailCode.setText(getString(R.string.registration_code_sent_to_email, getRegisterInfo().getEmail()));
            smsCode.setText(getString(R.string.registration_code_sent_to_phone, PhoneUtils.formatWithMask(getRegisterInfo().getPhone())));
            email = getRegisterInfo().getEmail();
            phone = getRegisterInfo().getPhone();
        }

        smsCodeRequestTimer = new SmsCodeRequestTimer(resendCodesButton, null);

        // startSmsCodeRequestTimer also makes the resend button fully opaque, which is the state
        // onResendCodesClick accepts.
        setInputValidator();
        startSmsCodeRequestTimer();


        // Only the side effect matters here: each keystroke in a code field pushes true into that
        // field's subject and clears a shown wrong-code error. The emitted text itself is
        // discarded.
        subscriptions.addAll(
                RxTextView.textChanges(phoneCodeEdit)
                        .doOnNext(this::onPhoneCodeTyped)
                        .subscribe(ContractorRegisterStep2Fragment::ignorePhoneCodeText, ErrorLoggingConsumer::handle),
                RxTextView.textChanges(emailCodeEdit)
                        .doOnNext(this::onEmailCodeTyped)
                        .subscribe(ContractorRegisterStep2Fragment::ignoreEmailCodeText, ErrorLoggingConsumer::handle));

        Analytics.trackEvent(getContext(), "посетил_стр_ввода_кода_смс_шаг_15", null);
    }

    /**
     * Called after the server accepts the email code. It locks the field and its button so the
     * confirmed value can't change, then re-checks whether proceed can be enabled.
     */
    public void submitEmail() {
        isEmailConfirmed = true;
        emailCodeEdit.setEnabled(false);
        submitEmailButton.setEnabled(false);
        handleProceedButtonEnabled();
    }

    /**
     * Same as submitEmail, for the SMS code field.
     */
    public void submitPhone() {
        isPhoneConfirmed = true;
        phoneCodeEdit.setEnabled(false);
        submitPhoneButton.setEnabled(false);
        handleProceedButtonEnabled();
    }

    /**
     * Pushes false so the email rejection validator fails with the wrong-code message until the
     * user types again.
     */
    public void throwEmailCodeVerificationStatusValidationError() {
        emailVerificationCodeSubject.onNext(false);
    }

    public void throwPhoneCodeVerificationStatusValidationError() {
        phoneVerificationCodeSubject.onNext(false);
    }

    private void onPhoneCodeTyped(CharSequence inputText) {
        // Новый ввод сбрасывает ошибку неверного кода
        phoneVerificationCodeSubject.onNext(true);
    }

    private void onEmailCodeTyped(CharSequence inputText) {
        // Новый ввод сбрасывает ошибку неверного кода
        emailVerificationCodeSubject.onNext(true);
    }

    private void setInputValidator() {
        // throttleFirst passes the first click and drops any others within the next 500 ms, so a
        // quick double tap sends one request.
        subscriptions.addAll(RxView.clicks(submitEmailButton)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onEmailConfirmClicked, ErrorLoggingConsumer::handle),
                RxView.clicks(submitPhoneButton)
                        .throttleFirst(500L, TimeUnit.MILLISECONDS)
                        .subscribe(this::onPhoneConfirmClicked, ErrorLoggingConsumer::handle),
                RxView.clicks(proceedButton).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onProceedRegistrationClicked, throwable -> Timber.e(throwable, "Error while receiving clicks from proceedButton")));
    }


    /**
     * Runs the email field's validators only on this click. No request is sent if the code isn't
     * exactly four characters, if the last server answer rejected it and nothing has been typed
     * since, if the email isn't known yet, or if there is no network.
     */
    private void onEmailConfirmClicked(@SuppressWarnings("unused") Unit unit) {
        if (!resendCodesButton.isEnabled()) {//если кнопка была задизейблина, то сбрасываем кол-во запросов
            smsCodeRequestTimer.resetSmsCodeRequestedCount();
        }

        emailValidatorBinder.enableValidation(true); // включаем валидаторы

        if (emailValidatorBinder.firstFailedValidator() != null) { // Если валидация не пройдена, то не переходом далее
            return;
        }

        if (email == null || !checkNetworkConnection()) {
            return;
        }

        doConfirmEmailClick(getRegisterInfo().getToken(), email, emailCodeEdit.getText().toString());
    }

    /**
     * Mirror of onEmailConfirmClicked for the phone field and the SMS code.
     */
    private void onPhoneConfirmClicked(@SuppressWarnings("unused") Unit unit) {
        if (!resendCodesButton.isEnabled()) {//если кнопка была задизейблина, то сбрасываем кол-во запросов
            smsCodeRequestTimer.resetSmsCodeRequestedCount();
        }

        phoneValidatorBinder.enableValidation(true); // включаем валидаторы

        if (phoneValidatorBinder.firstFailedValidator() != null) { // Если валидация не пройдена, то не переходом далее
            return;
        }

        if (phone == null || !checkNetworkConnection()) {
            return;
        }

        doConfirmPhoneClick(getRegisterInfo().getToken(), phone, phoneCodeEdit.getText().toString());
    }

    /**
     * Proceeds with both typed codes and the step set to REGISTER_STEP_INFORMATION. This path runs
     * no validators itself and relies on proceedButton being enabled only after both
     * confirmations.
     */
    private void onProceedRegistrationClicked(@SuppressWarnings("unused") Unit unit) {
        doProceedRegistrationClick(getRegisterInfo().newBuilder().setEmailConfirmationCode(emailCodeEdit.getText()).setPhoneConfirmationCode(phoneCodeEdit.getText()).setRegisterStep(RegisterInfo.REGISTER_STEP_INFORMATION).build());
    }

    /**
     * Restarts the resend timer before sending, so each confirm attempt also resets the resend
     * button to fully opaque.
     */
    private void doConfirmPhoneClick(@NonNull String token, @NonNull String phone, @NonNull String smsCode) {
        if (callback == null)
            return;

        startSmsCodeRequestTimer();
        callback.onConfirmPhoneClick(token, phone, smsCode);
    }

    private void doConfirmEmailClick(@NonNull String token, @NonNull String email, @NonNull String emailCode) {
        if (callback == null)
            return;

        startSmsCodeRequestTimer();
        callback.onConfirmEmailClick(token, email, emailCode);
    }

    private void doProceedRegistrationClick(@NonNull RegisterInfo registerInfo) {
        if (callback == null)
            return;
        callback.onConfirmContactClick(registerInfo);
    }

    /**
     * When one contact is already confirmed, only the other code is re-requested; with neither
     * confirmed, both are. Example: with isEmailConfirmed true and isPhoneConfirmed false,
     * onRequestPhonePinAgainClick is called.
     */
    private void doResendCodesClick(@NonNull RegisterInfo registerInfo) {
        if (callback == null)
            return;

        // Restarts the timer and restores full opacity only while the button is disabled.
        // Otherwise alpha stays at the 0.5 set by onResendCodesClick.
        if (!resendCodesButton.isEnabled()) {
            smsCodeRequestTimer.startTimer();
            resendCodesButton.setAlpha(1f);
        }

        if (isEmailConfirmed || isPhoneConfirmed) {
            if (isEmailConfirmed) {
                callback.onRequestPhonePinAgainClick(registerInfo);
            } else {
                callback.onRequestEmailPinAgainClick(registerInfo);
            }
            return;
        }
        callback.onRequestPinAgainClick(registerInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the keyboard on the email field after 100 ms and refills both fields from the
        // register info, so saved codes reappear on resume. The refill counts as typing, so it
        // also clears any wrong-code error.
        Handler handler = new Handler();
        KeyboardUtils.showKeyboardWithDelay(handler, emailCodeEdit, 100L);
        EditTextExt.setString(phoneCodeEdit, getRegisterInfo().getPhoneConfirmationCode());
        EditTextExt.setString(emailCodeEdit, getRegisterInfo().getEmailConfirmationCode());
    }

    @Override
    public void onDestroy() {
        // dispose is final here, and it runs after onDestroyView has already cleared the same
        // container.
        subscriptions.dispose();
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear, not dispose, keeps the container usable if the view is created again for the same
        // fragment instance.
        subscriptions.clear();
        smsCodeRequestTimer.unsubscribeTimer();
    }

    @Override
    public int getLayout() {
        return R.layout.contractor_register_step2_fragment;
    }

    @Override
    public int getTitle() {
        return R.string.registration_contractor_confirmation_title;
    }

    @Override
    public void configureValidators() {
        // replay(1).autoConnect() shares one text-change subscription among all subscribers and
        // gives a late subscriber the current text.
        Observable<CharSequence> smsCodeSource = RxTextView.textChanges(phoneCodeEdit).replay(1).autoConnect();
        Observable<CharSequence> mailCodeSource = RxTextView.textChanges(emailCodeEdit).replay(1).autoConnect();

        // defer reads the subject only on subscription, and replay(1) hands the latest flag to
        // each validator subscriber.
        Observable<Boolean> phoneCodeSource = Observable.defer(this::phoneVerificationSource).replay(1).autoConnect();
        Observable<Boolean> emailCodeSource = Observable.defer(this::emailVerificationSource).replay(1).autoConnect();

        // Each field gets two validators that report to the same error view: a format check and a
        // wrong-code check.
        Validator mailValidator = binder.failIf(mailCodeSource, ContractorRegisterStep2Fragment::isPinCodeInvalid, R.string.pin_code_should_be_proper_format_validation_error);
        Validator phoneValidator = binder.failIf(smsCodeSource, ContractorRegisterStep2Fragment::isSecondPinCodeInvalid, R.string.pin_code_should_be_proper_format_validation_error);
        Validator phoneVerificationCodeValidator = binder.failIf(phoneCodeSource, ContractorRegisterStep2Fragment::negateFirstFlag, R.string.registration_wrong_confirmation_code_error);
        Validator emailVerificationCodeValidator = binder.failIf(emailCodeSource, ContractorRegisterStep2Fragment::negateSecondFlag, R.string.registration_wrong_confirmation_code_error);

        phoneValidatorBinder.addValidator(phoneValidator, phoneCodeValidator, phoneCodeEdit);
        emailValidatorBinder.addValidator(mailValidator, emailCodeValidator, emailCodeEdit);
        phoneValidatorBinder.addValidator(phoneVerificationCodeValidator, phoneCodeValidator, phoneCodeEdit);
        emailValidatorBinder.addValidator(emailVerificationCodeValidator, emailCodeValidator, emailCodeEdit);

        // Starting with validation off keeps errors hidden on an untouched form until a confirm
        // click turns them on.
        emailValidatorBinder.enableValidation(false); //выключаем
        phoneValidatorBinder.enableValidation(false);

        emailValidatorBinder.bind();
        phoneValidatorBinder.bind();
    }

    @SuppressWarnings("unused")
    public static void ignoreEmailCodeText(CharSequence unused) {

    }

    @SuppressWarnings("unused")
    public static void ignorePhoneCodeText(CharSequence unused) {

    }

    /**
     * Example: "123" or "12345" is invalid and "1234" passes; empty or null is invalid.
     */
    @SuppressWarnings("SameReturnValue")
    public static Boolean isSecondPinCodeInvalid(CharSequence charSequence) {
        return StringUtils.isEmptyOrNull(charSequence) || charSequence.length() != PIN_CODE_LENGTH;
    }

    @SuppressWarnings("SameReturnValue")
    public static Boolean isPinCodeInvalid(CharSequence charSequence) {
        return StringUtils.isEmptyOrNull(charSequence) || charSequence.length() != PIN_CODE_LENGTH;
    }

    /**
     * Returns true when the subject carries false, so the wrong-code validator fails only after a
     * rejection.
     */
    @SuppressWarnings("SameReturnValue")
    public static Boolean negateFirstFlag(Boolean flag) {
        return !flag;
    }

    public static Boolean negateSecondFlag(Boolean flag) {
        return !flag;
    }

    /**
     * Alpha 1 marks the button as ready. Dropping it to 0.5 before dispatching ignores further
     * taps until startSmsCodeRequestTimer or doResendCodesClick sets it back to 1. A null callback
     * leaves it at 0.5.
     */
    @OnClick(R.id.resend_codes_btn)
    public void onResendCodesClick(View view) {
        if (view.getAlpha() == 1f) {
            view.setAlpha(0.5f);
            doResendCodesClick(getRegisterInfo());
        }
    }

    @OnClick(R.id.cancel_register_btn)
    public void onCancelRegisterClick() {
        if (callback != null) {
            callback.onCancelRegistrationClick(getRegisterInfo());
        }
    }

    @OnClick(R.id.resubmit_credentials)
    public void onResubmitCredentialsClick() {
        if (callback != null) {
            // Sends the register info back to REGISTER_STEP_REGISTRATION so the credentials can be
            // entered again.
            RegisterInfo updatedRegisterStepInfo = getRegisterInfo().newBuilder().setRegisterStep(RegisterInfo.REGISTER_STEP_REGISTRATION).build();
            callback.onResubmitCredentialsClick(updatedRegisterStepInfo);
        }
    }

    private void startSmsCodeRequestTimer() {
        smsCodeRequestTimer.startTimer();
        resendCodesButton.setAlpha(1f);
    }

    /**
     * The pair order is (email, phone), as built by toPrimaryContactPair. A contact the server
     * already confirmed gets its field and button locked, the same end state that submitEmail or
     * submitPhone leaves.
     */
    private void onContactsLoaded(Pair<ContactItem, ContactItem> contactItem) {
        emailCode.setText(getString(R.string.registration_code_sent_to_email, contactItem.first.getValue()));
        smsCode.setText(getString(R.string.registration_code_sent_to_phone, PhoneUtils.formatWithMask(contactItem.second.getValue())));
        email = contactItem.first.getValue();
        phone = contactItem.second.getValue();

        if (contactItem.first.isConfirmed()) {
            emailCodeEdit.setHint(R.string.registration_code_was_confirmed);
            emailCodeEdit.setEnabled(false);
            submitEmailButton.setEnabled(false);
            isEmailConfirmed = true;
        }
        if (contactItem.second.isConfirmed()) {
            phoneCodeEdit.setHint(R.string.registration_code_was_confirmed);
            phoneCodeEdit.setEnabled(false);
            submitPhoneButton.setEnabled(false);
            isPhoneConfirmed = true;
        }
    }

    /**
     * Takes the first primary phone and the first primary email from the profile's contacts, and
     * get() throws if either is absent. The pair is returned email first, even though the phone is
     * looked up first.
     */
    public static Pair<ContactItem, ContactItem> toPrimaryContactPair(ProfileItem profile) {
        ContactItem primaryPhone = Stream.of(profile.getContacts())
                .filter(ContractorRegisterStep2Fragment::isPrimaryPhone)
                .findFirst()
                .get();

        ContactItem primaryEmail = Stream.of(profile.getContacts())
                .filter(ContractorRegisterStep2Fragment::isPrimaryEmail)
                .findFirst()
                .get();

        return new Pair<>(primaryEmail, primaryPhone);
    }

    private static boolean isPrimaryPhone(ContactItem contact) {
        return contact.isPhone() && contact.isPrimary();
    }

    private static boolean isPrimaryEmail(ContactItem contact) {
        return contact.isEmail() && contact.isPrimary();
    }

    private void handleProceedButtonEnabled() {
        boolean isButtonEnabled = isEmailConfirmed && isPhoneConfirmed;
        proceedButton.setEnabled(isButtonEnabled);
        // INVISIBLE rather than GONE keeps the resend button's space in the layout. Example: with
        // email confirmed and phone not, proceed stays disabled and resend stays visible.
        ViewCollections.set(resendCodesButton, ButterKnifeUtils.VISIBILITY, isButtonEnabled ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Reached through Observable.defer in configureValidators, and the throws clause matches the
     * Callable that defer takes.
     */
    private ObservableSource phoneVerificationSource() throws Exception {
        return phoneVerificationCodeSubject;
    }

    private ObservableSource emailVerificationSource() throws Exception {
        return emailVerificationCodeSubject;
    }

    // Entry points of the Step2ValueCallable and Step2ViewConsumer dispatchers.

    public static ObservableSource emailVerificationSource(ContractorRegisterStep2Fragment fragment) throws Exception {
        return fragment.emailVerificationSource();
    }

    /**
     * Static forwarders let a caller that holds only a fragment reach its private handlers.
     */
    public static ObservableSource phoneVerificationSource(ContractorRegisterStep2Fragment fragment) throws Exception {
        return fragment.phoneVerificationSource();
    }

    public static void onEmailCodeTyped(ContractorRegisterStep2Fragment fragment, CharSequence inputText) {
        fragment.onEmailCodeTyped(inputText);
    }

    public static void onPhoneCodeTyped(ContractorRegisterStep2Fragment fragment, CharSequence inputText) {
        fragment.onPhoneCodeTyped(inputText);
    }

    public static void onContactsLoaded(ContractorRegisterStep2Fragment fragment, Pair<ContactItem, ContactItem> contactItem) {
        fragment.onContactsLoaded(contactItem);
    }

    public static void onProceedRegistrationClicked(ContractorRegisterStep2Fragment fragment, Unit unit) {
        fragment.onProceedRegistrationClicked(unit);
    }

    public static void onPhoneConfirmClicked(ContractorRegisterStep2Fragment fragment, Unit unit) {
        fragment.onPhoneConfirmClicked(unit);
    }

    public static void onEmailConfirmClicked(ContractorRegisterStep2Fragment fragment, Unit unit) {
        fragment.onEmailConfirmClicked(unit);
    }
}
