/*
 * Lets the user edit a name in one of three forms, picked by the user-type argument: a single
 * customer name, a company's full and legal names, or a person's first name, last name and
 * patronymic. onCreate injects the client and reads the type. onCreateView binds the views,
 * registers validators only for the active form, starts the profile load and wires change tracking
 * that enables Save only when the text differs from a baseline. Loading calls switchEditMode(true)
 * and then fetches the profile, fills the fields with pending unmoderated values in preference to
 * accepted ones, and sets the moderation, confirmation and blocked notices. Save runs the
 * validators, then either scrolls to the first failure or sends the matching change request behind
 * a progress dialog, reports the result and reloads.
 */
package ru.torvovio.app.profile;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.ViewCollections;

import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.Validator;
import ru.torvovio.app.ViewValidatorBinder;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.database.ContractorItem;
import ru.torvovio.app.database.ModerationStatus;
import ru.torvovio.app.database.ModerationStatusCode;
import ru.torvovio.app.database.ModerationStatusExt;
import ru.torvovio.app.database.ProfileContractorCustomer;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.database.UnmoderatedValues;
import ru.torvovio.app.database.UserType;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.utils.ButterKnifeUtils;
import ru.torvovio.app.utils.EditTextExt;
import ru.torvovio.app.utils.NetworkUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.ui.BetterLinkMovementMethod;
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;
import ru.torvovio.app.view.base.fragment.BaseFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

/**
 * Relies on BaseFragment for configureBackArrow, addViewSubscription and dismissDialog. Every view
 * field below is bound in onCreateView and released in onDestroyView, so none of them may be
 * touched outside that window.
 */
public class NameEditorFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.scrollview)
    public ScrollView scrollview;
    @BindView(R.id.surname_field)
    public EditText surnameField;
    @BindView(R.id.surname_validator)
    public TextView surnameValidator;
    @BindView(R.id.name_field)
    public EditText nameField;
    @BindView(R.id.name_validator)
    public TextView nameValidator;
    @BindView(R.id.patronymic_field)
    public EditText patronymicField;
    @BindView(R.id.patronymic_validator)
    public TextView patronymicValidator;
    /**
     * When checked, the person has no patronymic: the patronymic container is hidden and its
     * validators are turned off at save time.
     */
    @BindView(R.id.patronymic_off_switch)
    public SwitchCompat patronymicSwitch;
    @BindView(R.id.save_btn)
    public Button saveBtn;
    @BindView(R.id.empty_view)
    public CustomEmptyView emptyView;
    @BindView(R.id.contact_patronymic_view)
    public LinearLayout patronymicView;
    @BindView(R.id.name_confirmed_informer)
    public TextView nameConfirmedInformer;
    @BindView(R.id.blocked_informer)
    public TextView blockedInformer;
    @BindView(R.id.company_full_name_field)
    public EditText companyNameField;
    @BindView(R.id.company_full_name_validator)
    public TextView companyFullNameValidator;
    @BindView(R.id.company_leagl_name_field)
    public EditText companyLegalNameField;
    @BindView(R.id.company_leagl_name_validator)
    public TextView companyLeaglNameValidator;
    /**
     * Shows the accepted full name read-only, in place of the editable parts, when the
     * contractor's documents are confirmed.
     */
    @BindView(R.id.non_editable_full_name)
    public TextView nonEditableFullName;
    /**
     * Only one of the company, personal and customer parts is made visible, chosen in
     * applyProfileContractorCustomer.
     */
    @BindView(R.id.company_part)
    public LinearLayout companyPart;
    @BindView(R.id.personal_part)
    public LinearLayout personalPart;
    @BindView(R.id.moderation_status)
    public TextView moderationStatus;
    @BindView(R.id.moderation_status_description)
    public TextView moderationStatusDescription;
    @BindView(R.id.customer_part)
    public LinearLayout customerPart;
    @BindView(R.id.customer_name_field)
    public EditText customerNameField;
    @BindView(R.id.customer_name_validator)
    public TextView customerNameValidator;
    /**
     * Injected in onCreate; loadData and all three save methods depend on it.
     */
    @Inject
    public TorvovioClient torvovioClient;

    /**
     * Stays null for customers; applyProfileContractorCustomer treats a null contractor as the
     * customer case. The company and personal save and change checks dereference it.
     */
    private ContractorItem contractor;
    /**
     * Null until the first load succeeds; the change comparators and saveCustomerName dereference
     * it.
     */
    private ProfileItem profileItem;
    private ViewValidatorBinder binder;
    private Unbinder unbinder;
    /**
     * Passed to binder.scrollTo when a validator fails on save.
     */
    private Handler handler = new Handler();
    /**
     * Cleared when the loaded profile has no patronymic to show or when the switch turns the
     * patronymic off.
     */
    private boolean hasPatronymic = true;
    /**
     * Kept as fields, unlike the other validators, so onSaveBtnClicked can switch them on or off
     * to match hasPatronymic.
     */
    private Validator<CharSequence> patronymicShouldBeFilled;
    private Validator<CharSequence> patronymicShouldHaveProperSymbols;
    /**
     * Baseline for the customer Save button; it is null until a load sets it, and an empty field
     * disables Save anyway.
     */
    private String customerName;
    private static final String KEY_USER_TYPE = "KEY_USER_TYPE";
    /**
     * Supplies the tags for the progress, success and failure dialogs; both save outcomes dismiss
     * the progress dialog by its tag.
     */
    private static final DialogFTAGs FTAG_SAVE = new DialogFTAGs("FTAG_SAVE");
    /**
     * Read from the arguments in onCreate. It decides which validators, change stream and save
     * request are used, while applyProfileContractorCustomer picks the visible part from the
     * loaded data instead.
     */
    private int userType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.name_editor, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        configureBackArrow(toolbar);
        // Keeps the layout transition confined to the patronymic container, so showing or hiding
        // it does not animate the parent views.
        patronymicView.getLayoutTransition().setAnimateParentHierarchy(false);
        // user type 1 is a customer, 3 is a company, anything else a person
        boolean isCustomer = userType == UserType.CUSTOMER;
        boolean isCompany = userType == UserType.COMPANY;
        // Any code other than the customer and company codes falls through to the personal form.
        boolean isPersonal = !isCompany && !isCustomer;
        // Customers get the personal-name title, since only the company type has a title of its
        // own.
        toolbar.setTitle(isCompany ? R.string.profile_section_company_name : R.string.profile_section_personal_name);
        // Each field gets one stream, which feeds both its blank check and its symbol check.
        Observable<CharSequence> customerNameSequence = UiRequestHelper.replayTextChanges(customerNameField, 1);
        Observable<CharSequence> firstNameSequence = UiRequestHelper.replayTextChanges(nameField, 1);
        Observable<CharSequence> lastNameSequence = UiRequestHelper.replayTextChanges(surnameField, 1);
        Observable<CharSequence> patronymicSequence = UiRequestHelper.replayTextChanges(patronymicField, 1);
        Observable<CharSequence> fullNameSequence = UiRequestHelper.replayTextChanges(companyNameField, 1);
        Observable<CharSequence> legalNameSequence = UiRequestHelper.replayTextChanges(companyLegalNameField, 1);

        // A blank check and a symbol check are built for every field, but only those added to the
        // binder below take part in validation.
        binder = new ViewValidatorBinder(getContext());
        Validator customerNameNonEmpty = binder.failIf(customerNameSequence, ValidationFunction.customerNameBlankCheck, R.string.generic_field_is_required);
        Validator customerNameSymbols = binder.validIf(customerNameSequence, ValidationFunction.customerNameCheck, R.string.validation_customer_name_symbols);
        Validator firstNameNonEmpty = binder.failIf(firstNameSequence, ValidationFunction.firstNameBlankCheck, R.string.generic_field_is_required);
        Validator firstNameSymbols = binder.validIf(firstNameSequence, ValidationFunction.masterFirstNameCheck, R.string.validation_master_first_name_symbols);
        Validator lastNameNonEmpty = binder.failIf(lastNameSequence, ValidationFunction.lastNameBlankCheck, R.string.generic_field_is_required);
        Validator lastNameSymbols = binder.validIf(lastNameSequence, ValidationFunction.masterLastNameCheck, R.string.validation_master_last_name_symbols);
        patronymicShouldBeFilled = binder.failIf(patronymicSequence, ValidationFunction.patronymicBlankCheck, R.string.generic_field_is_required);
        patronymicShouldHaveProperSymbols = binder.validIf(patronymicSequence, ValidationFunction.masterPatronymicCheck, R.string.validation_master_patronymic_symbols);

        Validator fullNameNonEmpty = binder.failIf(fullNameSequence, ValidationFunction.companyFullNameBlankCheck, R.string.generic_field_is_required);
        Validator fullNameSymbols = binder.validIf(fullNameSequence, ValidationFunction.companyFullNameCheck, R.string.validation_company_full_name_symbols);
        Validator legalNameNonEmpty = binder.failIf(legalNameSequence, ValidationFunction.companyLegalNameBlankCheck, R.string.generic_field_is_required);
        Validator legalNameSymbols = binder.validIf(legalNameSequence, ValidationFunction.companyLegalNameCheck, R.string.validation_company_legal_name_symbols);

        // Both validators of a field report to the same validator TextView.
        if (isCustomer) {
            binder.addValidator(customerNameNonEmpty, customerNameValidator);
            binder.addValidator(customerNameSymbols, customerNameValidator);
        }
        if (isPersonal) {
            binder.addValidator(lastNameNonEmpty, surnameValidator);
            binder.addValidator(lastNameSymbols, surnameValidator);
            binder.addValidator(firstNameNonEmpty, nameValidator);
            binder.addValidator(firstNameSymbols, nameValidator);
            binder.addValidator(patronymicShouldBeFilled, patronymicValidator);
            binder.addValidator(patronymicShouldHaveProperSymbols, patronymicValidator);
        }
        if (isCompany) {
            binder.addValidator(fullNameNonEmpty, companyFullNameValidator);
            binder.addValidator(fullNameSymbols, companyFullNameValidator);
            binder.addValidator(legalNameNonEmpty, companyLeaglNameValidator);
            binder.addValidator(legalNameSymbols, companyLeaglNameValidator);
        }
        // Error display stays off while the user first types; onSaveBtnClicked turns it on with
        // the first press of Save.
        binder.enableValidation(false);
        binder.bind();
        // Clicking the empty view after a load error retries the load.
        emptyView.setOnClickListener(this::reloadOnEmptyViewClick);
        // The load result is delivered through observeOn(mainThread), so it arrives after
        // handleChanges has subscribed, and the fields set from the profile pass through the
        // change streams.
        loadData();
        saveBtn.setOnClickListener(this::handleSaveButtonClick);
        handleChanges();
        return rootView;
    }

    /**
     * Builds one change stream for the active type, which drives saveBtn's enabled state. debounce
     * runs on RxJava's computation scheduler by default, so each stream switches back to the main
     * thread before it touches the button.
     */
    private void handleChanges() {
        boolean isCustomer = userType == UserType.CUSTOMER;
        boolean isCompany = userType == UserType.COMPANY;

        if (isCustomer) {
            // Unlike the other two branches, this stream keeps the text held at subscription. That
            // first value is empty, so Save starts disabled.
            addViewSubscription(RxTextView.textChanges(customerNameField)
                    .debounce(100, TimeUnit.MILLISECONDS).map(ValidationFunction.stringifyCustomerName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::updateSaveButtonForCustomerName, TimberErrorConsumer.errorLoggerA));
        } else if(isCompany){
            // skip(1) drops the text each field holds at subscription, so the comparator sees only
            // later texts, such as those set when the profile is applied. combineLatest waits
            // until both fields have produced such a value.
            addViewSubscription(Observable.combineLatest(
                    RxTextView.textChanges(companyNameField).skip(1).map(ValidationFunction.stringifyCompanyFullName),
                    RxTextView.textChanges(companyLegalNameField).skip(1).map(ValidationFunction.stringifyCompanyLegalName),
                    this::isCompanyNameChangedFrom
                    )
                    .debounce(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setSaveEnabledForCompany, TimberErrorConsumer.errorLoggerB));
        } else {
            // Same pattern as the company branch with three fields. The comparator reads
            // contractor and profileItem, which a load sets before it writes the field texts.
            addViewSubscription(Observable.combineLatest(
                    RxTextView.textChanges(nameField).skip(1).map(ValidationFunction.stringifyFirstName),
                    RxTextView.textChanges(surnameField).skip(1).map(ValidationFunction.stringifyLastName),
                    RxTextView.textChanges(patronymicField).skip(1).map(ValidationFunction.stringifyPatronymic),
                    this::isPersonalNameChangedFrom)
                    .debounce(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setSaveEnabledForPersonal, TimberErrorConsumer.errorLoggerC));
        }
    }

    /**
     * Save is enabled only for a non-empty name that differs from the loaded baseline. Example:
     * with baseline "Old", typing "" or "Old" disables it and typing "New" enables it.
     */
    private void updateSaveButtonForCustomerName(String newName) throws Exception {
        if (TextUtils.isEmpty(newName)) {
            saveBtn.setEnabled(false);
        } else if (newName.equals(customerName)) {
            saveBtn.setEnabled(false);
        } else {
            saveBtn.setEnabled(true);
        }
    }

    /**
     * Each field's baseline is the pending unmoderated value when one exists, and the contractor's
     * accepted value otherwise. The result is true if either field differs from its baseline.
     * Example: accepted full name "A", pending "B", typed "B" gives no change for that field.
     */
    @NonNull
    Boolean isCompanyNameChangedFrom(String currentNewFullName, String currentNewLegalName) throws Exception {
        UnmoderatedValues unmoderatedValues = profileItem.getUnmoderatedValues();
        boolean hasUnmoderatedValues = unmoderatedValues != null;
        String originalFullName = this.contractor.getFullName();
        String originalLegalName = this.contractor.getLegalName();
        if (hasUnmoderatedValues) {
            originalFullName = unmoderatedValues.getFullNameNew() == null ? contractor.getFullName() : unmoderatedValues.getFullNameNew();
            originalLegalName = unmoderatedValues.getLegalNameNew() == null ? contractor.getLegalName() : unmoderatedValues.getLegalNameNew();
        }
        return !currentNewFullName.equals(originalFullName) || !currentNewLegalName.equals(originalLegalName);
    }

    /**
     * Only the change flag matters here; blank names are left to the validators when Save is
     * pressed.
     */
    private void setSaveEnabledForCompany(Boolean nameChanged) throws Exception {
        saveBtn.setEnabled(nameChanged);
    }

    @NonNull
    Boolean isPersonalNameChangedFrom(String currentFirstName, String currentLastName, String currentPatronymic) throws Exception {
        UnmoderatedValues unmoderatedValues = profileItem.getUnmoderatedValues();
        boolean hasUnmoderatedValues = unmoderatedValues != null;
        String originalFirstName = contractor.getFirstName();
        String originalLastName = contractor.getLastName();
        String originalPatronymic = contractor.getPatronymic();
        if (hasUnmoderatedValues) {
            originalFirstName = unmoderatedValues.getFirstNameNew() == null ? contractor.getFirstName() : unmoderatedValues.getFirstNameNew();
            originalLastName = unmoderatedValues.getLastNameNew() == null ? contractor.getLastName() : unmoderatedValues.getLastNameNew();
            originalPatronymic = unmoderatedValues.getPatronymicNew() == null ? contractor.getPatronymic() : unmoderatedValues.getPatronymicNew();
        }
        boolean isAllSame = currentFirstName.equals(originalFirstName) && currentLastName.equals(originalLastName) && currentPatronymic.equals(originalPatronymic);
        return !isAllSame;
    }

    private void setSaveEnabledForPersonal(Boolean nameChanged) throws Exception {
        saveBtn.setEnabled(nameChanged);
    }

    /**
     * The result of switchEditMode is ignored. The profile is fetched only after that call emits,
     * and a failure of either call reaches handleProfileLoadError.
     */
    private ObservableSource<ProfileContractorCustomer> requestProfileContractorCustomer(Object unused) throws Exception {
        return torvovioClient.getProfileContractorCustomer();
    }

    /**
     * Stores the loaded contractor and profile, fills the fields and works out every visibility,
     * then applies all the visibilities together at the end. Because it runs again after each
     * successful save, every text and visibility it controls is set explicitly, not left from the
     * previous load.
     */
    private void applyProfileContractorCustomer(ProfileContractorCustomer profileContractor) throws Exception {
        this.contractor = profileContractor.getContractorItem();
        this.profileItem = profileContractor.getProfileItem();
        String unmoderatedName = null;
        String unmoderatedSurname = null;
        String unmoderatedPatronymic = null;
        String unmoderatedFullName = null;
        String unmoderatedLegalName = null;
        UnmoderatedValues unmoderatedValues = profileItem.getUnmoderatedValues();
        boolean hasUnmoderatedValues = unmoderatedValues != null;
        if (hasUnmoderatedValues) {
            unmoderatedName = unmoderatedValues.getFirstNameNew();
            unmoderatedSurname = unmoderatedValues.getLastNameNew();
            unmoderatedPatronymic = unmoderatedValues.getPatronymicNew();
            unmoderatedFullName = unmoderatedValues.getFullNameNew();
            unmoderatedLegalName = unmoderatedValues.getLegalNameNew();
        }
        // The customer case is chosen by the absence of a contractor, and the company case by the
        // profile's type, not by userType.
        boolean isCustomer = contractor == null;
        boolean isCompany = UserType.COMPANY == profileItem.getType();
        boolean isPersonal = !isCustomer && !isCompany;
        boolean hasFullNameStatus;
        boolean showFullName = true;
        // Everything optional starts hidden, and only the branches below make it visible.
        int moderationStatusVisibility = View.GONE;
        int moderationStatusDescriptionVisibility = View.GONE;
        int fullNameVisibility = View.GONE;
        int nameEdittedVisibility = View.GONE;

        if (contractor != null) {
            ModerationStatus fullNameStatus = contractor.getFullNameStatus();
            // status 10 shows no moderation notice
            hasFullNameStatus = fullNameStatus != null &&
                    fullNameStatus.getStatus() != ModerationStatusCode.STATUS_ACCEPTED &&
                    !StringUtils.isBlank(fullNameStatus.getReason());
            // The reason is cleared when it will not be shown, so text from an earlier load does
            // not linger.
            moderationStatusDescription.setText(hasFullNameStatus ? fullNameStatus.getReason() : "");
            if (fullNameStatus != null) {
                // The status label is set whenever a status exists, but it is shown only when the
                // status is not accepted.
                moderationStatus.setText(ModerationStatusExt.codeToStringRes(fullNameStatus.getStatus()));
                moderationStatusVisibility = fullNameStatus.getStatus() == ModerationStatusCode.STATUS_ACCEPTED ? View.GONE : View.VISIBLE;
            }
            moderationStatusDescriptionVisibility = hasFullNameStatus ? View.VISIBLE : View.GONE;

            String name = contractor.getFirstName();
            String surname = contractor.getLastName();
            String patronymic = contractor.getPatronymic();
            String fullName = contractor.getFullName();
            String legalName = contractor.getLegalName();

            // When the patronymic the field will show is empty, the switch is checked, the field
            // hidden and hasPatronymic cleared.
            if (TextUtils.isEmpty(StringUtils.firstNotNull(unmoderatedPatronymic, patronymic))) {
                hasPatronymic = false;
                patronymicSwitch.setChecked(true);
                patronymicView.setVisibility(View.GONE);
            }
            // All five contractor fields are filled whatever the type; the parts that do not apply
            // are only hidden.
            nameField.setText(StringUtils.firstNotNull(unmoderatedName, name));
            surnameField.setText(StringUtils.firstNotNull(unmoderatedSurname, surname));
            patronymicField.setText(StringUtils.firstNotNull(unmoderatedPatronymic, patronymic));
            companyNameField.setText(StringUtils.firstNotNull(unmoderatedFullName, fullName));
            companyLegalNameField.setText(StringUtils.firstNotNull(unmoderatedLegalName, legalName));
            // Confirmed documents hide the editable parts and Save, and show the read-only name
            // with an informer whose text depends on company or person.
            showFullName = !contractor.isDocumentsConfirmed();
            nonEditableFullName.setText(fullName);
            fullNameVisibility = contractor.isDocumentsConfirmed() ? View.VISIBLE : View.GONE;
            nameConfirmedInformer.setText(isCompany ? R.string.company_name_confirmed_not_editable : R.string.personal_name_confirmed_not_editable);
            nameEdittedVisibility = contractor.isDocumentsConfirmed() ? View.VISIBLE : View.GONE;
        }
        // Customers take their moderation status from the profile's moderation statuses instead of
        // from a contractor, with the same accepted and blank-reason rules.
        if (isCustomer) {
            if (profileItem.getModerationStatuses() != null && profileItem.getModerationStatuses().getFullName() != null) {
                ModerationStatus fullNameStatus = profileItem.getModerationStatuses().getFullName();
                moderationStatusVisibility = fullNameStatus.getStatus() == ModerationStatusCode.STATUS_ACCEPTED ? View.GONE : View.VISIBLE;
                hasFullNameStatus = fullNameStatus.getStatus() != ModerationStatusCode.STATUS_ACCEPTED &&
                        !StringUtils.isBlank(fullNameStatus.getReason());
                moderationStatusDescriptionVisibility = hasFullNameStatus ? View.VISIBLE : View.GONE;
                int statusCodeRest = profileItem.getModerationStatuses().getFullName().getStatus();
                int stringRes = ModerationStatusExt.codeToStringRes(statusCodeRest);
                moderationStatus.setText(stringRes);
                // The reason is written even when it is blank; its visibility was settled above.
                moderationStatusDescription.setText(profileItem.getModerationStatuses().getFullName().getReason());
            }
            if (hasUnmoderatedValues) {
                // The field and the baseline both fall back to the profile name.
                customerNameField.setText(StringUtils.firstNotNull(unmoderatedFullName, profileItem.getFullName()));
                customerName = StringUtils.firstNotNull(unmoderatedFullName, profileItem.getFullName());
            } else {
                customerNameField.setText(profileItem.getFullName());
                customerName = profileItem.getFullName();
            }
            // Customers never see the read-only name or the confirmed informer.
            fullNameVisibility = View.GONE;
            nameEdittedVisibility = View.GONE;
        }

        // Either block name makes the contractor fields read-only and hides Save.
        boolean dataChangeBlocked = profileItem.hasBlock("is_full") || profileItem.hasBlock("data_change");
        EditTextExt.setEditable(nameField, !dataChangeBlocked);
        EditTextExt.setEditable(surnameField, !dataChangeBlocked);
        EditTextExt.setEditable(patronymicField, !dataChangeBlocked);
        EditTextExt.setEditable(companyNameField, !dataChangeBlocked);
        EditTextExt.setEditable(companyLegalNameField, !dataChangeBlocked);
        moderationStatus.setVisibility(moderationStatusVisibility);
        moderationStatusDescription.setVisibility(moderationStatusDescriptionVisibility);
        nonEditableFullName.setVisibility(fullNameVisibility);
        nameConfirmedInformer.setVisibility(nameEdittedVisibility);
        // Example: a person with confirmed documents gets personalPart and Save hidden and the
        // read-only name shown. For customers showFullName stays true, so Save is shown unless a
        // block applies.
        personalPart.setVisibility(isPersonal && showFullName ? View.VISIBLE : View.GONE);
        companyPart.setVisibility(isCompany && showFullName ? View.VISIBLE : View.GONE);
        customerPart.setVisibility(isCustomer ? View.VISIBLE : View.GONE);
        saveBtn.setVisibility(showFullName && !dataChangeBlocked ? View.VISIBLE : View.GONE);
        // Replaces the loading state set by loadData with the loaded content.
        emptyView.showContent();
    }

    /**
     * An error whose DetailedError code is "permission_denied" shows the blocked informer. Every
     * other error shows the empty view's error state, and clicking that view retries.
     */
    private void handleProfileLoadError(Throwable throwable) throws Exception {
        Timber.e(throwable);
        boolean blocked = false;
        if (throwable instanceof DetailedError) {
            blocked = "permission_denied".equals(((DetailedError)throwable).getCode());
        }
        if (blocked) {
            showUserBlocked();
        } else {
            emptyView.showError();
        }
    }

    private void reloadOnEmptyViewClick(View view) {
        loadData();
    }

    private void handleSaveButtonClick(View view) {
        onSaveBtnClicked();
    }

    /**
     * The reload refreshes contractor and profileItem, so the new name becomes the baseline. Save
     * is disabled until the user changes the text again.
     */
    private void handleCompanyNameSaved(FragmentManager fragmentManager, Object updatedUserName) throws Exception {
        dismissDialog(FTAG_SAVE.PROGRESS_DIALOG);
        String title = getString(R.string.company_name_saved_dialog_title);
        String message = getString(R.string.company_name_saved_dialog_message);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(title, message, getString(R.string.dialog_button_ok), null, true);
        dialog.show(fragmentManager, FTAG_SAVE.SUCCESS_DIALOG);
        loadData();
        saveBtn.setEnabled(false);
    }

    /**
     * The progress dialog is dismissed and the typed text is left in place, so the user can
     * correct it and press Save again.
     */
    private void handleCompanyNameSaveFailed(FragmentManager fragmentManager, Throwable throwable) throws Exception {
        dismissDialog(FTAG_SAVE.PROGRESS_DIALOG);
        String message = HumanReadableError.humanReadableError(getContext(), throwable);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(getString(R.string.save_name_fail_dialog_title), message, getString(R.string.dialog_button_ok), null, true);
        dialog.show(fragmentManager, FTAG_SAVE.FAIL_DIALOG);
    }

    /**
     * Same flow as the company success handler, with customer texts; the reload also resets the
     * customerName baseline.
     */
    private void handleCustomerNameSaved(FragmentManager fragmentManager, Object updatedUserName) throws Exception {
        dismissDialog(FTAG_SAVE.PROGRESS_DIALOG);
        String title = getString(R.string.customer_name_saved_dialog_title);
        String message = getString(R.string.customer_name_saved_dialog_message);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(title, message, getString(R.string.dialog_button_ok), null, true);
        dialog.show(fragmentManager, FTAG_SAVE.SUCCESS_DIALOG);
        loadData();
        saveBtn.setEnabled(false);
    }

    private void handleCustomerNameSaveFailed(FragmentManager fragmentManager, Throwable throwable) throws Exception {
        dismissDialog(FTAG_SAVE.PROGRESS_DIALOG);
        String message = HumanReadableError.humanReadableError(getContext(), throwable);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(getString(R.string.save_name_fail_dialog_title), message, getString(R.string.dialog_button_ok), null, true);
        dialog.show(fragmentManager, FTAG_SAVE.FAIL_DIALOG);
    }

    /**
     * Same flow as the other success handlers, with the personal texts.
     */
    private void handlePersonalNameSaved(FragmentManager fragmentManager, Object updatedUserName) throws Exception {
        dismissDialog(FTAG_SAVE.PROGRESS_DIALOG);
        String title = getString(R.string.personale_name_saved_dialog_title);
        String message = getString(R.string.personale_name_saved_dialog_message);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(title, message, getString(R.string.dialog_button_ok), null, true);
        dialog.show(fragmentManager, FTAG_SAVE.SUCCESS_DIALOG);
        loadData();
        saveBtn.setEnabled(false);
    }

    /**
     * Builds the failure dialog with the two-argument newInstance, unlike the company and customer
     * failure handlers.
     */
    private void handlePersonalNameSaveFailed(FragmentManager fragmentManager, Throwable throwable) throws Exception {
        dismissDialog(FTAG_SAVE.PROGRESS_DIALOG);
        String message = HumanReadableError.humanReadableError(getContext(), throwable);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(getString(R.string.save_name_fail_dialog_title), message);
        dialog.show(fragmentManager, FTAG_SAVE.FAIL_DIALOG);
    }


    /**
     * Clears any blocked state and shows loading. With no network it shows the network error in
     * the empty view and sends no request, leaving retry to the empty-view click.
     */
    private void loadData() {
        hideUserBlocked();
        emptyView.showLoading();
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            emptyView.showError(R.string.generic_network_unavailable_title);
            return;
        }
        addViewSubscription(torvovioClient.switchEditMode(true)
                .flatMap(this::requestProfileContractorCustomer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyProfileContractorCustomer, this::handleProfileLoadError));
    }

    /**
     * userType travels in the arguments Bundle, which the framework restores when it recreates the
     * fragment, so onCreate can read it back.
     */
    public static NameEditorFragment newInstance(int userType) {
        Bundle args = new Bundle();
        args.putInt(KEY_USER_TYPE, userType);
        NameEditorFragment fragment = new NameEditorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before onCreateView, which uses torvovioClient through loadData.
        TorvovioApplication.component().inject(this);
        // getArguments() is non-null only when the fragment was made through newInstance.
        userType = getArguments().getInt(KEY_USER_TYPE);
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings, since the view is being torn down.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Checked means no patronymic. Turning it on clears the field, so an empty patronymic is
     * saved, and turning it off again does not restore the old text.
     */
    @OnClick(R.id.patronymic_off_switch)
    public void onPatronymicSwitchClick(CompoundButton buttonView) {
        hasPatronymic = !buttonView.isChecked();
        if (!hasPatronymic) {
            patronymicField.setText(null);
        }
        ViewCollections.set(patronymicView, ButterKnifeUtils.VISIBILITY, buttonView.isChecked() ? View.GONE : View.VISIBLE);
    }

    /**
     * Trims space-like characters from both names and shows the progress dialog before the
     * request. The fragment manager is captured here so both callbacks show their dialogs through
     * it.
     */
    private void saveCompanyName() {
        String fullName = StringUtils.trimSpaceLike(companyNameField.getText());
        String legalName = StringUtils.trimSpaceLike(companyLegalNameField.getText());
        FragmentManager fragmentManager = getFragmentManager();
        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(getString(R.string.save_name_progress_dialog_title));
        progressDialogFragment.show(fragmentManager, FTAG_SAVE.PROGRESS_DIALOG);
        addViewSubscription(torvovioClient.changeCompanyName(contractor.getId(), fullName, legalName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> handleCompanyNameSaved(fragmentManager, aBoolean),
                        throwable -> handleCompanyNameSaveFailed(fragmentManager, throwable)
                ));
    }

    /**
     * Saves by profile id, because customers have no contractor.
     */
    private void saveCustomerName() {
        String fullName = StringUtils.trimSpaceLike(customerNameField.getText());
        FragmentManager fragmentManager = getFragmentManager();
        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(getString(R.string.save_name_progress_dialog_title));
        progressDialogFragment.show(fragmentManager, FTAG_SAVE.PROGRESS_DIALOG);
        addViewSubscription(torvovioClient.changeUserNameObs(profileItem.getProfileId(), fullName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> handleCustomerNameSaved(fragmentManager, aBoolean),
                        throwable -> handleCustomerNameSaveFailed(fragmentManager, throwable)
                ));
    }

    /**
     * The patronymic is always sent. When the switch is on it is empty, because
     * onPatronymicSwitchClick cleared it.
     */
    private void savePersonalName() {
        String firstName = StringUtils.trimSpaceLike(nameField.getText());
        String lastName = StringUtils.trimSpaceLike(surnameField.getText());
        String patronymic = StringUtils.trimSpaceLike(patronymicField.getText());
        FragmentManager fragmentManager = getFragmentManager();
        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(getString(R.string.save_name_progress_dialog_title));
        progressDialogFragment.show(fragmentManager, FTAG_SAVE.PROGRESS_DIALOG);
        addViewSubscription(torvovioClient.changeName(contractor.getId(), firstName, lastName, patronymic)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> handlePersonalNameSaved(fragmentManager, aBoolean),
                        throwable -> handlePersonalNameSaveFailed(fragmentManager, throwable)
                ));
    }

    /**
     * Validation errors are shown from this point on. The patronymic validators follow
     * hasPatronymic, so a hidden, empty patronymic does not block saving.
     */
    public void onSaveBtnClicked() {
        binder.enableValidation(true);
        binder.setEnabledValidator(patronymicShouldBeFilled, hasPatronymic);
        binder.setEnabledValidator(patronymicShouldHaveProperSymbols, hasPatronymic);
        Validator failedValidator = binder.firstFailedValidator();

        // On failure, the scroll view is brought to the failing field and nothing is sent.
        if (failedValidator != null) {
            binder.scrollTo(failedValidator, scrollview, handler, R.id.scrollview);
        } else {
            // Dispatch uses the same three-way split on userType as onCreateView.
            boolean isCustomer = userType == UserType.CUSTOMER;
            boolean isCompany = userType == UserType.COMPANY;
            boolean isPersonal = !isCompany && !isCustomer;
            if (isPersonal) savePersonalName();
            if (isCompany) saveCompanyName();
            if (isCustomer) saveCustomerName();
        }
    }

    /**
     * Undoes showUserBlocked; loadData calls it before every load.
     */
    public void hideUserBlocked() {
        blockedInformer.setVisibility(View.GONE);
        scrollview.setVisibility(View.VISIBLE);
    }

    /**
     * The informer text is HTML, and the link movement method makes its links clickable.
     * showContent ends the loading state, and the form is hidden behind the informer.
     */
    public void showUserBlocked() {
        blockedInformer.setVisibility(View.VISIBLE);
        blockedInformer.setText(HtmlCompat.fromHtml(getString(R.string.data_editing_blocked_informer)));
        blockedInformer.setMovementMethod(BetterLinkMovementMethod.getInstance());
        emptyView.showContent();
        scrollview.setVisibility(View.GONE);
    }
}
