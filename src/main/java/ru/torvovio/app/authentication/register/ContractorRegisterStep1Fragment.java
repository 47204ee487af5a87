/*
 * First contractor registration step: it collects name, email and phone, with phone and email
 * prefilled from the RegisterInfo arguments. The base onViewCreated calls configureValidators
 * first, which wires the validators but keeps them disabled. onViewCreated then applies the phone
 * mask, builds the conditions text with two clickable links, and subscribes to register-button
 * clicks and analytics text streams. A register click enables validation and stops if any
 * validator fails. Otherwise it builds a RegisterInfo at the verification step holding the entered
 * fields, checks the network, and passes it to the activity callback.
 */
package ru.torvovio.app.authentication.register;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import ru.torvovio.app.R;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.Validator;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.utils.EditTextExt;
import ru.torvovio.app.utils.IntentUtils;
import ru.torvovio.app.utils.KeyboardUtils;
import ru.torvovio.app.utils.PhoneUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.ValidationUtils;
import ru.torvovio.app.utils.span.Span;

import timber.log.Timber;

public class ContractorRegisterStep1Fragment extends BaseRegisterFragment {

	public static final String TAG = "ContractorRegisterStep1Fragment";

	@BindView(R.id.name_validator)
	public TextView nameValidator;
	@BindView(R.id.auth_contact_name)
	public EditText authNameEdit;

	@BindView(R.id.email_validator)
	public TextView emailValidator;
	@BindView(R.id.auth_contact_email)
	public EditText authEmailEdit;

	@BindView(R.id.phone_number_validator)
	public TextView phoneValidator;
	@BindView(R.id.auth_phone)
	public EditText authPhoneEdit;

	@BindView(R.id.conditions_text)
	public TextView conditionsText;
	@BindView(R.id.register_btn)
	public TextView registerButton;

	@Override
	public int getLayout() {
		return R.layout.contractor_register_step1_fragment;
	}

	@Override
	public int getTitle() {
		return R.string.registration_contractor_title;
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The visit event is sent only when the fragment still has a context.
		if (getContext() != null) Analytics.trackEvent(getContext(), "\u043f\u043e\u0441\u0435\u0442\u0438\u043b_\u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0443_\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0430\u0446\u0438\u0438");
		RegisterInfo registerInfo = getRegisterInfo();

		PhoneUtils.addPhoneMask(authPhoneEdit);
		// Only phone and email are prefilled from the arguments; the name starts empty unless
		// updateUserInfo sets it.
		EditTextExt.setString(authPhoneEdit, registerInfo.getPhone());
		EditTextExt.setString(authEmailEdit, registerInfo.getEmail());

		// The conditions text is a lead sentence containing the proceed label, then the terms and
		// privacy links, each clickable node routing its tap to the matching page method;
		// separators and spacing come from their own string resources.
		Span span = Span.create(
			Span.Node.text(getString(R.string.conditions_text, getString(R.string.registration_proceed))),
			Span.Node.text(getString(R.string.line_separator)),
			Span.Node.clickable(Span.Node.text(getString(R.string.conditions_terms))).onClick(this::showTermsPage),
			Span.Node.text(getString(R.string.nonbreaking_space_select_and_highlight_it)),
			Span.Node.text(getString(R.string.conditions_and)),
			Span.Node.text(getString(R.string.line_separator)),
			Span.Node.clickable(Span.Node.text(getString(R.string.conditions_privacy_policy))).onClick(this::showPrivacyPage)
		);

		conditionsText.setText(span.build());
		// LinkMovementMethod is what lets the ClickableSpan nodes receive taps; without it the
		// links render but do nothing.
		conditionsText.setMovementMethod(LinkMovementMethod.getInstance());
		setInputValidator();
		trackInputEvents();
	}

	@Override
	public void onResume() {
		super.onResume();
		// On every resume the keyboard is shown for the name field after a 100 ms delay.
		KeyboardUtils.showKeyboardWithDelay(new Handler(), authNameEdit, 100);
	}

	@Override
	public void configureValidators() {
		// Each field gets one observable, and the same observable is shared by every validator on
		// that field, so name and email each feed two checks.
		Observable<CharSequence> nameObservable = UiRequestHelper.replayTextChanges(authNameEdit, 1);
		Observable<CharSequence> emailObservable = UiRequestHelper.replayTextChanges(authEmailEdit, 1);
		Observable<CharSequence> phoneObservable = UiRequestHelper.replayTextChanges(authPhoneEdit, 1);

		Validator nameEmptyCheck = binder.failIf(nameObservable, ContractorRegisterStep1Fragment::isEmptyOrBlank,
				R.string.contact_name_should_be_filled_validation_error);
		// The predicate combines nameEmptyCheck's own result for the same text with the mixed
		// Cyrillic and Latin test from ValidationUtils.
		Validator nameValidCheck = binder.failIf(nameObservable, textChanges -> isNameValid(nameEmptyCheck, textChanges),
				R.string.registration_invalid_symbols_validation_error);

		Validator emailRequiredCheck = binder.failIf(emailObservable, ContractorRegisterStep1Fragment::isEmptyOrBlank,
				R.string.email_should_be_filled_validation_error);

		// isEmailInvalid returns false for empty text, so an empty email is reported only by
		// emailRequiredCheck and never by the format check.
		Validator emailValidCheck = binder.failIf(emailObservable, ContractorRegisterStep1Fragment::isEmailInvalid,
				R.string.email_should_be_proper_format_validation_error);

		Validator phoneValidCheck = binder.failIf(phoneObservable, ContractorRegisterStep1Fragment::isPhoneInvalid,
				R.string.wrong_phone_format);

		// Name and email each register two validators on one error TextView, added in the same
		// order as they were created.
		binder.addValidator(nameEmptyCheck, nameValidator, authNameEdit);
		binder.addValidator(nameValidCheck, nameValidator, authNameEdit);
		binder.addValidator(emailRequiredCheck, emailValidator, authEmailEdit);
		binder.addValidator(emailValidCheck, emailValidator, authEmailEdit);
		binder.addValidator(phoneValidCheck, phoneValidator, authPhoneEdit);

		// Validation stays disabled until onRegisterClicked turns it on.
		binder.enableValidation(false);
		binder.bind();
	}

	/**
	 * Overwrites the email and name fields only; the phone field keeps its current text.
	 */
	public void updateUserInfo(@NonNull String email, @NonNull String name) {
		EditTextExt.setString(authEmailEdit, email);
		EditTextExt.setString(authNameEdit, name);
	}

	private void doProceedRegistrationClick(@NonNull RegisterInfo registerInfo) {
		// The field is read once into a local so the null check and the call use the same
		// reference; it stays null when the host is not an Activity.
		RegistrationCallback callback = this.callback;
		if (callback != null) {
			callback.onProceedRegistrationClick(registerInfo);
		}
	}

	private void showTermsPage(ClickableSpan span) {
		IntentUtils.showWebPage(getContext(), R.color.white, "https://www.service.example/dogovor/", false);
	}

	private void showPrivacyPage(ClickableSpan span) {
		IntentUtils.showWebPage(getContext(), R.color.white, "https://www.service.example/pages/privacy-policy", false);
	}


	private void setInputValidator() {
		// throttleFirst passes only the first click in each 500 ms window; taps at 0 ms and 300 ms
		// start one registration attempt, and a tap at 600 ms starts another.
		Disposable registerDisposable = RxView.clicks(registerButton)
			.throttleFirst(500, TimeUnit.MILLISECONDS)
			.subscribe(unit -> onRegisterClicked(this, unit), ContractorRegisterStep1Fragment::logClickError);

		addViewSubscription(registerDisposable);
	}

	public static boolean isEmptyOrBlank(CharSequence textChanges) {
		// True for null, empty or whitespace-only text, for example "   ".
		return StringUtils.isEmptyOrNull(textChanges) ||
			StringUtils.isBlank(textChanges.toString());
	}

	public static void logClickError(Throwable e) {
		Timber.e(e, "Error while receiving clicks from registerButton");
	}

	private static boolean isNameValid(Validator nameEmptyCheck, CharSequence textChanges) {
		return nameEmptyCheck.isValid(textChanges) &&
			!ValidationUtils.isMixedCyrillicAndLatin(textChanges);
	}

	public static boolean isEmailInvalid(CharSequence emailChanges) {
		// Null or empty input yields false, so only non-empty text that StringUtils rejects counts
		// as invalid.
		return !StringUtils.isEmptyOrNull(emailChanges) &&
			!StringUtils.isEmailValid(emailChanges.toString());
	}

	public static boolean isPhoneInvalid(CharSequence phoneChanges) {
		return !PhoneUtils.isValidPhone(phoneChanges);
	}

	private void trackInputEvents() {
		// skipInitialValue drops the value RxBinding emits on subscribe, so prefilled text is not
		// tracked until the user edits it; the filter also drops edits that leave the field empty.
		Disposable phoneEntered = RxTextView.textChanges(authPhoneEdit)
			.skipInitialValue()
			.filter(ContractorRegisterStep1Fragment::isTextNotEmpty)
			.subscribe(this::trackPhoneEntry, ContractorRegisterStep1Fragment::trackPhoneEntryError);
		addViewSubscription(phoneEntered);

		Disposable emailEntered = RxTextView.textChanges(authEmailEdit)
			.skipInitialValue()
			.filter(ContractorRegisterStep1Fragment::isTextNotEmptyCheck)
			.subscribe(this::trackEmailEntry, ContractorRegisterStep1Fragment::trackEmailEntryError);
		addViewSubscription(emailEntered);
	}

	private static void trackPhoneEntryError(Throwable e) {
		Timber.e(e, "Error while tracking phone entry");
	}

	private static void trackEmailEntryError(Throwable e) {
		Timber.e(e, "Error while tracking email entry");
	}

	private static boolean isTextNotEmptyCheck(CharSequence emailText) {
		return !TextUtils.isEmpty(emailText);
	}

	private static boolean isTextNotEmpty(CharSequence phone) {
		return !TextUtils.isEmpty(phone);
	}

	private void trackPhoneEntry(CharSequence phone) {
		// This fires on every qualifying change, so each edit that leaves a valid phone sends the
		// event again.
		if (PhoneUtils.isValidPhone(phone)) {
			Analytics.trackEvent(getContext(), "\u0437\u0430\u043f\u043e\u043b\u043d\u0438\u043b_\u0442\u0435\u043b\u0435\u0444\u043e\u043d");
		}
	}

	private void trackEmailEntry(CharSequence email) {
		// Tracking uses ValidationUtils.isValidEmail, while the form's format check uses
		// StringUtils.isEmailValid.
		if (ValidationUtils.isValidEmail(email)) {
			Analytics.trackEvent(getContext(), "\u0437\u0430\u043f\u043e\u043b\u043d\u0438\u043b_\u044d\u043b\u0435\u043a\u0442\u0440\u043e\u043d\u043d\u0443\u044e_\u043f\u043e\u0447\u0442\u0443");
		}
	}

	// Entry points of the Step1ActionConsumer and Step1SpanClickCallback dispatchers.

	public static void onRegisterClicked(ContractorRegisterStep1Fragment fragment, Unit unit) {
		// Enabling validation before the check lets the binder show every current error; the click
		// then ends if any validator has failed.
		fragment.binder.enableValidation(true);
		// Show all errors, just need to check if any of errors exists
		if (fragment.binder.firstFailedValidator() != null)
			return;
		// Starts from the argument RegisterInfo's builder, sets the step to
		// REGISTER_STEP_VERIFICATION, and takes name, email and phone from the fields as they
		// stand.
		RegisterInfo registerInfo = fragment.getRegisterInfo().newBuilder()
			.setRegisterStep(RegisterInfo.REGISTER_STEP_VERIFICATION)
			.setName(fragment.authNameEdit.getText())
			.setEmail(fragment.authEmailEdit.getText())
			.setPhone(fragment.authPhoneEdit.getText())
			.build();
		// The network check comes after validation, so form errors still show offline; when
		// offline, a toast appears and nothing is sent.
		if (!fragment.checkNetworkConnection()) {
			return;
		}
		fragment.doProceedRegistrationClick(registerInfo);
	}

	/**
	 * These static entry points take the fragment explicitly and forward to its private methods,
	 * ignoring nothing but passing the span or text through unchanged.
	 */
	public static void trackPhoneEntered(ContractorRegisterStep1Fragment fragment, CharSequence phone) {
		fragment.trackPhoneEntry(phone);
	}

	public static void trackEmailEntered(ContractorRegisterStep1Fragment fragment, CharSequence email) {
		fragment.trackEmailEntry(email);
	}

	public static void openTermsPage(ContractorRegisterStep1Fragment fragment, ClickableSpan span) {
		fragment.showTermsPage(span);
	}

	public static void openPrivacyPage(ContractorRegisterStep1Fragment fragment, ClickableSpan span) {
		fragment.showPrivacyPage(span);
	}
}
