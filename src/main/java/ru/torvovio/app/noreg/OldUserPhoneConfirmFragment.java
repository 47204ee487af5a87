/*
 * Lets a returning user confirm a phone number by sending a typed SMS code to the login endpoint,
 * or ask for a new code. onCreateView reads the phone and token from the arguments built by
 * newInstance. It also wires the toolbar back arrow and the confirm and resend buttons, and starts
 * a resend timer bound to the resend button and code input. Sending validates the input, shows a
 * tagged progress dialog and adds the RxJava subscription through addViewSubscription, so the
 * result handlers can dismiss that dialog by tag. A successful login pops the fragment and
 * notifies the parent through Listener, while failures show a message dialog.
 */
package ru.torvovio.app.noreg;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.database.FilterItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.utils.KeyboardUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.timer.SmsCodeRequestTimer;
import ru.torvovio.app.view.base.activity.BaseActivity;
import ru.torvovio.app.view.base.fragment.BaseFragment;

public class OldUserPhoneConfirmFragment extends BaseFragment implements MessageDialogFragment.Listener {


    /**
     * Tags for dialogs shown on the child fragment manager; the handlers dismiss progress dialogs
     * by these tags and onMessageDialogOk compares its argument against them.
     */
    public static final String FTAG_PHONE_CONFIRM_FAILED_DIALOG = "FTAG_PHONE_CONFIRM_FAILED_DIALOG";
    public static final String FTAG_PHONE_CONFIRM_PROGRESS_DIALOG = "FTAG_PHONE_CONFIRM_PROGRESS_DIALOG";
    public static final String FTAG_PHONE_CONFIRM_SUCCESS_DIALOG = "FTAG_PHONE_CONFIRM_SUCCESS_DIALOG";
    public static final String FTAG_RESEND_CODE_FAILED_DIALOG = "FTAG_RESEND_CODE_FAILED_DIALOG";
    public static final String FTAG_RESEND_CODE_PROGRESS_DIALOG = "FTAG_RESEND_CODE_PROGRESS_DIALOG";
    public static final String FTAG_RESEND_CODE_SUCCESS_DIALOG = "FTAG_RESEND_CODE_SUCCESS_DIALOG";
    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    public static final String KEY_PHONE = "KEY_PHONE";
    public static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String TAG = "OldUserConfirmFrag";
    /**
     * Set by the members injector when onCreate calls inject; every send or resend request goes
     * through it.
     */
    @Inject
    public TorvovioClient torvovioClient;
    private EditText codeInput;
    private TextView codeResendBtn;
    /**
     * Created in onCreate and handed to KeyboardUtils when the view is built.
     */
    private Handler handler;
    private String phone;
    /**
     * Created anew for each view, started on view creation and after each successful resend, and
     * unsubscribed in onDestroyView.
     */
    private SmsCodeRequestTimer smsCodeRequestTimer;
    private String token;

    /**
     * Values go through the arguments bundle rather than fields, so the system can restore them
     * when it recreates the fragment.
     */
    public static OldUserPhoneConfirmFragment newInstance(String token, String phone) {
        Bundle args = new Bundle();
        args.putString(KEY_PHONE, phone);
        args.putString(KEY_TOKEN, token);
        OldUserPhoneConfirmFragment fragment = new OldUserPhoneConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * In the customer flavour the phone is validated first, and a failure throws before any
     * request; in other flavours a progress dialog is shown instead. Either way a new login SMS
     * code is requested for phone, with results going to onResendSuccess or onResendError.
     */
    private void resendCode() {
        try {
            if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
                validatePhone();
            } else {
                ProgressDialogFragment.newInstance(getString(R.string.resend_phone_confirm_code_progress_dialog_title)).show(getChildFragmentManager(), FTAG_RESEND_CODE_PROGRESS_DIALOG);
            }
            addViewSubscription(
                    torvovioClient.requestLoginSmsCode(phone).subscribe(response -> onResendSuccess(response), error -> onResendError(((Throwable) error)))
            );

        } catch (ValidationException e) {
            // The user was already told through the toast in validatePhone; here the failure is
            // only logged.
            Log.e(TAG, "validation of input failed", e);
        }
    }

    /**
     * Validation runs phone (customer flavour only) then code; the first failure throws, so
     * neither the progress dialog nor the request happens.
     */
    private void sendCode() {
        String code;
        try {
            if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
                validatePhone();
            }
            validateCode();
            // Shown before subscribing so onSendSuccess and onSendError can dismiss it by its tag.
            ProgressDialogFragment.newInstance(getContext().getString(R.string.phone_confirm_progress_dialog_title)).show(getChildFragmentManager(), FTAG_PHONE_CONFIRM_PROGRESS_DIALOG);
            code = codeInput.getText().toString();
            // delaySubscription holds the login call back by 2 seconds on the main thread, so the
            // progress dialog is visible for at least that long before the request starts.
            addViewSubscription(
                    torvovioClient.loginByPhoneObs(phone, code).delaySubscription(2L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).
                    subscribe(response -> onSendSuccess(response), error -> onSendError(((Throwable) error)))

            );
        } catch (ValidationException e2) {
            Log.e(TAG, "validation of input failed", e2);
        }

    }

    /**
     * Removes this fragment from the back stack synchronously.
     */
    private void onBackClick(View view) {
        getFragmentManager().popBackStackImmediate();
    }

    private void onSendClick(View view) {
        sendCode();
    }

    private void onResendClick(View view) {
        resendCode();
    }

    /**
     * Dismisses the progress dialog and pops this fragment, then notifies the parent; the object
     * returned by getParent() must implement Listener, or the cast throws ClassCastException.
     */
    private void onSendSuccess(LoginOperation.Result response) throws Exception {
        dismissDialog(FTAG_PHONE_CONFIRM_PROGRESS_DIALOG);
        getFragmentManager().popBackStack();
        ((Listener) getParent()).onOldUserPhoneConfirmed();
    }

    /**
     * The message starts as the generic error text. A DetailedError replaces it with the server's
     * message, and a ThrottledError replaces it with the throttling text. The failure is also
     * reported to analytics and logged.
     */
    private void onSendError(Throwable error) throws Exception {
        String message;
        dismissDialog(FTAG_PHONE_CONFIRM_PROGRESS_DIALOG);
        Analytics.logPhoneConfirmFailed(getContext());
        String title = getContext().getString(R.string.phone_confirm_error_dialog_title);
        message = getContext().getString(R.string.phone_confirm_error_dialog_message);
        if (error instanceof DetailedError) {
            message = error.getMessage();
        } else if (error instanceof ConfirmOrderOperation.ThrottledError) {
            message = getContext().getString(R.string.phone_confirmation_throttled_message);
        }
        MessageDialogFragment.newInstance(title,
                message, getString(R.string.dialog_button_ok), null, Boolean.TRUE)
                .show(getChildFragmentManager(), FTAG_PHONE_CONFIRM_FAILED_DIALOG);
        Log.e(TAG, "error confirming phone contact", error);
    }

    /**
     * Restarting the timer starts the resend cooldown again for the new code.
     */
    private void onResendSuccess(Object response) throws Exception {
        smsCodeRequestTimer.startTimer();
        dismissDialog(FTAG_RESEND_CODE_PROGRESS_DIALOG);
        MessageDialogFragment.newInstance(getString(R.string.resend_phone_confirm_code_success_dialog_title),
                getString(R.string.resend_phone_confirm_code_success_dialog_message),
                getString(R.string.resend_phone_confirm_code_success_dialog_ok_btn), null, Boolean.FALSE)
                .show(getChildFragmentManager(), FTAG_RESEND_CODE_SUCCESS_DIALOG);
    }

    /**
     * A DetailedError's message is shown as is, except the server text "Verification code does not
     * match", which is replaced by the localized wrong-code string; other errors keep the generic
     * message.
     */
    private void onResendError(Throwable error) throws Exception {
        dismissDialog(FTAG_RESEND_CODE_PROGRESS_DIALOG);
        String title = getContext().getString(R.string.resend_phone_confirm_code_error_dialog_title);
        String message = getContext().getString(R.string.resend_phone_confirm_code_error_dialog_message);
        if (error instanceof DetailedError) {
            message = error.getMessage();
            if ("Verification code does not match".equals(message)) {
                message = getString(R.string.registration_wrong_confirmation_code_error);
            }
        }
        MessageDialogFragment.newInstance(title, message).show(getChildFragmentManager(), FTAG_RESEND_CODE_FAILED_DIALOG);
        Log.e(TAG, "error resending  order cofirmation code", error);
    }

    /**
     * The phone is trimmed and formatted for the API; a result of fewer than 11 characters shows a
     * toast and then throws, so callers stop.
     */
    private void validatePhone() throws ValidationException {
        if (StringUtils.formatPhoneForApi(phone.trim()).length() < 11) {
            toast(R.string.wrong_phone_format);
            throw new ValidationException("not correct phone");
        }
    }
    /**
     * Rejects only empty input; whitespace still counts as entered text.
     */
    private void validateCode() throws ValidationException {
        if (codeInput.length() == 0) {
            toast(R.string.enter_phone_confirmation_code_toast);
            throw new ValidationException("code not entered");
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView enables the buttons that use
        // torvovioClient.
        TorvovioApplication.component().inject(this);
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        final View root = inflater.inflate(R.layout.phone_confirm_fragment, container, false);
        // Read again on every view creation, so the phone and token come from the arguments rather
        // than from state kept across views.
        phone = getArguments().getString(KEY_PHONE);
        token = getArguments().getString(KEY_TOKEN);

        final Toolbar toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.phone_confirmation_fragment_title);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationContentDescription(R.string.abc_action_bar_up_description);
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));

        ((TextView) root.findViewById(R.id.confirmation_info)).setText(getString(R.string.confirmation_code_sent_to, phone));

        codeInput = (EditText) root.findViewById(R.id.confirmation_code);
        KeyboardUtils.showKeyboard(handler, codeInput);

        View confirmButton = root.findViewById(R.id.phone_confirmation_button);
        confirmButton.setOnClickListener(view -> onSendClick(view));

        codeResendBtn = (TextView) root.findViewById(R.id.phone_confirmation_resend_code_button);
        codeResendBtn.setOnClickListener(view -> onResendClick(view));

        // The timer receives this view's button and input, so it is rebuilt with each new view
        // rather than kept from an earlier one.
        smsCodeRequestTimer = new SmsCodeRequestTimer(codeResendBtn, codeInput);
        smsCodeRequestTimer.startTimer();

        return root;
    }

    @Override
    public void onDestroyView() {
        // Paired with startTimer in onCreateView and called before the superclass tears the view
        // down.
        smsCodeRequestTimer.unsubscribeTimer();
        super.onDestroyView();
    }

    @Override
    public void onMessageDialogOk(String ftag) {
        if (ftag.equals(FTAG_PHONE_CONFIRM_SUCCESS_DIALOG)) {
            OrdersActivity.backToOrders(getContext(), true, FilterItem.MY_ORDERS_FILTER.getId());
            getActivity().finish();
        }
    }

    @Override
    public void onMessageDialogNegative(String ftag) {

    }

    @Override
    public void onStart() {
        super.onStart();

        // Without a view there is no toolbar to read, so no screen event is logged.
        final View root = getView();
        if (root == null) {
            return;
        }
        final CharSequence title = getClass().getSimpleName();
        BaseActivity activity = (BaseActivity) getActivity();
        Toolbar toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        // Logs the toolbar title as the screen name, falling back to the class's simple name when
        // no toolbar is found.
        Analytics.logOpenScreenEvent(activity, toolbar != null ? toolbar.getTitle() : title);
    }

    /**
     * The parent must implement this; onSendSuccess calls it after a successful login.
     */
    public interface Listener {
        void onOldUserPhoneConfirmed();
    }

}
