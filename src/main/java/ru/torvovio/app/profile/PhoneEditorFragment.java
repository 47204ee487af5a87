/*
 * Lets a signed-in user see the primary phone and start changing it. loadData fetches the profile,
 * keeps it, maps it to its contacts, and onContactsLoaded shows either the current primary phone
 * (with any pending delayed replacement) or the new-phone form. One button requests a code for the
 * current number, another requests one for a validated new number; each shows a progress dialog
 * and, on success, pushes a confirmation fragment onto the back stack. A ContactConfirmedEvent
 * from the bus then either opens the new-phone form or reloads and reports the change, while
 * accessLost, set by the access-lost button, picks the delayed replace action.
 */
package ru.torvovio.app.profile;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.Validator;
import ru.torvovio.app.ViewValidatorBinder;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.bus.ContactConfirmedEvent;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.utils.EditTextExt;
import ru.torvovio.app.utils.FormUtils;
import ru.torvovio.app.utils.KeyboardUtils;
import ru.torvovio.app.utils.LocalizationUtils;
import ru.torvovio.app.utils.PhoneUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.date.LocalizedDateFormatter;
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;
import ru.torvovio.app.view.base.fragment.BaseFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

public class PhoneEditorFragment extends BaseFragment {

    /**
     * Tag of the message dialog shown from onPhoneConfirmed when a new primary phone has been
     * confirmed.
     */
    public static final String FTAG_PRIMARY_PHONE_CHANGED = "FTAG_PRIMARY_PHONE_CHANGED";
    /**
     * Tag under which both code-request success paths add the confirmation fragment.
     */
    public static final String FTAG_CONFIRM_PHONE = "FTAG_CONFIRM_PHONE";

    /**
     * 24 × 3,600,000 ms = 86,400,000 ms; the long literal makes the whole product a long.
     */
    public static final long MILLIS_IN_DAY = 24 * 3600_000L;

    /**
     * Progress and fail dialog tags shared by both code requests, so either flow's dismissDialog
     * finds the same progress dialog.
     */
    private static final DialogFTAGs FTAG_REQUEST_CODE = new DialogFTAGs("FTAG_REQUEST_CODE");

    /**
     * Built in onCreateView with validation off; it only reports errors after the first confirm
     * tap turns it on.
     */
    private ViewValidatorBinder binder;

    @BindView(R.id.primary_phone)
    public TextView primaryPhone;

    @BindView(R.id.enter_new_primary_phone_number)
    public EditText newPrimaryPhone;

    @BindView(R.id.new_phone_validator)
    public TextView newPhoneValidator;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.empty_view)
    public CustomEmptyView emptyView;

    @BindView(R.id.request_code_btn)
    public Button requestCodeBtn;

    @BindView(R.id.confirm_new_phone_btn)
    public Button confirmNewPhoneBtn;

    @BindView(R.id.new_primary_phone_title)
    public TextView newPrimaryPhoneTitle;

    @BindView(R.id.phone_number_access_lost)
    public Button phoneNumberAccessLostBtn;

    @BindView(R.id.scrollview)
    public ScrollView scrollview;

    @BindView(R.id.new_primary_phone_delayed)
    public TextView newPrimaryPhoneDelayed;

    /**
     * Created in onCreate and handed to the scroll and keyboard helpers.
     */
    private Handler handler;

    public Unbinder unbinder;

    /**
     * Set by the access-lost button and cleared by every confirmation event; while true, the
     * new-phone request uses the delayed replace action.
     */
    private boolean accessLost;

    @Inject
    public TorvovioClient torvovioClient;

    @Inject
    public EventBus bus;

    @Inject
    public Settings settings;

    /**
     * Stored in loadData's doOnNext before contacts reach the UI, so showPrimaryPhone can read
     * server time and blocks from it.
     */
    private ProfileItem profileItem;

    /**
     * Null until showPrimaryPhone runs; the old-phone code request reads its value and
     * onPhoneConfirmed checks it for null first.
     */
    private ContactItem primaryPhoneContact;

    /**
     * Built in onCreate; the non-breaking spaces in the pattern keep day, month and year together
     * on one line.
     */
    private LocalizedDateFormatter PHONE_REPLACE_DELAYED_DATE_FORMATTER;

    public static PhoneEditorFragment newInstance() {
        return new PhoneEditorFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before onCreateView, which uses bus, torvovioClient and
        // settings.
        TorvovioApplication.component().inject(this);

        PHONE_REPLACE_DELAYED_DATE_FORMATTER =
                new LocalizedDateFormatter(getContext(), "d\u00A0MMMM\u00A0yyyy");

        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.phone_editor, container, false);
        // Fills every bound view field; all view access below relies on it, and the unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        configureBackArrow(toolbar);

        PhoneUtils.addPhoneMask(primaryPhone);
        PhoneUtils.addPhoneMask(newPrimaryPhone);

        // Registered here and unregistered in onDestroyView, so events only reach this fragment
        // while its views exist.
        bus.register(this);

        binder = new ViewValidatorBinder(getContext());

        // Both validators read this one stream of the new phone field's text.
        Observable<CharSequence> newPhoneNumberChanges = UiRequestHelper.replayTextChanges(newPrimaryPhone, 1);

        // Required-field check; it and the format check both report into newPhoneValidator.
        final Validator blankNewPhone = binder.failIf(newPhoneNumberChanges,
                ValidationFunction.IS_BLANK,
                R.string.generic_field_is_required);

        // the format is only checked once the field is not blank
        final Validator wrongPhoneFormat = binder.failIf(newPhoneNumberChanges,
                s -> blankNewPhone.isValid(s) && !FormUtils.validPhoneField(s),
                R.string.wrong_phone_format);

        binder.addValidator(blankNewPhone, newPhoneValidator);
        binder.addValidator(wrongPhoneFormat, newPhoneValidator);

        // Off at first, so the empty field shows no error when the screen opens.
        binder.enableValidation(false);

        binder.bind();

        // Tapping the empty view, e.g. in its error state, runs the load again.
        emptyView.setOnClickListener(this::onRetryClicked);

        loadData();

        return view;
    }

    @Override
    public void onDestroyView() {
        bus.unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Declared to throw so it fits as an RxJava consumer in doOnNext.
     */
    private void setProfileItem(ProfileItem profileItem) throws Exception {
        this.profileItem = profileItem;
    }

    /**
     * Logs the failure and switches the empty view to its error state; a tap on it retries.
     */
    private void onLoadDataFailed(Throwable throwable) throws Exception {
        Timber.e(throwable);
        emptyView.showError();
    }

    void onRetryClicked(View v) {
        loadData();
    }

    /**
     * Only a contact that is both a phone and primary qualifies; onContactsLoaded shows the first
     * such contact.
     */
    private static boolean isPrimaryPhoneContact(ContactItem contact) {
        return contact.isPhone() && contact.isPrimary();
    }

    /**
     * Stores the contact and shows its number, plus an informer when both a pending new phone and
     * its effect date exist. It then switches to the confirmed layout and, if the profile has
     * either block, hides the two action buttons again.
     */
    private void showPrimaryPhone(ContactItem item) {
        this.primaryPhoneContact = item;
        primaryPhone.setText(primaryPhoneContact.getValue());

        final boolean hasNewPhone = primaryPhoneContact.getExtraInfoNewPhone() != null &&
                primaryPhoneContact.getExtraInfoEffectDate() != null;

        newPrimaryPhoneDelayed.setVisibility(hasNewPhone ? View.VISIBLE : View.GONE);

        if (hasNewPhone) {

            final Date serverTime = profileItem.getServerTime();
            final Date effectDate = primaryPhoneContact.getExtraInfoEffectDate();

            // Days come from server time, not the device clock, so a wrong local clock does not
            // change the count.
            final int daysLeft = calcDaysLeftForPhoneDelayedChange(serverTime, effectDate);

            // daysLeft is passed twice: once to pick the plural form and once as the number in the
            // text.
            Resources resources = LocalizationUtils.getRussianResources(getContext());
            String daysPlurals = resources.getQuantityString
                    (R.plurals.after_n_days_template, daysLeft, daysLeft);

            String dateFormatted = PHONE_REPLACE_DELAYED_DATE_FORMATTER.format(effectDate);

            newPrimaryPhoneDelayed.setText(getString(R.string.phone_replace_delayed_informer_template,
                    PhoneUtils.formatWithMask(primaryPhoneContact.getExtraInfoNewPhone()), daysPlurals, dateFormatted));
        }

        // Has to run before the block check below, since it sets both action buttons visible and
        // the check may hide them.
        showConfirmedPhoneUI();

        final boolean dataChange = profileItem.hasBlock("is_full") || profileItem.hasBlock("data_change");
        requestCodeBtn.setVisibility(dataChange ? View.GONE : View.VISIBLE);
        phoneNumberAccessLostBtn.setVisibility(dataChange ? View.GONE : View.VISIBLE);

        emptyView.showContent();
    }

    // whole days until the change takes effect, never less than one
    private static int calcDaysLeftForPhoneDelayedChange(Date serverTime, Date effectTime) {
        final long diff = effectTime.getTime() - serverTime.getTime();

        // Integer division truncates: a gap of 60 hours (216,000,000 ms) gives 2; 10 hours or a
        // negative gap gives 0 or less and is raised to 1.
        int days = (int) (diff / MILLIS_IN_DAY);
        if (days < 1) {
            days = 1;
        }

        return days;
    }

    /**
     * With no primary phone the new-phone form is shown and the content revealed here, because
     * otherwise only showPrimaryPhone calls showContent.
     */
    private void onContactsLoaded(List<ContactItem> contacts) throws Exception {

        Stream.of(contacts)
                .filter(PhoneEditorFragment::isPrimaryPhoneContact)
                .findFirst()
                .ifPresentOrElse(
                        this::showPrimaryPhone,
                    () -> {
                        showNewPhoneUI();
                        emptyView.showContent();
                    }
                );

    }

    /**
     * Shows the loading state, then fetches the profile; doOnNext stores it before map extracts
     * the contacts, and results are delivered on the main thread so the callbacks can touch views.
     */
    private void loadData() {

        emptyView.showLoading();

        addViewSubscription(torvovioClient.getProfileObs()
                .doOnNext(this::setProfileItem)
                .map(ValidationFunction.contactsGetter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onContactsLoaded,
                        this::onLoadDataFailed
                ));
    }

    /**
     * Requests a code for the current primary number; primaryPhoneContact must already be set,
     * which holds in the layout where this button is visible.
     */
    @OnClick(R.id.request_code_btn)
    public void onRequestOldPhoneCodeClicked() {

        final String token = settings.getToken();

        // Captured once so the progress dialog and both callbacks use the same FragmentManager.
        final FragmentManager fm = getFragmentManager();

        ProgressDialogFragment.newInstance(getString(R.string.request_primary_email_confirm_code_progress_dialog_title))
                .show(fm, FTAG_REQUEST_CODE.PROGRESS_DIALOG);

        addViewSubscription(
                torvovioClient.requestConfirmContactCodeResend(token, "phone", primaryPhoneContact.getValue())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> onOldPhoneCodeRequested("phone", fm, response),
                                throwable -> onOldPhoneCodeRequestFailed(fm, throwable)
                        )
        );
    }

    /**
     * Turns validation on; if any validator fails it scrolls to that one and stops, otherwise it
     * requests a code for the typed number.
     */
    @OnClick(R.id.confirm_new_phone_btn)
    public void onRequestNewPhoneCodeClicked() {

        binder.enableValidation(true);

        Validator firstFailedValidator = binder.firstFailedValidator();

        if (firstFailedValidator != null) {
            binder.scrollTo(firstFailedValidator, scrollview, handler, R.id.scrollview);
            return;
        }

        final String token = settings.getToken();

        final FragmentManager fm = getFragmentManager();

        ProgressDialogFragment.newInstance(getString(R.string.request_primary_email_confirm_code_progress_dialog_title))
                .show(fm, FTAG_REQUEST_CODE.PROGRESS_DIALOG);

        // Read as shown in the field; the same string goes to the request and into the
        // confirmation contact.
        final String newPhone = newPrimaryPhone.getText().toString();

        addViewSubscription(
                torvovioClient.requestConfirmNewContactCode(token, "phone", newPhone, null)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> onNewPhoneCodeRequested("phone", newPhone, fm, response),
                                throwable -> onNewPhoneCodeRequestFailed(fm, throwable)
                        )
        );
    }

    /**
     * Dismisses the progress dialog first, then shows the readable error under the shared fail
     * tag.
     */
    private void onNewPhoneCodeRequestFailed(FragmentManager fm, Throwable throwable) throws Exception {
        Timber.e(throwable);

        dismissDialog(FTAG_REQUEST_CODE.PROGRESS_DIALOG);

        MessageDialogFragment.newInstance(getString(R.string.request_primary_email_confirm_code_fail_dialog_title),
                HumanReadableError.humanReadableError(getContext(), throwable))
                .show(fm, FTAG_REQUEST_CODE.FAIL_DIALOG);
    }

    /**
     * Builds a contact from the typed number and opens the confirmation fragment with
     * replace_primary, or replace_primary_delayed when accessLost is true.
     */
    private void onNewPhoneCodeRequested(String type, String value, FragmentManager fm, String response) throws Exception {

        dismissDialog(FTAG_REQUEST_CODE.PROGRESS_DIALOG);

        final ContactItem contact = new ContactItem();

        contact.setType(type);
        contact.setValue(value);

        final String action = accessLost ? "replace_primary_delayed" : "replace_primary";

        final LoggedinUserContactConfirmFragment confirmFragment = LoggedinUserContactConfirmFragment.newInstance(contact,
                action,
                "before_confirmation");

        // Added rather than replaced and pushed as before_confirmation, so going back returns to
        // this screen.
        fm.beginTransaction()
                .add(R.id.frame_layout, confirmFragment, FTAG_CONFIRM_PHONE)
                .addToBackStack("before_confirmation")
                .commit();
    }

    /**
     * Confirms the current number with the dont_replace action, using primaryPhone's displayed
     * text as the value.
     */
    private void onOldPhoneCodeRequested(String type, FragmentManager fm, String response) throws Exception {

        dismissDialog(FTAG_REQUEST_CODE.PROGRESS_DIALOG);

        final ContactItem contact = new ContactItem();

        contact.setType(type);
        contact.setValue(primaryPhone.getText().toString());

        final LoggedinUserContactConfirmFragment confirmFragment = LoggedinUserContactConfirmFragment.newInstance(contact,
                "dont_replace",
                "before_confirmation");

        fm.beginTransaction()
                .add(R.id.frame_layout, confirmFragment, FTAG_CONFIRM_PHONE)
                .addToBackStack("before_confirmation")
                .commit();
    }

    private void onOldPhoneCodeRequestFailed(FragmentManager fm, Throwable throwable) throws Exception {
        Timber.e(throwable);

        dismissDialog(FTAG_REQUEST_CODE.PROGRESS_DIALOG);

        MessageDialogFragment.newInstance(getString(R.string.request_primary_email_confirm_code_fail_dialog_title),
                HumanReadableError.humanReadableError(getContext(), throwable))
                .show(fm, FTAG_REQUEST_CODE.FAIL_DIALOG);
    }

    /**
     * Runs on the main thread and clears accessLost. A phone event whose value, after
     * formatPhoneForApi, equals the current primary number means the old phone was confirmed, so
     * the new-phone form opens; any other event is taken as a new primary phone: reload and show a
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneConfirmed(ContactConfirmedEvent event) {
        Timber.d("onPhoneConfirmed: %s", event.getValue());

        accessLost = false;

        // The null check comes before getValue, so an event that arrives before any primary phone
        // is loaded goes to the reload branch.
        boolean thisContactWasReplaced = event.getType().equals("phone") && primaryPhoneContact != null
                && primaryPhoneContact.getValue().equals(StringUtils.formatPhoneForApi(event.getValue()));

        if (thisContactWasReplaced) {
            showNewPhoneUI();
        } else {

            Timber.d("new phone %s confirmed - reloading", event.getValue());

            loadData();

            final FragmentManager fm = getFragmentManager();
            final MessageDialogFragment dialog = MessageDialogFragment.newInstance(
                    getString(R.string.primary_phone_changed_dialog_title),
                    getString(R.string.primary_phone_changed_dialog_message_template,
                            StringUtils.makeSpacesNonBreaking(event.getValue()))
            );
            dialog.show(fm, FTAG_PRIMARY_PHONE_CHANGED);
        }
    }

    /**
     * Marks access as lost so the next new-phone request uses the delayed action, then opens the
     * new-phone form.
     */
    @OnClick(R.id.phone_number_access_lost)
    public void onPhoneAccessLostClicked() {
        accessLost = true;
        showNewPhoneUI();
    }

    /**
     * Shows the current number with the code-request and access-lost buttons and hides the
     * new-phone title, field and confirm button; the exact inverse of showNewPhoneUI.
     */
    public void showConfirmedPhoneUI() {
        primaryPhone.setVisibility(View.VISIBLE);
        newPrimaryPhoneTitle.setVisibility(View.GONE);
        newPrimaryPhone.setVisibility(View.GONE);
        requestCodeBtn.setVisibility(View.VISIBLE);
        confirmNewPhoneBtn.setVisibility(View.GONE);
        phoneNumberAccessLostBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Inverse of showConfirmedPhoneUI; then moves the cursor to the end of the field and raises
     * the keyboard through the handler.
     */
    public void showNewPhoneUI() {
        primaryPhone.setVisibility(View.GONE);
        newPrimaryPhoneTitle.setVisibility(View.VISIBLE);
        newPrimaryPhone.setVisibility(View.VISIBLE);
        requestCodeBtn.setVisibility(View.GONE);
        confirmNewPhoneBtn.setVisibility(View.VISIBLE);
        phoneNumberAccessLostBtn.setVisibility(View.GONE);

        EditTextExt.moveCursorToEnd(newPrimaryPhone);
        KeyboardUtils.showKeyboard(handler, newPrimaryPhone);
    }
}
