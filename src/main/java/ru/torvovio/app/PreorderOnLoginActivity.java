/*
 * Collects a short preorder (title, contact name and phone) and saves it, first logging the user
 * in or registering them by phone confirmation when no session exists. A throttled send tap
 * validates the inputs. A logged-in user goes straight to doSendOrder; anyone else first sees an
 * explanation dialog, and its OK calls sendOrder, which asks the server about the phone. Depending
 * on that answer and its errors, the flow requests a login SMS code or registers the user, then
 * shows BothUserPhoneConfirmFragment in frag_view, whose confirm callbacks call doSendOrder. One
 * progress dialog tag is shared across these network steps, and the handler that ends each step
 * dismisses it.
 */
package ru.torvovio.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.CheckUserExistedOperation;
import ru.torvovio.app.api.LoginOperation;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.customer.CreateOrUpdatePreorderOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.register.RegistrationResult;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.database.ProfileAndCustomer;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.noreg.BothUserPhoneConfirmFragment;
import ru.torvovio.app.noreg.NewUserPhoneConfirmFragment;
import ru.torvovio.app.noreg.OldUserPhoneConfirmFragment;
import ru.torvovio.app.order.edit.OrderEditActivity;
import ru.torvovio.app.utils.EditTextExt;
import ru.torvovio.app.utils.IntentUtils;
import ru.torvovio.app.utils.KeyboardUtils;
import ru.torvovio.app.utils.Optionable;
import ru.torvovio.app.utils.PhoneUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.ValidationUtils;
import ru.torvovio.app.view.base.activity.BaseActivity;

import timber.log.Timber;

/**
 * Listens both to the phone confirmation fragments, whose callbacks resume order saving, and to
 * message dialogs, whose OK callback carries the tag of the dialog pressed.
 */
public class PreorderOnLoginActivity extends BaseActivity implements
        NewUserPhoneConfirmFragment.Listener,
        OldUserPhoneConfirmFragment.Listener,
        MessageDialogFragment.Listener {

    /**
     * Intent key for the initial order title; read once in onCreate.
     */
    private static final String EXTRA_ORDER_TITLE = "EXTRA_ORDER_TITLE";

    private EditText orderTitle;
    private EditText orderContactInfo;
    private EditText orderPhone;
    private TextView btnSendOrder;
    private CheckBox termsConditional;
    private TextView termsConditionsLink;
    private View gotoFullmode;

    /**
     * Used only to delay showing the keyboard.
     */
    private Handler handler;

    /**
     * Starts this screen with the given title prefilled. An empty or null title leaves the field
     * blank, because onCreate checks it with TextUtils.isEmpty.
     */
    public static void createOrder(Context context, String title) {
        Intent intent = new Intent(context, PreorderOnLoginActivity.class);
        intent.putExtra(EXTRA_ORDER_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvovioApplication.component().inject(this);
        setContentView(R.layout.preorder_on_login_activity);

        Intent intent = getIntent();
        final String orderTitleText = intent.getStringExtra(EXTRA_ORDER_TITLE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        updateToolbar(toolbar);

        handler = new Handler();
        orderTitle = (EditText) findViewById(R.id.order_title);
        orderContactInfo = (EditText) findViewById(R.id.order_contact_info);
        orderPhone = (EditText) findViewById(R.id.order_phone);
        termsConditionsLink = (TextView) findViewById(R.id.terms_conditional);
        termsConditional = (CheckBox) findViewById(R.id.terms_conditional_checkbox);
        btnSendOrder = (TextView) findViewById(R.id.send_order_btn);
        gotoFullmode = findViewById(R.id.goto_fullmode);

        // The cursor is moved to the end so that typing continues after the prefilled title
        // instead of before it.
        if (!TextUtils.isEmpty(orderTitleText)) {
            orderTitle.setText(orderTitleText);
            EditTextExt.moveCursorToEnd(orderTitle);
        }

        // The keyboard opens on the title field half a second later, posted through the field
        // handler.
        KeyboardUtils.showKeyboardWithDelay(handler, orderTitle, 500);
        PhoneUtils.addPhoneMask(orderPhone);

        // For a known profile, the name and phone are filled from it and made non-focusable, so
        // they can't be edited here. If no contact matches, the phone stays as the mask left it.
        if (settings.isLoggedIn()) {
            ProfileItem profileItem = settings.getProfileItem();
            if (profileItem != null) {
                orderContactInfo.setFocusable(false);
                orderPhone.setFocusable(false);
                orderContactInfo.setText(profileItem.getShortName());
                // Takes the first contact that is a phone or wired line, confirmed and not
                // rejected; later matches are ignored because of the break.
                for (ContactItem contact : profileItem.getContacts()) {
                    if (contact.isPhoneOrWired() && contact.isConfirmed() && !contact.isRejected()) {
                        orderPhone.setText(contact.getValue());
                        break;
                    }
                }
            }
        }

        termsConditionsLink.setOnClickListener(view -> onTermsLinkClick(this, view));
        // throttleFirst drops further taps for 500 ms after one is accepted, so a quick double tap
        // starts a single send. Logged-out users get the explanation dialog first, and its OK
        // continues in onMessageDialogOk.
        addDisposable(RxView.clicks(btnSendOrder)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    if (!validate()) {
                        return;
                    }
                    if (settings.isLoggedIn()) {
                        sendOrder();
                    } else {
                        showSmsPermissionExplanationDialog();
                    }
                }, error -> {
                    Timber.e(error, "Error while recieving clicks from btnSendOrder");
                }));
        // Hands the current field texts to the full order editor without validating them.
        addDisposable(RxView.clicks(gotoFullmode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    OrderEditActivity.createOrder(PreorderOnLoginActivity.this, orderTitle.getText().toString(), orderContactInfo.getText().toString(), orderPhone.getText().toString());
                }, error -> {
                    Timber.e(error, "Error while recieving clicks from gotoFullmode");
                }));
    }

    /**
     * The tag passed to show must match the one checked in onMessageDialogOk, or pressing OK will
     * not send the order.
     */
    private void showSmsPermissionExplanationDialog() {
        String text = getString(R.string.create_order_without_login_explanation_dialog_text);
        String buttonText = getString(R.string.dialog_button_proceed);
        MessageDialogFragment.newInstance(null, text, buttonText, null, false)
                .show(getSupportFragmentManager(), "FTAG_CREATE_ORDER_WITHOUT_LOGIN_EXPLANATION_DIALOG");
    }

    /**
     * Sets the back arrow and title, then shrinks the title's right padding so a long title fits.
     * The measuring is posted to the title view so that it runs after layout, when getWidth is
     * known.
     */
    private void updateToolbar(Toolbar toolbar) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        final TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back_arrow_24dp);
        title.setText(getTitle());
        setDisplayHomeAsUp();

        title.post(()->{
            Paint paint = new Paint();
            String titleStr = title.getText().toString();

            float density = getResources().getDisplayMetrics().density;
            int toolbarPaddingRight = getResources().getDimensionPixelSize(R.dimen.toolbar_paddingRight);
            // Space available to the title once the toolbar's right padding is removed. The title
            // text is measured at 20 sp-equivalent bold to compare against it.
            int titleWidth = title.getWidth() - toolbarPaddingRight;
            paint.setTextSize(20 * density);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            int desiredTitleWidth = Math.round(paint.measureText(titleStr));
            int paddingRight = toolbarPaddingRight;
            // If the text is wider than the space, the padding shrinks by the overflow plus 2 dp.
            // For example, with density 2, padding 32 px, view width 300 px and text 280 px, the
            // space is 268 px and the padding becomes 32 - 12 - 4 = 16.
            if (desiredTitleWidth > titleWidth) {
                paddingRight = toolbarPaddingRight - (desiredTitleWidth - titleWidth) - Math.round(density * 2);
            }
            // If the overflow is larger than the padding, for example text 310 px gives 32 - 42 -
            // 4 = -14, the padding is clamped to 0.
            if (paddingRight <= 0) {
                paddingRight = 0;
            }
            title.setPadding(0, 0, paddingRight, 0);
        });
    }


    /**
     * Reads the raw phone text as shown, mask included, and passes it on unformatted.
     */
    private void sendOrder() {
        String phone = orderPhone.getText().toString();
        sendOrder(phone);
    }

    /**
     * Validates again because it is also reached from the dialog callback, not only from the click
     * handler. Only the request to checkUserExisted uses the API-formatted phone; later steps
     * receive the original text.
     */
    public void sendOrder(String phone) {
        if (!validate()) {
            return;
        }
        if (settings.isLoggedIn()) {
            doSendOrder();
        } else {
            String formattedPhone = StringUtils.formatPhoneForApi(phone.trim());

            // This progress dialog stays up through the user check, the SMS request or
            // registration, until one of their handlers dismisses it by the shared tag.
            ProgressDialogFragment.newInstance(getString(R.string.creating_order_progress_dialog_title))
                    .show(getSupportFragmentManager(), FTAG_SAVING_ORDER_PROGRESS_DIALOG);

            // The result is a contractor flag handled by onLoginCheckResult. Any error, including
            // a not-found response, goes to onUserCheckFailed. The subscription is delayed by one
            // second.
            addDisposable(torvovioClient.checkUserExisted(formattedPhone)
                    .delaySubscription(1, TimeUnit.SECONDS)
                    .subscribe(
                            isContractor -> onLoginCheckResult(phone, isContractor),
                            error -> onUserCheckFailed(phone, error)));
        }
    }

    /**
     * Reached once a login SMS code has been requested, so the confirm fragment is shown for an
     * existing account.
     */
    private void userExists(String phone) {
        dismissDialog(FTAG_SAVING_ORDER_PROGRESS_DIALOG);
        showOldUserConfirmDialog(phone);
        Timber.i("User exists");
    }

    /**
     * Registers with a null email, the typed contact name and the phone. The progress dialog is
     * still showing and is dismissed only in onUserRegistrationResult or onRegistrationFailed.
     */
    private void userNotExists(String phone) {
        String contactName = orderContactInfo.getText().toString();
        String email = null;
        addDisposable(torvovioClient.registerStep10(email, contactName, phone)
                .subscribe(
                        result -> onUserRegistrationResult(phone, contactName, result),
                        this::onRegistrationFailed));
    }

    /**
     * Skipped when the activity is finishing. Otherwise the phone field is reset to the country
     * prefix after the contractor screen opens.
     */
    private void onPhoneFieldReset() {
        if (!isFinishing()) {
            orderPhone.setText(getString(R.string.phone_prefix_russia));
        }
    }

    /**
     * Tags shared by several methods. Both sendOrder and doSendOrder show the progress dialog
     * under the same tag, so one dismissDialog closes whichever is showing.
     */
    private static final String FTAG_SAVING_ORDER_PROGRESS_DIALOG = "FTAG_SAVING_ORDER_PROGRESS_DIALOG";
    private static final String FTAG_SAVING_ORDER_FAILED_DIALOG = "FTAG_SAVING_ORDER_FAILED_DIALOG";
    private static final String FTAG_NEW_USER_CONFIRM_DIALOG = "FTAG_NEW_USER_CONFIRM_DIALOG";
    private static final String FTAG_OLD_USER_CONFIRM_DIALOG = "FTAG_OLD_USER_CONFIRM_DIALOG";

    /**
     * Filled by the component injection in onCreate; that call must run before any use of these
     * fields.
     */
    @Inject
    public TorvovioClient torvovioClient;
    @Inject
    public Settings settings;

    private void doSendOrder() {
        // A mutable holder, because the flatMap lambda can't assign a captured local. The flatMap
        // stores the create result here, and onSaveOrderResult reads it.
        CreateOrUpdatePreorderData data = new CreateOrUpdatePreorderData();

        String title = getString(R.string.creating_order_progress_dialog_title);
        CreateOrUpdatePreorderOperation.Params params = new CreateOrUpdatePreorderOperation.Params();

        ProgressDialogFragment.newInstance(title).show(getSupportFragmentManager(), FTAG_SAVING_ORDER_PROGRESS_DIALOG);
        params.setTitle(StringUtils.getTextFromView(orderTitle));

        // The create call is delayed by two seconds. If the result carries a CSRF token, a session
        // token is obtained with it; otherwise an empty Optionable is passed on, so the subscriber
        // runs either way. Work runs on the client scheduler, and results arrive on the main
        // thread.
        addDisposable(
                torvovioClient.createOrUpdatePreorderObs(params)
                        .delaySubscription(2, TimeUnit.SECONDS)
                        .flatMap(createOrUpdatePreorderResult -> {
                            data.createOrUpdatePreorderResult = createOrUpdatePreorderResult;
                            if (createOrUpdatePreorderResult.sessionTokens.getCsrfToken() != null) {
                                return torvovioClient.obtainToken(createOrUpdatePreorderResult.sessionTokens);
                            }
                            return Observable.just(Optionable.empty());
                        })
                        .subscribeOn(torvovioClient.scheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(saveOrderResult -> onSaveOrderResult(data, saveOrderResult),
                                error -> onSendOrderFailed(error)));
    }

    /**
     * saveOrderResult is not read; the decision uses only the stored create result and the login
     * state.
     */
    private void onSaveOrderResult(CreateOrUpdatePreorderData data, Object saveOrderResult) {
        dismissDialog(FTAG_SAVING_ORDER_PROGRESS_DIALOG);

        boolean loggedIn = settings.isLoggedIn();
        // Not logged in with a CSRF token in the create result counts as a new user. The label for
        // analytics is chosen in the order logged-in, unregistered, existing.
        boolean isNewUser = !loggedIn && data.createOrUpdatePreorderResult.sessionTokens.getCsrfToken() != null;
        Analytics.logOrderCreated(this,
                loggedIn ? "USER_REG_TYPE_LOGGEDIN" : isNewUser ? "USER_REG_TYPE_UNREGISTERED" : "USER_REG_TYPE_EXISTING",
                Long.MIN_VALUE,
                "OPERATION_CREATE",
                null);
        // Only a logged-in or new user is moved on: this screen finishes and the after-login
        // editor opens for the created order id. In the other case, the dialog is dismissed and
        // the screen stays open.
        if (loggedIn || isNewUser) {
            long orderId = data.createOrUpdatePreorderResult.id;
            finish();
            PreorderAfterLoginActivity.editOrder(this, orderId);
        }
    }

    /**
     * Uses the error's own message for a DetailedError, a file-not-found text for
     * FileNotFoundException, and a generic text for anything else.
     */
    private void onSendOrderFailed(Throwable error) {
        Timber.e(error, "sending order failed");

        dismissDialog(FTAG_SAVING_ORDER_PROGRESS_DIALOG);
        Analytics.logOrderSendFail(this);

        String message = getString(R.string.error_order_not_saved);
        String title = getString(R.string.creating_order_fail_dialog_title);
        if (error instanceof DetailedError) {
            message = error.getMessage();
        } else if (error instanceof FileNotFoundException) {
            message = getString(R.string.error_file_not_found);
        }
        MessageDialogFragment.newInstance(title, message, getString(R.string.dialog_button_ok), null, true)
                .show(getSupportFragmentManager(), FTAG_SAVING_ORDER_FAILED_DIALOG
                );
    }

    /**
     * Runs the checks in screen order and stops at the first failure, so only one toast is shown.
     * Returns false instead of throwing.
     */
    private boolean validate() {
        try {
            validateOrderTitle();
            validateContactInfo();
            validatePhone();
            validateTermsAndConditions();
            return true;
        } catch (ValidationException e) {
            Timber.e(e, "validation failed ");
            return false;
        }
    }

    private void validateOrderTitle() throws ValidationException {
        boolean empty = ValidationUtils.isEmpty(orderTitle);
        boolean isCorrect = !empty;
        if (!isCorrect) {
            toast(R.string.please_fill_order_title);
            throw new ValidationException(orderTitle);
        }
    }

    /**
     * Requires a non-empty value made only of the characters that
     * ValidationUtils.isCyrillicSpaceOrDash accepts; each failure has its own toast.
     */
    private void validateContactInfo() throws ValidationException {
        boolean empty = ValidationUtils.isEmpty(orderContactInfo);
        boolean isCorrect = !empty;
        if (!isCorrect) {
            ValidationException validationException = new ValidationException(orderContactInfo);
            toast(R.string.please_fill_contact_info);
            throw validationException;

        } else {
            String contactInfoData = orderContactInfo.getText().toString();
            boolean cyrillicSpaceOrDash = ValidationUtils.isCyrillicSpaceOrDash(contactInfoData);
            if (!cyrillicSpaceOrDash) {
                ValidationException validationException =
                        new ValidationException("only cyrillics allowed, but value was: " + orderContactInfo.getText());
                toast(R.string.only_cyrillyc_symbols_accepted);
                throw validationException;
            }
        }
    }

    /**
     * The phone is trimmed and formatted for the API, and must then be at least 11 characters
     * long; a shorter result fails.
     */
    private void validatePhone() throws ValidationException {
        String phoneStr = orderPhone.getText().toString().trim();
        phoneStr = StringUtils.formatPhoneForApi(phoneStr);
        boolean correctPhone = phoneStr.length() >= 11;
        if (!correctPhone) {
            toast(R.string.wrong_phone_format);
            throw new ValidationException("not correct phone");
        }
    }

    /**
     * Opens the terms page through IntentUtils.showWebPage.
     */
    static void onTermsLinkClick(PreorderOnLoginActivity activity, View view) {
        IntentUtils.showWebPage(activity, R.color.white, "https://terms.example/dogovor/", false);
    }

    private void validateTermsAndConditions() throws ValidationException {
        boolean checked = termsConditional.isChecked();
        if (!checked) {
            toast(R.string.error_termsandconditions);
            throw new ValidationException("terms and conditions not checked");
        }
    }

    /**
     * Only the explanation dialog's OK sends the order. The failure dialog shares this callback,
     * and its OK does nothing here.
     */
    @Override
    public void onMessageDialogOk(String ftag) {
        if (ftag.equals("FTAG_CREATE_ORDER_WITHOUT_LOGIN_EXPLANATION_DIALOG")) {
            sendOrder();
        }
    }

    @Override
    public void onMessageDialogNegative(String ftag) {
    }

    /**
     * Stores the new session's token, profile id and user type through the client before the order
     * is created. The profile prefetch that follows has its result and error only logged.
     */
    @Override
    public void onNewUserPhoneConfirmed(String token, RegistrationResult registrationResult) {
        int userType = registrationResult.getUserType();
        long profileId = registrationResult.getProfileId();
        torvovioClient.saveLoginUserData(token, profileId, userType);
        doSendOrder();
        addDisposable(torvovioClient.getProfileAndCustomerObs()
                .subscribe(PreorderOnLoginActivity::onProfilePrefetched, PreorderOnLoginActivity::logProfilePrefetchError));
    }

    private static void onProfilePrefetched(ProfileAndCustomer profileAndCustomer) {
        Timber.v("profile and customer prefetched");
    }

    private static void logProfilePrefetchError(Throwable error) {
        Timber.e(error, "profile and customer prefetching failed");
    }

    /**
     * An existing user has confirmed the SMS code, so the order is saved directly.
     */
    @Override
    public void onOldUserPhoneConfirmed() {
        doSendOrder();
    }

    /**
     * Reuses a confirm fragment already in frag_view by updating it, rather than stacking a second
     * one. A newly added fragment goes on the back stack, so Back removes it.
     */
    private void showNewUserConfirmDialog(String token,
                                          String phone,
                                          String contactName,
                                          RegistrationResult registrationResult) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frag_view);
        if (fragment instanceof BothUserPhoneConfirmFragment) {
            BothUserPhoneConfirmFragment bothUserPhoneConfirmFragment = (BothUserPhoneConfirmFragment) fragment;
            bothUserPhoneConfirmFragment.update(token, phone, contactName, registrationResult);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frag_view, BothUserPhoneConfirmFragment.newInstance(
                            token,
                            phone,
                            contactName,
                            registrationResult
                    ), FTAG_NEW_USER_CONFIRM_DIALOG)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Does the same as the new-user variant, but with only the phone, under the old-user tag.
     */
    private void showOldUserConfirmDialog(String phone) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frag_view);
        if (fragment instanceof BothUserPhoneConfirmFragment) {
            BothUserPhoneConfirmFragment bothUserPhoneConfirmFragment = (BothUserPhoneConfirmFragment) fragment;
            bothUserPhoneConfirmFragment.update(phone);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frag_view, BothUserPhoneConfirmFragment.newInstance(
                            phone
                    ), FTAG_OLD_USER_CONFIRM_DIALOG)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Holds the create result between the flatMap and the final subscriber of doSendOrder.
     */
    public static class CreateOrUpdatePreorderData {
        public TorvovioClient.CreateOrUpdatePreorderResult createOrUpdatePreorderResult;
    }

    /**
     * A non-contractor gets a login SMS code request. A WrongLoginOrPasswordException from that
     * request means no account exists, and onLoginCheckFailed routes it to registration.
     */
    private void onLoginCheckResult(String phone, boolean isContractor) {
        if (!isContractor) {
            addDisposable(torvovioClient.requestLoginSmsCode(phone)
                    .subscribe(
                            smsCodeResult -> userExists(phone),
                            loginError -> onLoginCheckFailed(phone, loginError)));
        } else {
            // Contractors can't place a preorder here. The progress dialog closes, the contractor
            // error screen opens, and one second later the phone field is reset.
            dismissDialog(FTAG_SAVING_ORDER_PROGRESS_DIALOG);
            ContractorErrorActivity.start(getActivity());
            new Handler().postDelayed(this::onPhoneFieldReset, 1000);
        }
    }

    /**
     * Any error other than a wrong login shows the generic not-saved message.
     */
    private void onLoginCheckFailed(String phone, Throwable error) {
        if (error instanceof LoginOperation.WrongLoginOrPasswordException) {
            userNotExists(phone);
        } else {
            dismissDialog(FTAG_SAVING_ORDER_PROGRESS_DIALOG);

            String errorMessage = getString(R.string.error_order_not_saved);
            String title = getString(R.string.creating_order_progress_dialog_title);
            MessageDialogFragment.newInstance(title, errorMessage)
                    .show(getSupportFragmentManager(), FTAG_SAVING_ORDER_FAILED_DIALOG
                    );
        }
    }

    /**
     * NotFoundException means the phone is unknown, so registration starts. A too-many-requests
     * error gets its own message, and everything else gets the generic one.
     */
    private void onUserCheckFailed(String phone, Throwable error) {
        if (error instanceof CheckUserExistedOperation.NotFoundException) {
            userNotExists(phone);
        } else {
            final String errorMessage;
            if (error instanceof CheckUserExistedOperation.TooManyRequestsException) {
                errorMessage = getString(R.string.auth_check_user_error);
            } else {
                errorMessage = getString(R.string.error_order_not_saved);
            }
            dismissDialog(FTAG_SAVING_ORDER_PROGRESS_DIALOG);

            String title = getString(R.string.creating_order_progress_dialog_title);
            MessageDialogFragment.newInstance(title, errorMessage)
                    .show(getSupportFragmentManager(), FTAG_SAVING_ORDER_FAILED_DIALOG
                    );
        }
    }

    /**
     * The registration token is passed to the confirm fragment, which reports back through
     * onNewUserPhoneConfirmed.
     */
    private void onUserRegistrationResult(String phone, String contactName, RegistrationResult registrationResult) {
        Timber.i("registration result: " + registrationResult.getToken());
        dismissDialog(FTAG_SAVING_ORDER_PROGRESS_DIALOG);
        showNewUserConfirmDialog(registrationResult.getToken(), phone, contactName, registrationResult);
    }

    /**
     * Only logs the error and closes the progress dialog; no message dialog is shown.
     */
    private void onRegistrationFailed(Throwable registerError) {
        Timber.e(registerError, "registration failed: ");
        dismissDialog(FTAG_SAVING_ORDER_PROGRESS_DIALOG);
    }
}
