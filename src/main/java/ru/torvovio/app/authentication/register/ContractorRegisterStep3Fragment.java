/*
 * Runs the third step of contractor registration, where the user enters a name, a surname, an
 * optional patronymic, a description, a work region, a legal form, a role and an optional picture.
 * onCreate injects the region directory. onViewCreated fills both spinners and routes throttled
 * proceed clicks to onProceedConfirmed. configureValidators attaches reactive rules for each field
 * to the shared binder, with validation switched off. On proceed, validation is switched on and
 * the surname and patronymic rules are enabled or disabled by legal form and by the patronymic
 * switch. Then either the first failing field is scrolled into view, or a RegisterUser is packed
 * into RegisterInfo and handed to the callback. The fields legalForm, hasPatronymic,
 * chosenWorkRegionId and pictureUri carry state between the listeners and these steps.
 */
package ru.torvovio.app.authentication.register;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.Validator;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.regions.RegionsDirectoryV2;
import ru.torvovio.app.utils.ButterKnifeUtils;
import ru.torvovio.app.utils.CollectionUtils;
import ru.torvovio.app.utils.RegisterUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.ValidationUtils;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.glide.GlideApp;
import ru.torvovio.app.utils.rx.image.picker.CropperOption;
import ru.torvovio.app.utils.rx.image.picker.RxImagePicker;
import ru.torvovio.app.utils.rx.region.picker.RxRegionPicker;
import ru.torvovio.app.utils.ui.analytics.OnTrackEventFocusChangeListener;
import ru.torvovio.app.utils.ui.dialogs.DialogUtils;

import timber.log.Timber;

/**
 * binder, callback, getRegisterInfo, addViewSubscription, toast and checkNetworkConnection are not
 * declared here, so they are inherited from BaseRegisterFragment or its parents.
 */
public class ContractorRegisterStep3Fragment extends BaseRegisterFragment {

	public static final String TAG = "ContractorRegisterStep3Fragment";

	/**
	 * The legal form spinner is preselected at this index, and the legalForm field is initialised
	 * from the same index, so the field and the spinner agree before any selection event.
	 */
	private static final int LEGAL_FORM_PRIVATE_INDEX = 2;
	/**
	 * The role spinner is preselected at this index, and the role field is initialised from the
	 * same index.
	 */
	private static final int ROLE_MASTER_INDEX = 1;

	@BindView(R.id.step3_parent_layout) public LinearLayout parentLayout;
	@BindView(R.id.content) public ScrollView scrollview;

	@BindView(R.id.registration_contact_info_name_title) public TextView nameTitle;
	@BindView(R.id.registration_contact_info_name) public EditText nameEdit;
	@BindView(R.id.name_validator) public TextView nameValidator;

	@BindView(R.id.auth_contact_surname_title) public TextView surnameTitle;
	@BindView(R.id.auth_contact_surname_view) public View surnameView;
	@BindView(R.id.auth_contact_surname) public EditText surnameEdit;
	@BindView(R.id.surname_validator) public TextView surnameValidator;

	@BindView(R.id.auth_contact_patronymic_view) public View patronymicView;
	@BindView(R.id.auth_contact_patronymic_edit) public EditText patronymicEdit;
	@BindView(R.id.patronymic_validator) public TextView patronymicValidator;

	@BindView(R.id.patronymic_off_switch_layout) public View patronymicSwitchView;
	/**
	 * This is the inverse of the patronymic switch's checked state. When true and the form is not
	 * a company, the patronymic is shown, validated on proceed and sent in RegisterUser; when
	 * false, RegisterUser gets null for it.
	 */
	private boolean hasPatronymic = true;

	@BindView(R.id.work_region_title) public TextView workRegionTitle;
	/**
	 * Long.MIN_VALUE is the "no region chosen" sentinel. The same value seeds workRegionSubject
	 * and is tested by isNoRegionChosen and onChooseLocationClick, so all four must change
	 * together.
	 */
	private long chosenWorkRegionId = Long.MIN_VALUE;

	@BindView(R.id.avatar) public ImageView picture;
	@BindView(R.id.contact_photo_title) public TextView photoTitle;
	@BindView(R.id.contact_photo_disclaimer) public TextView photoDisclaimerText;
	@BindView(R.id.remove_picture_btn) public Button removePictureButton;
	private Uri pictureUri;

	@BindView(R.id.registration_contact_info_work_form_spinner) public Spinner legalFormSpinner;
	/**
	 * This holds a form code from RegisterUtils; isCompany compares it with "company_ru" to switch
	 * the screen between person and company wording.
	 */
	private String legalForm = RegisterUtils.getLegalForm(LEGAL_FORM_PRIVATE_INDEX);

	@BindView(R.id.registration_contact_info_work_role_title) public TextView workRoleTitle;
	@BindView(R.id.registration_contact_info_work_role_spinner) public Spinner workRoleSpinner;
	private int role = RegisterUtils.getRole(ROLE_MASTER_INDEX);

	@BindView(R.id.auth_contact_about_title) public TextView aboutTitle;
	@BindView(R.id.auth_contact_about) public EditText aboutEdit;
	@BindView(R.id.about_validator) public TextView aboutValidator;

	@BindView(R.id.location_validator) public TextView locationValidator;

	@BindView(R.id.contact_info_disclaimer) public TextView infoDisclaimerText;

	@BindView(R.id.register_btn) public Button proceedButton;

	@Inject public RegionsDirectoryV2 regionsDirectory;

	/**
	 * These are kept as fields rather than locals because onProceedConfirmed enables or disables
	 * them after configureValidators has returned.
	 */
	private Validator<CharSequence> surnameShouldBeCyrillic;
	private Validator<CharSequence> surnameShouldHaveGte2CyrillicChars;
	private Validator<CharSequence> patronymicShouldBeCyrillic;
	private Validator<CharSequence> patronymicShouldHaveGte2CyrillicChars;
	private Validator<CharSequence> patronymicShouldBeFilled;

	/**
	 * Created in onViewCreated and passed to binder.scrollTo when a field fails on proceed.
	 */
	private Handler handler;
	private CompositeDisposable subscriptions = new CompositeDisposable();

	/**
	 * It starts at the sentinel, so the region validator has a value to check and fails until
	 * onRegionChosen pushes a real id.
	 */
	private BehaviorSubject<Long> workRegionSubject = BehaviorSubject.createDefault(Long.MIN_VALUE);
	private BehaviorSubject<Uri> picturePathSubject = BehaviorSubject.create();

	@LayoutRes
	@Override
	public int getLayout() {
		return R.layout.contractor_register_step3_fragment;
	}

	@StringRes
	@Override
	public int getTitle() {
		return R.string.registration_contractor_open_info_title;
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		handler = new Handler();

		infoDisclaimerText.setText(HtmlCompat.fromHtml(getString(R.string.registration_contact_info_disclaimer)));
		photoDisclaimerText.setText(HtmlCompat.fromHtml(getString(R.string.registration_info_photo_disclaimer)));

		configureWorkFormSpinner();
		configureWorkRoleSpinner();

		// Вот здесь и происходит анимация текст вью следующих
		// Лечится оно так
		parentLayout.getLayoutTransition().setAnimateParentHierarchy(false);

		setInputValidator();
		Analytics.trackEvent(getContext(), "\u043f\u043e\u0441\u0435\u0442\u0438\u043b_\u0441\u0442\u0440_\u0441\u043e\u0437\u0434\u0430\u043d\u0438\u044f_\u043f\u0440\u043e\u0444\u0438\u043b\u044f_\u0448\u0430\u0433_20");
		trackInputFocus();
	}

	private void setInputValidator() {
		// throttleFirst lets only the first click in each 500 ms window through, so a double tap
		// runs onProceedConfirmed once. Stream errors are logged with Timber.
		this.addViewSubscription(RxView.clicks(proceedButton)
				.throttleFirst(500L, TimeUnit.MILLISECONDS)
				.subscribe(it -> onProceedConfirmed(), Timber::e));
	}

	private void trackInputFocus() {
		// Each edit gets its own listener that reports a distinct analytics event.
		nameEdit.setOnFocusChangeListener(new OnTrackEventFocusChangeListener("\u0437\u0430\u043f\u043e\u043b\u043d\u0438\u043b_\u0438\u043c\u044f"));
		surnameEdit.setOnFocusChangeListener(new OnTrackEventFocusChangeListener("\u0437\u0430\u043f\u043e\u043b\u043d\u0438\u043b_\u0444\u0430\u043c\u0438\u043b\u0438\u044e"));
		patronymicEdit.setOnFocusChangeListener(new OnTrackEventFocusChangeListener("\u0437\u0430\u043f\u043e\u043b\u043d\u0438\u043b_\u043e\u0442\u0447\u0435\u0441\u0442\u0432\u043e"));
		aboutEdit.setOnFocusChangeListener(new OnTrackEventFocusChangeListener("\u0437\u0430\u043f\u043e\u043b\u043d\u0438\u043b_\u043e\u043f\u0438\u0441\u0430\u043d\u0438\u0435_\u0434\u0435\u044f\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u0438"));
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection happens in onCreate, before the view exists, so regionsDirectory is ready
		// before any region can be picked.
		TorvovioApplication.component().inject(this);
	}

	private void configureWorkFormSpinner() {
		final ArrayAdapter<CharSequence> legalFormAdapter = ArrayAdapter
				.createFromResource(getContext(), R.array.registration_work_form_list, R.layout.dropdown_view);
		legalFormSpinner.setAdapter(legalFormAdapter);
		// The default selection matches the initial legalForm value.
		legalFormSpinner.setSelection(LEGAL_FORM_PRIVATE_INDEX);
		legalFormSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				legalForm = RegisterUtils.getLegalForm(position);

				// The placeholder for the new form is loaded into the avatar view and replaces
				// whatever image it showed; pictureUri is left unchanged.
				setAvatarPlaceholder();

				// For a company, the name field is relabelled as the short name and the surname
				// field as the full name, and the patronymic and role controls are hidden.
				if (isCompany()) {
					nameTitle.setText(R.string.registration_company_info_short_name);
					surnameTitle.setText(R.string.registration_company_info_full_name);
					photoTitle.setText(R.string.registration_info_logo);
					photoDisclaimerText.setText(HtmlCompat.fromHtml(getString(R.string.registration_info_logo_disclaimer)));
					patronymicSwitchView.setVisibility(View.GONE);
					patronymicView.setVisibility(View.GONE);
					aboutTitle.setText(R.string.registration_company_info_about);
					workRoleTitle.setVisibility(View.GONE);
					workRoleSpinner.setVisibility(View.GONE);
				} else {
					nameTitle.setText(R.string.registration_contact_info_name);
					surnameTitle.setText(R.string.registration_contact_info_surname);
					photoTitle.setText(R.string.registration_info_photo);
					photoDisclaimerText.setText(HtmlCompat.fromHtml(getString(R.string.registration_info_photo_disclaimer)));
					patronymicSwitchView.setVisibility(View.VISIBLE);
					// Visibility comes from hasPatronymic instead of always being VISIBLE, so a
					// switched-off patronymic stays hidden after switching from company back to
					// person.
					patronymicView.setVisibility(hasPatronymic ? View.VISIBLE : View.GONE);
					aboutTitle.setText(R.string.registration_contact_info_about);
					workRoleTitle.setVisibility(View.VISIBLE);
					workRoleSpinner.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private void setAvatarPlaceholder() {
		// A company gets the logo placeholder; every other legal form gets the grey avatar sample.
		GlideApp.with(getContext())
				.load(isCompany() ? R.drawable.logo_company : R.drawable.avatar_sample_gray)
				.into(picture);
	}

	private void configureWorkRoleSpinner() {
		final ArrayAdapter<CharSequence> roleAdapter = ArrayAdapter
				.createFromResource(getContext(), R.array.registration_work_role_list, R.layout.dropdown_view);
		workRoleSpinner.setAdapter(roleAdapter);
		workRoleSpinner.setSelection(ROLE_MASTER_INDEX);
		workRoleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Role positions map to int codes through RegisterUtils; the default comes from
				// ROLE_MASTER_INDEX.
				role = RegisterUtils.getRole(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void configureValidators() {
		// All validators for a field share one change stream built here, so they all judge the
		// same text.
		Observable<CharSequence> nameChanges = UiRequestHelper.replayTextChanges(nameEdit, 1);
		Observable<CharSequence> surnameChanges = UiRequestHelper.replayTextChanges(surnameEdit, 1);
		Observable<CharSequence> patronymicChanges = UiRequestHelper.replayTextChanges(patronymicEdit, 1);
		Observable<CharSequence> aboutChanges = UiRequestHelper.replayTextChanges(aboutEdit, 1);
		// defer subscribes to workRegionSubject only when the first validator subscribes.
		// replay(1).autoConnect then shares one subscription and hands the latest region id to any
		// later subscriber at once.
		Observable<Long> regionChanges = Observable.defer(this::workRegionSource).replay(1).autoConnect();

		// Each failIf takes a stream, a predicate that returns true when the value is wrong, and
		// the message for that failure.
		final Validator<CharSequence> nameShouldBeFilled = binder.failIf(nameChanges, ContractorRegisterStep3Fragment::isNameEmptyOrBlank, R.string.registration_field_not_fill_validation_error);
		final Validator<CharSequence> nameShouldBeCyrillic = binder.failIf(nameChanges, ContractorRegisterStep3Fragment::isNameNotCyrillic, R.string.only_cyrillyc_symbols_accepted);
		// The too-short rule needs nameShouldBeFilled.isValid(name) as well as fewer than two
		// Cyrillic letters. Example: "Я" has one Cyrillic letter and is reported too short, while
		// "Ян" has two and passes.
		final Validator<CharSequence> nameShouldHaveGte2CyrillicChars = binder.failIf(nameChanges, name -> isNameTooShort(nameShouldBeFilled, name), R.string.contact_name_too_short_validation_error);

		final Validator<CharSequence> surnameShouldBeFilled = binder.failIf(surnameChanges, ContractorRegisterStep3Fragment::isSurnameEmptyOrBlank, R.string.registration_field_not_fill_validation_error);
		this.surnameShouldBeCyrillic = binder.failIf(surnameChanges, ContractorRegisterStep3Fragment::isSurnameNotCyrillic, R.string.only_cyrillyc_symbols_accepted);
		// The surname rule is given surnameShouldBeFilled as a parameter and follows the same
		// too-short logic as the name rule.
		this.surnameShouldHaveGte2CyrillicChars = binder.failIf(surnameChanges, surname -> isSurnameTooShort(surnameShouldBeFilled, surname), R.string.contact_surname_too_short_validation_error);

		this.patronymicShouldBeFilled = binder.failIf(patronymicChanges, ContractorRegisterStep3Fragment::isPatronymicEmptyOrBlank, R.string.registration_field_not_fill_validation_error);
		this.patronymicShouldBeCyrillic = binder.failIf(patronymicChanges, ContractorRegisterStep3Fragment::isPatronymicNotCyrillic, R.string.only_cyrillyc_symbols_accepted);
		// This is an instance method reference because isPatronymicTooShort reads the
		// patronymicShouldBeFilled field. That field must be assigned first, which the line above
		// does.
		this.patronymicShouldHaveGte2CyrillicChars = binder.failIf(patronymicChanges, this::isPatronymicTooShort, R.string.contact_patronymic_too_short_validation_error);

		final Validator<CharSequence> aboutShouldBeFilled = binder.failIf(aboutChanges, ContractorRegisterStep3Fragment::isAboutEmptyOrBlank, R.string.registration_field_not_fill_validation_error);
		final Validator<Long> workRegionShouldBeChosen = binder.failIf(regionChanges, ContractorRegisterStep3Fragment::isNoRegionChosen, R.string.registration_location_not_fill_validation_error);

		// All three name validators use nameValidator for the message and nameEdit as the input
		// view; the surname, patronymic and about fields follow the same pattern.
		binder.addValidator(nameShouldBeFilled, nameValidator, nameEdit);
		binder.addValidator(nameShouldBeCyrillic, nameValidator, nameEdit);
		binder.addValidator(nameShouldHaveGte2CyrillicChars, nameValidator, nameEdit);

		binder.addValidator(surnameShouldBeFilled, surnameValidator, surnameEdit);
		binder.addValidator(surnameShouldBeCyrillic, surnameValidator, surnameEdit);
		binder.addValidator(surnameShouldHaveGte2CyrillicChars, surnameValidator, surnameEdit);

		binder.addValidator(patronymicShouldBeFilled, patronymicValidator, patronymicEdit);
		binder.addValidator(patronymicShouldBeCyrillic, patronymicValidator, patronymicEdit);
		binder.addValidator(patronymicShouldHaveGte2CyrillicChars, patronymicValidator, patronymicEdit);

		binder.addValidator(aboutShouldBeFilled, aboutValidator, aboutEdit);
		// The region rule is given only the error text view, because the region is chosen through
		// a picker rather than an input field.
		binder.addValidator(workRegionShouldBeChosen, locationValidator);

		// Validation stays off until the first proceed click, when onProceedConfirmed switches it
		// on.
		binder.enableValidation(false);
		binder.bind();
	}

	@NonNull
	private RegisterUser getRegisterUser() {
		// An analytics event is logged each time this builds a user. It runs only from the branch
		// of onProceedConfirmed where no validator failed.
		Analytics.logContractorRegistrationSetName(getContext());
		// The patronymic is null when the switch is on. The region id has already passed
		// workRegionShouldBeChosen, so it is not the sentinel here.
		return new RegisterUser(
				legalForm,
				chosenWorkRegionId,
				role,
				nameEdit.getText().toString(),
				surnameEdit.getText().toString(),
				hasPatronymic
						? patronymicEdit.getText().toString()
						: null,
				aboutEdit.getText().toString()
		);
	}

	private void handleCompanyFullNameValidator() {
		// For a company, the surname field holds the full company name, so the Cyrillic and length
		// rules are turned off, while surnameShouldBeFilled stays active.
		boolean enabled = !isCompany();
		binder.setEnabledValidator(surnameShouldBeCyrillic, enabled);
		binder.setEnabledValidator(surnameShouldHaveGte2CyrillicChars, enabled);
	}

	private void handlePatronymicValidator() {
		// The patronymic is checked only for a person who has not switched it off. Example: a
		// company, or a person with hasPatronymic false, turns all three rules off.
		boolean enabled = !isCompany() && hasPatronymic;

		binder.setEnabledValidator(patronymicShouldBeFilled, enabled);
		binder.setEnabledValidator(patronymicShouldBeCyrillic, enabled);
		binder.setEnabledValidator(patronymicShouldHaveGte2CyrillicChars, enabled);
	}

	private void onProceedConfirmed() {
		binder.enableValidation(true);

		// The enable flags are refreshed on every click, because the legal form or the switch may
		// have changed since the last attempt.
		handleCompanyFullNameValidator();
		handlePatronymicValidator();

		// A null result means no enabled validator is failing.
		Validator<?> firstFailedValidator = binder.firstFailedValidator();
		if (firstFailedValidator != null) {
			binder.scrollTo(firstFailedValidator, this.scrollview, this.handler, R.id.content);
		} else {
			// The builder copies the RegisterInfo received so far, adds the user data and advances
			// the step to REGISTER_STEP_WORK_DATA.
			RegisterInfo info = getRegisterInfo().newBuilder()
					.setRegisterUser(getRegisterUser())
					.setRegisterStep(RegisterInfo.REGISTER_STEP_WORK_DATA).build();
			// If checkNetworkConnection returns false, the callback is not called and the user
			// stays on this step.
			if (checkNetworkConnection()) {
				if (callback != null) callback.onProceedInformationClick(info);
			}
		}
	}

	@OnClick(R.id.cancel_register_btn)
	public void onCancelRegisterClick() {
		// The current RegisterInfo goes up unchanged, so the host decides what cancelling means.
		if (callback != null) callback.onCancelRegistrationClick(getRegisterInfo());
	}

	private ObservableSource<Long> workRegionSource() throws Exception {
		// This is used through Observable.defer in configureValidators, so the subject is read at
		// subscription time.
		return workRegionSubject;
	}

	public static Boolean isNoRegionChosen(Long regionId) throws Exception {
		// Only the exact sentinel counts as unchosen; any other id, including zero or negative
		// ones, passes.
		return regionId == Long.MIN_VALUE;
	}

	public static Boolean isNameEmptyOrBlank(CharSequence name) throws Exception {
		// The empty-or-null check comes first so that toString is never called on null; isBlank
		// then catches text made only of whitespace.
		return StringUtils.isEmptyOrNull(name) || StringUtils.isBlank(name.toString());
	}

	private static Boolean isNameNotCyrillic(CharSequence name) throws Exception {
		// Letters, spaces and dashes are checked by ValidationUtils; the same rule is reused for
		// surname and patronymic.
		return !ValidationUtils.isCyrillicSpaceOrDash(name);
	}

	private static Boolean isNameTooShort(Validator<CharSequence> validator, CharSequence name) throws Exception {
		int countOfCyrillic = ValidationUtils.countOfCyrillic(name);
		return validator.isValid(name) && validator.isValid(name) && countOfCyrillic < 2;
	}

	public static Boolean isSurnameEmptyOrBlank(CharSequence surname) throws Exception {
		return StringUtils.isEmptyOrNull(surname) || StringUtils.isBlank(surname.toString());
	}

	private static Boolean isSurnameNotCyrillic(CharSequence surname) throws Exception {
		return !ValidationUtils.isCyrillicSpaceOrDash(surname);
	}

	private static Boolean isSurnameTooShort(Validator<CharSequence> validator, CharSequence surname) throws Exception {
		int countOfCyrillic = ValidationUtils.countOfCyrillic(surname);
		return validator.isValid(surname) && validator.isValid(surname) && countOfCyrillic < 2;
	}

	public static Boolean isPatronymicEmptyOrBlank(CharSequence s) throws Exception {
		return StringUtils.isEmptyOrNull(s) || StringUtils.isBlank(s.toString());
	}

	private static Boolean isPatronymicNotCyrillic(CharSequence patronymic) throws Exception {
		return !ValidationUtils.isCyrillicSpaceOrDash(patronymic);
	}

	private Boolean isPatronymicTooShort(CharSequence patronymic) throws Exception {
		int countOfCyrillic = ValidationUtils.countOfCyrillic(patronymic);
		// The too-short rule fails only when patronymicShouldBeFilled accepts the text and it has
		// fewer than two Cyrillic letters, matching the name and surname rules.
		return patronymicShouldBeFilled.isValid(patronymic) && patronymicShouldBeFilled.isValid(patronymic)
				&& countOfCyrillic < 2;
	}

	public static Boolean isAboutEmptyOrBlank(CharSequence about) throws Exception {
		return StringUtils.isEmptyOrNull(about) || StringUtils.isBlank(about.toString());
	}

	private boolean isCompany() {
		// Any legal form code other than "company_ru", including the default private one, is
		// treated as a person.
		return "company_ru".equals(legalForm);
	}

	@OnClick(R.id.choose_location_item)
	public void onChooseLocationClick() {
		// With no region chosen, the picker opens with nothing preselected; otherwise the current
		// id is passed as a one-element array.
		long[] preselected = chosenWorkRegionId == Long.MIN_VALUE
				? null
				: CollectionUtils.toArray(Collections.singletonList(chosenWorkRegionId));

		this.addViewSubscription(RxRegionPicker.getInstance()
				.requestRegions(getActivity(), preselected, false, false)
				.subscribe(this::onRegionChosen, Timber::e));
	}

	private void onRegionChosen(List<Long> chosen) throws Exception {
		Analytics.logContractorRegistrationChooseWorkRegion(getContext());
		Analytics.trackEvent(getContext(), "\u0437\u0430\u043f\u043e\u043b\u043d\u0438\u043b_\u043e\u0441\u043d\u043e\u0432\u043d\u043e\u0435_\u043c\u0435\u0441\u0442\u043e_\u0440\u0430\u0441\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u044f");

		// Only the first returned id is used; an empty list would throw on get(0) and reach
		// Timber::e through the subscription.
		chosenWorkRegionId = chosen.get(0);
		// The visible title is looked up by id in the injected directory.
		workRegionTitle.setText(regionsDirectory.getRegionById(chosenWorkRegionId).getName());

		// Pushing the id into the subject makes the region validator re-evaluate against the new
		// value.
		workRegionSubject.onNext(chosenWorkRegionId);
	}

	@OnClick(R.id.avatar)
	public void onPictureClick() {
		// The picker is asked for a circle-cropped image; its errors are logged and shown as a
		// toast by onPictureError.
		this.addViewSubscription(RxImagePicker.getInstance()
				.requestImageWithCropper(getContext(), CropperOption.CIRCLE)
				.subscribe(this::onPictureChosen, this::onPictureError));
	}

	private void onPictureChosen(List<AttachItem> chosen) throws Exception {
		// Only the first attachment is used; its uri is stored before loading, so the listener
		// below can read it.
		pictureUri = chosen.get(0).getUri();
		picturePathSubject.onNext(pictureUri);
		GlideApp.with(getContext())
				.load(pictureUri)
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						toast(R.string.registration_load_image_error);
						Timber.e("Picasso can not set image");
						setAvatarPlaceholder();
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						// The host is told about the picture only when the load succeeded and the
						// uri is set and not Uri.EMPTY.
						if (pictureUri != null && !Uri.EMPTY.equals(pictureUri)) {
							// тут надо сохранить данные инфо и передать их выше
							RegisterInfo info = getRegisterInfo().newBuilder()
									.setPictureUri(pictureUri).build();
							if (callback != null) {
								Analytics.trackEvent(getContext(), "\u0434\u043e\u0431\u0430\u0432\u0438\u043b_\u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u0435_\u043f\u0440\u043e\u0444\u0438\u043b\u044f");
								callback.onAddPictureClick(info);
								// The remove button appears only after the host has been told
								// about the picture, so removal always refers to a picture the
								// host received.
								removePictureButton.setVisibility(View.VISIBLE);
							}
						}
						// Returning false lets Glide put the loaded drawable into the avatar view.
						return false;
					}
				})
				.into(picture);
	}

	/**
	 * Signature matches the picker's error consumer; it logs the throwable and shows the same load
	 * error toast as a failed Glide load.
	 */
	private void onPictureError(Throwable throwable) throws Exception {
		Timber.e(throwable);
		toast(R.string.registration_load_image_error);
	}

	@OnClick(R.id.patronymic_off_switch)
	public void onPatronymicSwitchClick(CompoundButton switcher) {
		// Checked means "no patronymic": the flag and the field's visibility both follow from the
		// inverse of the checked state.
		hasPatronymic = !switcher.isChecked();
		ViewCollections.set(patronymicView,
				ButterKnifeUtils.VISIBILITY, switcher.isChecked() ? View.GONE : View.VISIBLE);
	}

	@OnClick(R.id.remove_picture_btn)
	public void onRemovePictureClick() {
		new DialogUtils.Builder(getContext())
				.content(R.string.registration_dialog_remove_picture)
				.positiveText(R.string.dialog_button_yes)
				.negativeText(R.string.dialog_button_no)
				.positiveCallback((dialog, which) -> {
					// With no picture stored, the dialog shows an error toast instead of telling
					// the host.
					if (pictureUri == null || Uri.EMPTY.equals(pictureUri)) {
						Timber.e("Picture is empty");
						toast(R.string.registration_remove_image_error);
					} else {
						if (callback != null) {
							// Local state is cleared only when a callback exists to take the
							// token; clearing pictureUri makes a repeated removal hit the error
							// branch above.
							pictureUri = null;
							removePictureButton.setVisibility(View.GONE);
							setAvatarPlaceholder();
							callback.onRemovePictureClick(getRegisterInfo().getToken());
						}
					}
				})
				.cancelable(true)
				.show();
	}

	@Override
	public void onDestroy() {
		// Any subscriptions still held here live until the fragment is destroyed, not just until
		// its view is.
		subscriptions.dispose();
		super.onDestroy();
	}

}
