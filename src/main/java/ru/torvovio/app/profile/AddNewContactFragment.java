/*
 * Lets the user add an email or phone contact, or rename one whose value is fixed, through a form
 * with live validation. newInstance packs the caller's choices into arguments, and onCreate reads
 * them back into fields. onCreateView then shows only the email pair or the phone pair, fills the
 * fields and wires validators whose error display stays off until the first tap on save.
 * addContact turns that display on and scrolls to the first failing field. Otherwise it picks one
 * of two server calls by contactValueEditable: requesting a confirmation code for a new contact,
 * or changing a name. Each call opens a progress dialog, and the result handlers dismiss it by its
 * tag before showing an error, popping the back stack or opening the confirmation screen.
 */
package ru.torvovio.app.profile;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.ViewCollections;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.Validator;
import ru.torvovio.app.ViewValidatorBinder;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.utils.ButterKnifeUtils;
import ru.torvovio.app.utils.EditTextExt;
import ru.torvovio.app.utils.FormUtils;
import ru.torvovio.app.utils.KeyboardUtils;
import ru.torvovio.app.utils.PhoneUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;
import ru.torvovio.app.view.base.fragment.BaseFragment;

import timber.log.Timber;

public class AddNewContactFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.email_contact_title)
    public TextView emailContactTitle;
    @BindView(R.id.email_contact_value)
    public EditText emailContactValue;
    @BindView(R.id.phone_contact_title)
    public TextView phoneContactTitle;
    @BindView(R.id.phone_contact_value)
    public EditText phoneContactValue;
    @BindView(R.id.contact_person_name)
    public EditText contactPersonName;
    @BindView(R.id.email_validator)
    public TextView emailValidator;
    @BindView(R.id.phone_validator)
    public TextView phoneValidator;
    @BindView(R.id.scrollview)
    public ScrollView scrollview;
    @BindView(R.id.contact_name_validator)
    public TextView contactNameValidator;
    /**
     * Title and input of the email field, shown or hidden together by onCreateView. phoneViews
     * does the same for the phone pair.
     */
    @BindViews({R.id.email_contact_title, R.id.email_contact_value})
    public List<View> emailViews;
    @BindViews({R.id.phone_contact_title, R.id.phone_contact_value})
    public List<View> phoneViews;

    /**
     * Each flow has its own tag holder, so each handler dismisses only the progress dialog that
     * its own request opened.
     */
    private static final DialogFTAGs FTAG_ADD_CONTACT = new DialogFTAGs("FTAG_ADD_CONTACT");
    private static final DialogFTAGs FTAG_CHANGE_CONTACT_NAME = new DialogFTAGs("FTAG_CHANGE_CONTACT_NAME");
    private static final String FTAG_CONTACT_CONFIRM = "FTAG_CONTACT_CONFIRM";

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String KEY_PREV_BACKSTACK = "KEY_PREV_BACKSTACK";
    private static final String KEY_CONTACT_TYPE = "KEY_CONTACT_TYPE";
    private static final String KEY_CONTACT_VALUE_EDITABLE = "KEY_CONTACT_VALUE_EDITABLE";
    private static final String KEY_INITIAL_CONTACT_VALUE = "KEY_INITIAL_CONTACT_VALUE";
    private static final String KEY_INITIAL_CONTACT_NAME = "KEY_INITIAL_CONTACT_NAME";

    /**
     * Name of the back stack entry that is popped inclusively after a rename succeeds. It is also
     * passed on to the confirmation screen.
     */
    private String prevBackstack;
    private String contactType;
    private boolean contactValueEditable;
    private String initialContactValue;
    private String initialContactName;
    /**
     * Exactly one of phone and email is true. onCreateView sets them from contactType.
     */
    private boolean phone;
    private boolean email;

    @Inject
    public Settings settings;

    @Inject
    public TorvovioClient torvovioClient;

    /**
     * Rebuilt on every onCreateView, so it belongs to the current view and not to the fragment
     * instance.
     */
    private ViewValidatorBinder binder;
    public Unbinder unbinder;
    /**
     * Created once in onCreate and passed to the keyboard and scroll helpers.
     */
    private Handler handler;

    /**
     * @param prevBackstack название backStack, к которому нужно вернуться
     * @param contactType тип контакта: "email" или телефон
     * @param initialContactValue значение контакта
     * @param contactValueEditable можно ли редактировать значение контакта
     * @param initialContactName значение имени контакта
     * @return фрагмент
     */
    public static AddNewContactFragment newInstance(String prevBackstack,
                                                    String contactType,
                                                    @Nullable String initialContactValue,
                                                    boolean contactValueEditable,
                                                    @Nullable String initialContactName) {
        // Values go into the arguments bundle so they survive the system recreating the fragment.
        // Nullable values are stored as null here and become empty strings in onCreate.
        Bundle args = new Bundle();
        args.putString(KEY_PREV_BACKSTACK, prevBackstack);
        args.putString(KEY_CONTACT_TYPE, contactType);
        args.putBoolean(KEY_CONTACT_VALUE_EDITABLE, contactValueEditable);
        args.putString(KEY_INITIAL_CONTACT_VALUE, initialContactValue);
        args.putString(KEY_INITIAL_CONTACT_NAME, initialContactName);
        AddNewContactFragment fragment = new AddNewContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run first, because settings and torvovioClient are read later in the
        // request methods.
        TorvovioApplication.component().inject(this);
        Bundle arguments = getArguments();
        prevBackstack = arguments.getString(KEY_PREV_BACKSTACK);
        contactType = arguments.getString(KEY_CONTACT_TYPE);
        contactValueEditable = arguments.getBoolean(KEY_CONTACT_VALUE_EDITABLE);
        // Bundle.getString with a default also returns the default when the stored value is null.
        // A null passed to newInstance therefore reaches setText as "".
        initialContactValue = arguments.getString(KEY_INITIAL_CONTACT_VALUE, "");
        initialContactName = arguments.getString(KEY_INITIAL_CONTACT_NAME, "");
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.add_new_contact, container, false);
        // Binds the fields and the save click listener. onDestroyView releases the returned
        // Unbinder.
        unbinder = ButterKnife.bind(this, contentView);
        configureBackArrow(toolbar);
        // An editable value means a new contact, so the title says adding. A fixed value means
        // only the name is edited.
        toolbar.setTitle(contactValueEditable ? R.string.extra_contact_add_toolbar_title : R.string.extra_contact_edit_toolbar_title);

        // Only the literal "email" selects the email form. Any other type, including null, gives a
        // phone form.
        email = "email".equals(contactType);
        phone = !email;

        PhoneUtils.addPhoneMask(phoneContactValue);

        // visible drives the email pair and invisible drives the phone pair. Because email and
        // phone are opposites, exactly one pair is VISIBLE and the other is GONE.
        int visible = email ? View.VISIBLE : View.GONE;
        int invisible = phone ? View.VISIBLE : View.GONE;
        ViewCollections.set(emailViews, ButterKnifeUtils.VISIBILITY, visible);
        ViewCollections.set(phoneViews, ButterKnifeUtils.VISIBILITY, invisible);

        // Only the shown field receives the initial value. The hidden field stays empty.
        if (phone) {
            phoneContactValue.setText(initialContactValue);
        }
        if (email) {
            emailContactValue.setText(initialContactValue);
        }
        // A fixed value is locked both by disabling the field and through EditTextExt. The name
        // field is left editable in both modes.
        phoneContactValue.setEnabled(contactValueEditable);
        emailContactValue.setEnabled(contactValueEditable);
        EditTextExt.setEditable(phoneContactValue, contactValueEditable);
        EditTextExt.setEditable(emailContactValue, contactValueEditable);

        contactPersonName.setText(initialContactName);

        binder = new ViewValidatorBinder(getContext());

        Observable<CharSequence> phoneChanges = UiRequestHelper.replayTextChanges(phoneContactValue, 1);
        Observable<CharSequence> emailChanges = UiRequestHelper.replayTextChanges(emailContactValue, 1);
        Observable<CharSequence> nameChanges = UiRequestHelper.replayTextChanges(contactPersonName, 1);

        // Validators are built for both fields whatever the type, but only the ones registered
        // below take part in validation.
        Validator phoneRequired = binder.failIf(phoneChanges,
                ValidationFunction.phoneBlankCheck,
                R.string.generic_field_is_required);

        Validator emailRequired = binder.failIf(emailChanges,
                ValidationFunction.emailBlankCheck,
                R.string.generic_field_is_required);

        // Example: for a blank phone, phoneRequired does not pass, so isInvalidPhone returns false
        // and only generic_field_is_required is shown, not wrong_phone_format.
        Validator phoneValidator = binder.failIf(phoneChanges,
                sequence -> isInvalidPhone(phoneRequired, sequence),
                R.string.wrong_phone_format);

        Validator emailValidator = binder.failIf(emailChanges,
                sequence -> isInvalidEmail(emailRequired, sequence),
                R.string.wrong_email_format);

        // The name is validated in both modes, whether or not the contact value can be edited.
        Validator contactNameValidator = binder.validIf(nameChanges,
                ValidationFunction.extraContactNameCheck,
                R.string.validation_extra_contacts_symbols);

        // The local phoneValidator and emailValidator shadow the error TextView fields, hence
        // this. Both validators of a field report into the same TextView.
        if (phone) {
            binder.addValidator(phoneRequired, this.phoneValidator);
            binder.addValidator(phoneValidator, this.phoneValidator);
        }
        if (email) {
            binder.addValidator(emailRequired, this.emailValidator);
            binder.addValidator(emailValidator, this.emailValidator);
        }
        binder.addValidator(contactNameValidator, this.contactNameValidator);

        // A new contact puts the keyboard on the value field. A name-only edit puts it on the name
        // field instead.
        if (phone) {
            if (contactValueEditable) KeyboardUtils.showKeyboard(handler, phoneContactValue);
            else KeyboardUtils.showKeyboard(handler, contactPersonName);
        }
        if (email) {
            if (contactValueEditable) KeyboardUtils.showKeyboard(handler, emailContactValue);
            else KeyboardUtils.showKeyboard(handler, contactPersonName);
        }

        // Errors stay hidden while the user first fills the form. addContact switches the display
        // on at the first save tap.
        binder.enableValidation(false);

        // Called after every addValidator so that all registered validators are bound.
        binder.bind();

        return contentView;
    }

    /**
     * Validation display is switched on here and stays on for later taps. While any registered
     * validator fails, the form scrolls to it and no request is sent. When all pass, an editable
     * value leads to addNewContact and a fixed value to changeContactName.
     */
    @OnClick(R.id.save_btn)
    public void addContact() {
        binder.enableValidation(true);
        Validator invalidValidator = binder.firstFailedValidator();
        if (invalidValidator != null) {
            binder.scrollTo(invalidValidator, scrollview, handler, R.id.scrollview);
            return;
        }
        if (contactValueEditable) {
            addNewContact();
        } else {
            changeContactName();
        }
    }

    private void changeContactName() {
        // The manager captured here is the one the result handlers later use to show dialogs and
        // pop the back stack.
        FragmentManager fragmentManager = getFragmentManager();
        ProgressDialogFragment.newInstance(getString(R.string.add_new_contact_progress_title))
                .show(fragmentManager, FTAG_CHANGE_CONTACT_NAME.PROGRESS_DIALOG);
        // A phone is first converted from its masked text by formatPhoneForApi and then trimmed.
        // Email text is only trimmed.
        String contactValue = StringUtils.trimSpaceLike(email
                ? emailContactValue.getText()
                : StringUtils.formatPhoneForApi(phoneContactValue.getText().toString()));
        String contactName = StringUtils.trimSpaceLike(contactPersonName.getText());

        // Results are moved to the main thread because the handlers dismiss and show dialogs and
        // change the back stack.
        addViewSubscription(torvovioClient
                .changeContactName(contactType, contactValue, contactName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onChangeContactNameSucceeded(fragmentManager, result),
                        error -> onChangeContactNameFailed(fragmentManager, error))
        );
    }

    private void addNewContact() {
        FragmentManager fragmentManager = getFragmentManager();
        ProgressDialogFragment.newInstance(getString(R.string.add_new_contact_progress_title))
                .show(fragmentManager, FTAG_ADD_CONTACT.PROGRESS_DIALOG);
        // The stored token goes with this request. The rename call does not send one.
        String token = settings.getToken();
        // Here the phone text is sent as typed, only trimmed. The same string goes to the
        // confirmation screen on success.
        String contactValue = StringUtils.trimSpaceLike(email
                ? emailContactValue.getText()
                : phoneContactValue.getText());
        String contactName = StringUtils.trimSpaceLike(contactPersonName.getText());

        addViewSubscription(torvovioClient
                .requestConfirmNewContactCode(token, contactType, contactValue, contactName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onAddContactSucceeded(contactValue, result),
                        error -> onAddContactFailed(fragmentManager, error))
        );
    }

    /**
     * Logs the error, closes this flow's progress dialog and shows a single OK dialog with a
     * message built from the error.
     */
    private void onChangeContactNameFailed(FragmentManager fragmentManager, Throwable error) throws Exception {
        Timber.e(error);
        dismissDialog(FTAG_CHANGE_CONTACT_NAME.PROGRESS_DIALOG);
        MessageDialogFragment fragment = MessageDialogFragment.newInstance(
                getString(R.string.add_new_contact_error_title),
                HumanReadableError.humanReadableError(getContext(), error),
                getString(R.string.dialog_button_ok),
                null,
                true
        );
        fragment.show(fragmentManager, FTAG_CHANGE_CONTACT_NAME.FAIL_DIALOG);
    }

    /**
     * The progress dialog closes first. The pop then removes the prevBackstack entry and every
     * entry above it.
     */
    private void onChangeContactNameSucceeded(FragmentManager fragmentManager, Object o) throws Exception {
        dismissDialog(FTAG_CHANGE_CONTACT_NAME.PROGRESS_DIALOG);
        fragmentManager.popBackStack(prevBackstack, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void onAddContactFailed(FragmentManager fragmentManager, Throwable error) throws Exception {
        Timber.e(error);
        dismissDialog(FTAG_ADD_CONTACT.PROGRESS_DIALOG);
        MessageDialogFragment fragment = MessageDialogFragment.newInstance(
                getString(R.string.add_new_contact_error_title),
                HumanReadableError.humanReadableError(getContext(), error),
                getString(R.string.dialog_button_ok),
                null,
                true
        );
        fragment.show(fragmentManager, FTAG_ADD_CONTACT.FAIL_DIALOG);
    }

    /**
     * The server result is not used. Only the submitted value goes to the confirmation screen.
     */
    private void onAddContactSucceeded(String contactValue, String contactName) throws Exception {
        dismissDialog(FTAG_ADD_CONTACT.PROGRESS_DIALOG);
        gotoContactConfirmation(contactValue);
    }

    /**
     * The confirmation screen replaces this one in frame_layout and is pushed onto the back stack
     * without a name, so back returns here. prevBackstack goes with it for its own navigation.
     */
    private void gotoContactConfirmation(String contactValue) {
        ContactItem contactItem = new ContactItem();
        contactItem.setType(contactType);
        contactItem.setValue(contactValue);
        LoggedinUserContactConfirmFragment fragment =
                LoggedinUserContactConfirmFragment.newInstance(contactItem, "dont_replace", prevBackstack);
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_layout, fragment, FTAG_CONTACT_CONFIRM)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields and the save listener before the view goes away.
        unbinder.unbind();
        super.onDestroyView();
    }

    // Ошибка формата только для непустого поля: пустое поле обрабатывает проверка обязательности
    private static Boolean isInvalidPhone(Validator validator, CharSequence charSequence) throws Exception {
        return validator.isValid(charSequence) && !FormUtils.validPhoneField(charSequence);
    }

    /**
     * Same rule as isInvalidPhone: a format error only when the required check passes, here using
     * the email format test.
     */
    private static Boolean isInvalidEmail(Validator validator, CharSequence charSequence) throws Exception {
        return validator.isValid(charSequence) && !FormUtils.validEmailField(charSequence);
    }
}
