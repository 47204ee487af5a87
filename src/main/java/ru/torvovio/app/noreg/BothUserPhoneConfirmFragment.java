/*
 * A screen where the user enters an SMS code sent to a phone number, serving both new users, who
 * confirm a contact against a registration token, and existing users, who log in by phone.
 * Arguments hold the phone, token, name and registration result, and a non-empty name selects the
 * new-user path for both confirm and resend. Clicks validate input, then subscribe to a
 * TorvovioClient call whose static success and error handlers either notify the parent through a
 * listener cast or show an error dialog. An SmsCodeRequestTimer tied to the resend button starts
 * on view creation, after each update and after each successful resend.
 */
package ru.torvovio.app.noreg;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.ValidationException;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.ConfirmOrderOperation;
import ru.torvovio.app.api.LoginOperation;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.contacts.ConfirmContactOperation;
import ru.torvovio.app.api.contacts.RequestConfirmContactCodeResendOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.errors.ThrottledError;
import ru.torvovio.app.api.register.RegistrationResult;
import ru.torvovio.app.database.FilterItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.utils.KeyboardUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.timer.SmsCodeRequestTimer;
import ru.torvovio.app.view.base.activity.BaseActivity;
import ru.torvovio.app.view.base.fragment.BaseFragment;

import timber.log.Timber;

/**
 * Implements MessageDialogFragment.Listener so that dialogs shown through the child fragment
 * manager report OK and negative presses back here by their tag.
 */
@SuppressWarnings({"WeakerAccess", "unused", "UnusedParameters"})
public class BothUserPhoneConfirmFragment
        extends BaseFragment
        implements MessageDialogFragment.Listener {

    // These tags identify dialogs in the child fragment manager. The handlers dismiss the progress
    // dialog by its tag, and onMessageDialogOk acts only on the success tag.
    private static final String FTAG_PHONE_CONFIRM_PROGRESS_DIALOG = "FTAG_PHONE_CONFIRM_PROGRESS_DIALOG";
    private static final String FTAG_PHONE_CONFIRM_SUCCESS_DIALOG = "FTAG_PHONE_CONFIRM_SUCCESS_DIALOG";
    private static final String FTAG_PHONE_CONFIRM_FAILED_DIALOG = "FTAG_PHONE_CONFIRM_FAILED_DIALOG";
    private static final String FTAG_RESEND_CODE_FAILED_DIALOG = "FTAG_RESEND_CODE_FAILED_DIALOG";

    // Argument keys. update() rewrites them inside the existing Bundle, so the getters below
    // always read the latest values.
    private static final String KEY_PHONE = "KEY_PHONE";
    private static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String KEY_NAME = "KEY_NAME";
    private static final String KEY_REG_RESULT = "KEY_REG_RESULT";

    private EditText codeInput;
    private TextView codeResendBtn;

    // Stays null until the injection call in onCreate runs.
    @Inject
    public TorvovioClient torvovioClient;
    private Handler handler;

    // Created in onViewCreated. update() and the resend success handlers call startTimer on it, so
    // they require the view to exist, and onDestroyView unsubscribes it.
    @SuppressWarnings("unused")
    private SmsCodeRequestTimer smsCodeRequestTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before torvovioClient is used by any click handler.
        TorvovioApplication.component().inject(this);

        handler = new Handler();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.phone_confirm_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Stops the timer before the views it was built with are torn down. The field is set in
        // onViewCreated, so this relies on the view having been created.
        smsCodeRequestTimer.unsubscribeTimer();
        super.onDestroyView();
    }

    // Returns null when the key is absent. sendCode and resendCode pass it through validatePhone,
    // which trims it and so needs it to be set.
    private String getPhone() {
        return getArguments().getString(KEY_PHONE, null);
    }

    private String getToken() {
        return getArguments().getString(KEY_TOKEN, null);
    }

    // Returns null when the key is absent or was cleared by update(phone).
    private RegistrationResult getRegistrationResult() {
        return (RegistrationResult) getArguments().getSerializable(KEY_REG_RESULT);
    }

    // A non-empty KEY_NAME marks a new user. newInstance(phone) and update(phone) leave it null,
    // which selects the existing-user login path.
    private boolean isNewUser() {
        return !TextUtils.isEmpty(getArguments().getString(KEY_NAME, null));
    }

    @Override
    public void onMessageDialogNegative(String ftag) {
    }

    // Only OK on the success dialog leads anywhere: it returns to the orders list with the
    // my-orders filter and then finishes this activity. OK on a failure dialog does nothing.
    @Override
    public void onMessageDialogOk(String ftag) {
        switch (ftag) {
            case FTAG_PHONE_CONFIRM_SUCCESS_DIALOG:
                OrdersActivity.backToOrders(getActivity(), true, FilterItem.MY_ORDERS_FILTER.getId());
                getActivity().finish();
                break;
        }
    }

    @SuppressWarnings("WrongConstant")
    @Override
    public void onStart() {
        super.onStart();

        final View view = getView();
        // getView() is null when there is no created view, and in that case no screen-open event
        // is logged.
        if (view == null) return;

        final String screenName = getClass().getSimpleName();
        BaseActivity baseActivity = (BaseActivity) getActivity();

        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The toolbar title is logged as the screen name when the layout has a toolbar, and the
        // class's simple name is logged otherwise.
        Analytics.logOpenScreenEvent(baseActivity, toolbar != null ? toolbar.getTitle() : screenName);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        codeInput = (EditText) view.findViewById(R.id.confirmation_code);

        TextView phoneText = (TextView) view.findViewById(R.id.confirmation_phone);
        View confirmCodeBtn = view.findViewById(R.id.phone_confirmation_button);

        codeResendBtn = (TextView) view.findViewById(R.id.phone_confirmation_resend_code_button);
        // The timer gets both the resend button and the code field. The startTimer call at the end
        // of this method begins the countdown for the first code.
        smsCodeRequestTimer = new SmsCodeRequestTimer(codeResendBtn, codeInput);

        phoneText.setText(getPhone());

        // Shows the keyboard on the code field through the handler created in onCreate.
        KeyboardUtils.showKeyboard(handler, codeInput);

        confirmCodeBtn.setOnClickListener(this::onConfirmClicked);
        codeResendBtn.setOnClickListener(this::onResendClicked);

        smsCodeRequestTimer.startTimer();
    }

    // Switches the screen to a new token, phone, name and result, then restarts the countdown. The
    // name decides the path through isNewUser. This needs existing arguments and a created view.
    public void update(String token, String phone, String name, RegistrationResult regResult) {
        Bundle args = getArguments();
        args.putString(KEY_TOKEN, token);
        args.putString(KEY_PHONE, phone);
        args.putString(KEY_NAME, name);
        args.putSerializable(KEY_REG_RESULT, regResult);

        smsCodeRequestTimer.startTimer();
    }

    // Clears the token, name and result, so isNewUser becomes false and the login path is used for
    // this phone.
    public void update(String phone) {
        Bundle args = getArguments();
        args.putString(KEY_TOKEN, null);
        args.putString(KEY_PHONE, phone);
        args.putString(KEY_NAME, null);
        args.putSerializable(KEY_REG_RESULT, null);

        smsCodeRequestTimer.startTimer();
    }

    public static BothUserPhoneConfirmFragment newInstance(String token, String phone, String name, RegistrationResult regResult) {
        BothUserPhoneConfirmFragment fragment = new BothUserPhoneConfirmFragment();

        Bundle args = new Bundle();
        args.putString(KEY_TOKEN, token);
        args.putString(KEY_PHONE, phone);
        args.putString(KEY_NAME, name);
        args.putSerializable(KEY_REG_RESULT, regResult);

        fragment.setArguments(args);
        return fragment;
    }

    // Only the phone is stored. The other getters return null and isNewUser is false, so this
    // instance always uses the existing-user login.
    public static BothUserPhoneConfirmFragment newInstance(String phone) {
        BothUserPhoneConfirmFragment fragment = new BothUserPhoneConfirmFragment();

        Bundle args = new Bundle();
        args.putString(KEY_PHONE, phone);

        fragment.setArguments(args);
        return fragment;
    }

    private void onConfirmClicked(View view) {
        sendCode();
    }

    // Runs after a successful new-user resend. It restarts the countdown and restores full alpha,
    // so onResendClicked accepts taps again.
    @SuppressWarnings("WeakerAccess")
    static void onResendCodeSent(BothUserPhoneConfirmFragment fragment, String contact) throws Exception {
        fragment.smsCodeRequestTimer.startTimer();
        fragment.codeResendBtn.setAlpha(1f);
    }

    private void onResendClicked(View view) {
        // Alpha works as an in-flight flag: 0.5 marks a pending resend, and the resend success and
        // error handlers set it back to 1, so taps are ignored until then.
        if (view.getAlpha() != 1f) {
            return;
        }

        view.setAlpha(0.5f);
        resendCode();
    }

    @SuppressWarnings("WeakerAccess")
    static void showResendCodeError(BothUserPhoneConfirmFragment fragment, Throwable error) throws Exception {
        fragment.codeResendBtn.setAlpha(1f);

        String title = fragment.getContext().getString(R.string.resend_phone_confirm_code_error_dialog_title);
        String message = fragment.getContext().getString(R.string.resend_phone_confirm_code_error_dialog_message);

        if (error instanceof DetailedError) {
            message = error.getMessage();
        } else if (error instanceof ThrottledError) {
            message = fragment.getContext().getString(R.string.resend_phone_confirm_code_new_user_throttled_message);
        }

        MessageDialogFragment.newInstance(title, message)
                .show(fragment.getChildFragmentManager(), FTAG_RESEND_CODE_FAILED_DIALOG);

        Timber.e(error, "error resending  order cofirmation code");
    }

    static void onLoginResendCodeSent(BothUserPhoneConfirmFragment fragment, Object response) throws Exception {
        fragment.smsCodeRequestTimer.startTimer();
        fragment.codeResendBtn.setAlpha(1f);
    }

    // Shows the same dialog as the new-user resend error, but without a throttling branch, so only
    // a DetailedError changes the generic message.
    static void showLoginResendError(BothUserPhoneConfirmFragment fragment, Throwable error) throws Exception {
        fragment.codeResendBtn.setAlpha(1f);

        String title = fragment.getContext().getString(R.string.resend_phone_confirm_code_error_dialog_title);
        String message = fragment.getContext().getString(R.string.resend_phone_confirm_code_error_dialog_message);

        if (error instanceof DetailedError) {
            message = error.getMessage();
        }

        MessageDialogFragment.newInstance(title, message)
                .show(fragment.getChildFragmentManager(), FTAG_RESEND_CODE_FAILED_DIALOG);

        Timber.e(error, "error resending  order cofirmation code");
    }

    // Dismisses the progress dialog, then hands control to the parent. The parent must implement
    // OldUserPhoneConfirmFragment.Listener, or the cast throws.
    static void onOldUserLoginConfirmed(BothUserPhoneConfirmFragment fragment, LoginOperation.Result response) throws Exception {
        fragment.dismissDialog(FTAG_PHONE_CONFIRM_PROGRESS_DIALOG);
        ((OldUserPhoneConfirmFragment.Listener) fragment.getParent()).onOldUserPhoneConfirmed();
    }

    // Dismisses the progress dialog, logs the failure to analytics and shows the failure dialog.
    // Throttling here is detected through ConfirmOrderOperation.ThrottledError, not the
    // errors-package ThrottledError used for resends.
    static void showOldUserConfirmError(BothUserPhoneConfirmFragment fragment, Throwable error) throws Exception {
        fragment.dismissDialog(FTAG_PHONE_CONFIRM_PROGRESS_DIALOG);

        Analytics.logPhoneConfirmFailed(fragment.getContext());

        String title = fragment.getContext().getString(R.string.phone_confirm_error_dialog_title);
        String message = fragment.getContext().getString(R.string.phone_confirm_error_dialog_message);

        if (error instanceof DetailedError) {
            message = error.getMessage();
        } else if (error instanceof ConfirmOrderOperation.ThrottledError) {
            message = fragment.getContext().getString(R.string.phone_confirmation_throttled_message);
        }

        MessageDialogFragment.newInstance(title, message)
                .show(fragment.getChildFragmentManager(), FTAG_PHONE_CONFIRM_FAILED_DIALOG);

        Timber.e(error, "error confirming phone contact");
    }

    // Logs success, then passes the token and registration result, read back from the arguments,
    // to a parent that implements NewUserPhoneConfirmFragment.Listener.
    static void onNewUserCodeConfirmed(BothUserPhoneConfirmFragment fragment, String response) throws Exception {
        Analytics.logPhoneConfirmed(fragment.getContext());

        fragment.dismissDialog(FTAG_PHONE_CONFIRM_PROGRESS_DIALOG);
        ((NewUserPhoneConfirmFragment.Listener) fragment.getParent()).onNewUserPhoneConfirmed(fragment.getToken(), fragment.getRegistrationResult());
    }

    static void showNewUserConfirmError(BothUserPhoneConfirmFragment fragment, Throwable error) throws Exception {

        fragment.dismissDialog(FTAG_PHONE_CONFIRM_PROGRESS_DIALOG);

        Analytics.logPhoneConfirmFailed(fragment.getContext());

        String title = fragment.getContext().getString(R.string.phone_confirm_error_dialog_title);
        String message = fragment.getContext().getString(R.string.phone_confirm_error_dialog_message);

        // Example: a DetailedError whose message is exactly the mismatch text shows the localized
        // wrong-code string, while any other detailed message is shown as the server sent it.
        if (error instanceof DetailedError) {
            message = error.getMessage();

            // серверное сообщение о неверном коде заменяем локализованным
            if ("Verification code does not match".equals(message)) {
                message = fragment.getString(R.string.registration_wrong_confirmation_code_error);
            }
        } else if (error instanceof ConfirmOrderOperation.ThrottledError) {
            message = fragment.getContext().getString(R.string.phone_confirmation_throttled_message);
        }

        MessageDialogFragment.newInstance(title, message)
                .show(fragment.getChildFragmentManager(), FTAG_PHONE_CONFIRM_FAILED_DIALOG);

        Timber.e(error, "error confirming phone contact");
    }

    // A validation failure shows a toast and throws before the progress dialog appears, so the
    // catch leaves no dialog or request behind. On the valid path the dialog is shown first, and
    // every handler dismisses it by its tag.
    private void sendCode() {
        try {
            validatePhone();
            validateCode();

            ProgressDialogFragment.newInstance(getContext().getString(R.string.phone_confirm_progress_dialog_title))
                    .show(getChildFragmentManager(), FTAG_PHONE_CONFIRM_PROGRESS_DIALOG);

            String code = codeInput.getText().toString();

            // New users confirm the phone contact against their registration token. The work runs
            // on torvovioClient.scheduler() and the callbacks are delivered on the main thread.
            if (isNewUser()) {
                addViewSubscription(torvovioClient.confirmContact(getToken(), ConfirmContactOperation.CONTACT_TYPE_PHONE, getPhone(), code, true, "replace_primary")
                        .delaySubscription(2, TimeUnit.SECONDS) // задержка перед запросом
                        .subscribeOn(torvovioClient.scheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onNewUserCodeConfirmed(this, response), error -> showNewUserConfirmError(this, error))

                );
            } else {
                // Existing users log in with phone and code. Only the delay is given the
                // main-thread scheduler and no observeOn is added, so the thread the callbacks run
                // on depends on the stream loginByPhoneObs returns.
                addViewSubscription(torvovioClient.loginByPhoneObs(getPhone(), code)
                        .delaySubscription(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(response -> onOldUserLoginConfirmed(this, response), error -> showOldUserConfirmError(this, error))
                );
            }
        } catch (ValidationException e) {
            Timber.e(e, "validation of input failed");
        }
    }

    // Only the phone is validated, so the code field may be empty. New users ask for the contact
    // code to be resent with their token, and existing users ask for a fresh login SMS.
    private void resendCode() {
        try {
            validatePhone();

            if (isNewUser()) {
                addViewSubscription(torvovioClient.requestConfirmContactCodeResend(getToken(), RequestConfirmContactCodeResendOperation.CONTACT_TYPE_PHONE, getPhone())
                        .subscribeOn(torvovioClient.scheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(contact -> onResendCodeSent(this, contact), error -> showResendCodeError(this, error))

                );
            } else {
                // No schedulers are applied here, so the callbacks run on whatever thread the
                // stream from requestLoginSmsCode emits on.
                addViewSubscription(torvovioClient.requestLoginSmsCode(getPhone()).subscribe(response -> onLoginResendCodeSent(this, response), error -> showLoginResendError(this, error)));
            }
        } catch (ValidationException e) {
            Timber.e(e, "validation of input failed");
        }
    }

    // Formats the trimmed phone for the API and rejects any result shorter than 11 characters with
    // a toast. The thrown ValidationException is caught by the caller, which only logs it.
    private void validatePhone() throws ValidationException {
        String phone = getPhone();
        final String phoneApi = StringUtils.formatPhoneForApi(phone.trim());

        if (phoneApi.length() < 11) {
            toast(R.string.wrong_phone_format);
            throw new ValidationException("not correct phone");
        }
    }

    private void validateCode() throws ValidationException {
        // codeInput.length() counts the characters in the field, so only an empty field is
        // rejected, and any other input is sent exactly as typed.
        if (codeInput.length() == 0) {
            toast(R.string.enter_phone_confirmation_code_toast);
            throw new ValidationException("code not entered");
        }
    }
}
