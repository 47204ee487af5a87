/*
 * Runs the phone-confirmation step for a new user: the user types the SMS code, and the screen
 * sends it or asks for a new code through torvovioClient. newInstance puts the token, phone, name
 * and registration result into the arguments. onCreate injects the client and makes the handler.
 * onCreateView reads the arguments back, wires the buttons and starts the resend timer. Each
 * request shows progress and message dialogs tagged with the FTAG constants on the child fragment
 * manager. A confirmed code pops this fragment and hands the token and regResult to the parent
 * Listener.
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
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.contacts.ConfirmContactOperation;
import ru.torvovio.app.api.contacts.RequestConfirmContactCodeResendOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.errors.ThrottledError;
import ru.torvovio.app.api.register.RegistrationResult;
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

/**
 * Dialog button callbacks arrive here with the ftag the dialog was shown under, so these tags must
 * stay unique within the child fragment manager.
 */
public class NewUserPhoneConfirmFragment extends BaseFragment implements MessageDialogFragment.Listener {
  private static final String TAG = "NewUserConfirmFrag";

  /**
   * These argument keys are written by newInstance and read back in onCreateView, so both sides
   * must use the same constant.
   */
  public static final String KEY_TOKEN = "KEY_TOKEN";
  public static final String KEY_PHONE = "KEY_PHONE";
  public static final String KEY_NAME = "KEY_NAME";
  public static final String KEY_REG_RESULT = "KEY_REG_RESULT";
  /**
   * dismissDialog closes a progress dialog by looking it up under the same tag used to show it.
   */
  public static final String FTAG_PHONE_CONFIRM_FAILED_DIALOG = "FTAG_PHONE_CONFIRM_FAILED_DIALOG";
  public static final String FTAG_PHONE_CONFIRM_SUCCESS_DIALOG = "FTAG_PHONE_CONFIRM_SUCCESS_DIALOG";
  public static final String FTAG_PHONE_CONFIRM_PROGRESS_DIALOG = "FTAG_PHONE_CONFIRM_PROGRESS_DIALOG";
  public static final String FTAG_RESEND_CODE_FAILED_DIALOG = "FTAG_RESEND_CODE_FAILED_DIALOG";
  public static final String FTAG_RESEND_CODE_SUCCESS_DIALOG = "FTAG_RESEND_CODE_SUCCESS_DIALOG";
  public static final String FTAG_RESEND_CODE_PROGRESS_DIALOG = "FTAG_RESEND_CODE_PROGRESS_DIALOG";

  /**
   * These fields are null until onCreateView copies them from the arguments, and both requests
   * read token and phone.
   */
  private String token;
  private String phone;
  private String name;
  private RegistrationResult regResult;

  private EditText codeInput;
  private TextView codeResendBtn;
  /**
   * The timer is rebuilt for each view around its resend button and code input. It starts on view
   * creation and again after every accepted resend, and is unsubscribed in onDestroyView.
   */
  private SmsCodeRequestTimer smsCodeRequestTimer;

  private Handler handler;
  /**
   * The field is public because the members injector assigns it directly rather than through a
   * setter.
   */
  @Inject public TorvovioClient torvovioClient;

  /**
   * Values go into the arguments bundle rather than fields, so they survive when the framework
   * recreates the fragment. regResult is stored with putSerializable.
   */
  public static NewUserPhoneConfirmFragment newInstance(String token, String phone, String name,
                                                        RegistrationResult regResult) {
    Bundle args = new Bundle();
    args.putString(KEY_PHONE, phone);
    args.putString(KEY_TOKEN, token);
    args.putString(KEY_NAME, name);
    args.putSerializable(KEY_REG_RESULT, regResult);

    NewUserPhoneConfirmFragment fragment = new NewUserPhoneConfirmFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * sendCode casts getParent() to this interface, so a parent that does not implement it fails
   * with ClassCastException after the phone is confirmed.
   */
  public interface Listener {
    void onNewUserPhoneConfirmed(String token, RegistrationResult regResult);
  }

  /**
   * Only the confirm-success tag does anything: it opens the orders screen filtered by
   * MY_ORDERS_FILTER and finishes the host activity. Every other tag is ignored. Because equals is
   * called on ftag, it must be non-null.
   */
  @Override public void onMessageDialogOk(String ftag) {
    if (ftag.equals(FTAG_PHONE_CONFIRM_SUCCESS_DIALOG)) {
      OrdersActivity.backToOrders(getContext(), true, FilterItem.MY_ORDERS_FILTER.getId());
      getActivity().finish();
    }
  }

  @Override public void onMessageDialogNegative(String ftag) {

  }

  /**
   * In the customer flavour the phone is validated and no progress dialog is shown; otherwise a
   * progress dialog appears first. A failed validation is only logged, and no request is sent.
   */
  private void resendCode() {
    try {
      if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
        validatePhone();
      } else {
        ProgressDialogFragment.newInstance(getString(R.string.resend_phone_confirm_code_progress_dialog_title))
                              .show(getChildFragmentManager(), FTAG_RESEND_CODE_PROGRESS_DIALOG);
      }

      // The subscription is tied to the view through addViewSubscription. Results are observed on
      // the main thread because both callbacks touch dialogs and views.
      addViewSubscription(torvovioClient.requestConfirmContactCodeResend(
          token, RequestConfirmContactCodeResendOperation.CONTACT_TYPE_PHONE, phone)
                                         .subscribeOn(torvovioClient.scheduler())
                                         .observeOn(AndroidSchedulers.mainThread())
                                         .subscribe(result -> {
                                           // The countdown restarts only after the server accepts
                                           // the resend, so a failed request leaves the current
                                           // countdown as it is.
                                           smsCodeRequestTimer.startTimer();
                                           dismissDialog(FTAG_RESEND_CODE_PROGRESS_DIALOG);
                                           MessageDialogFragment.newInstance(
                                                                    getString(R.string.resend_phone_confirm_code_success_dialog_title),
                                                                    getString(R.string.resend_phone_confirm_code_success_dialog_message),
                                                                    getString(R.string.resend_phone_confirm_code_success_dialog_ok_btn),
                                                                    null, Boolean.FALSE)
                                                                .show(getChildFragmentManager(),
                                                                    FTAG_RESEND_CODE_SUCCESS_DIALOG);
                                         }, error -> {
                                           dismissDialog(FTAG_RESEND_CODE_PROGRESS_DIALOG);
                                           String title = getContext().getString(
                                               R.string.resend_phone_confirm_code_error_dialog_title);
                                           String message = getContext().getString(
                                               R.string.resend_phone_confirm_code_error_dialog_message);
                                           // The server's own text is used for a DetailedError, a
                                           // fixed throttling text for a ThrottledError, and the
                                           // generic message for anything else.
                                           if (error instanceof DetailedError) {
                                             message = error.getMessage();
                                           } else if (error instanceof ThrottledError) {
                                             message = getContext().getString(
                                                 R.string.resend_phone_confirm_code_new_user_throttled_message);
                                           }

                                           MessageDialogFragment.newInstance(title, message)
                                                                .show(getChildFragmentManager(),
                                                                    FTAG_RESEND_CODE_FAILED_DIALOG);
                                           Log.e(TAG, "error resending  order cofirmation code",
                                                 error);
                                         }));
    } catch (ValidationException e) {
      Log.e(TAG, "validation of input failed", e);
    }
  }

  /**
   * An empty code input shows a toast and throws, which aborts sendCode before any dialog or
   * request.
   */
  private void validateCode() throws ValidationException {
    if (codeInput.length() == 0) {
      toast(R.string.enter_phone_confirmation_code_toast);
      throw new ValidationException("code not entered");
    }
  }

  private void validatePhone() throws ValidationException {
    // phone must be non-null because trim is called on it. It is rejected when
    // StringUtils.formatPhoneForApi returns fewer than 11 characters.
    if(StringUtils.formatPhoneForApi(phone.trim()).length() < 11){
      toast(R.string.wrong_phone_format);
      throw new ValidationException("not correct phone");
    }
  }


  /**
   * The steps run in a fixed order: check the phone (customer flavour only), check the code, show
   * progress, then send. Any validation failure stops before the progress dialog appears.
   */
  private void sendCode() {
    try {
      if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
        validatePhone();
      }
      validateCode();
      ProgressDialogFragment.newInstance(getString(R.string.phone_confirm_progress_dialog_title))
                            .show(getChildFragmentManager(), FTAG_PHONE_CONFIRM_PROGRESS_DIALOG);

      addViewSubscription(torvovioClient.confirmContact(token,
          ConfirmContactOperation.CONTACT_TYPE_PHONE, phone, codeInput.getText().toString(), true,
          "replace_primary")
                                         .delaySubscription(2, TimeUnit.SECONDS)
                                         .subscribeOn(torvovioClient.scheduler())
                                         .observeOn(AndroidSchedulers.mainThread())
                                         .subscribe(result -> {
                                           Analytics.logPhoneConfirmed(getContext());
                                           dismissDialog(FTAG_PHONE_CONFIRM_PROGRESS_DIALOG);
                                           // This fragment is popped before the parent is
                                           // notified, and the parent receives the token and
                                           // regResult taken from the arguments.
                                           getFragmentManager().popBackStack();
                                           final Listener parent = (Listener) getParent();
                                           parent.onNewUserPhoneConfirmed(token, regResult);
                                         }, error -> {
                                           dismissDialog(FTAG_PHONE_CONFIRM_PROGRESS_DIALOG);
                                           Analytics.logPhoneConfirmFailed(getContext());
                                           String title =
                                               getContext().getString(R.string.phone_confirm_error_dialog_title);
                                           String message =
                                               getContext().getString(R.string.phone_confirm_error_dialog_message);
                                           if (error instanceof DetailedError) {
                                             message = error.getMessage();
                                             // Only this exact server text is replaced by the
                                             // localized wrong-code string; any other
                                             // DetailedError message is shown as received.
                                             if ("Verification code does not match".equals(
                                                 message)) {
                                               message = getString(
                                                   R.string.registration_wrong_confirmation_code_error);
                                             }
                                           } else if (error instanceof ConfirmOrderOperation.ThrottledError) {
                                             message = getContext().getString(
                                                 R.string.phone_confirmation_throttled_message);
                                           }
                                           MessageDialogFragment.newInstance(title, message)
                                                                .show(getChildFragmentManager(),
                                                                    FTAG_PHONE_CONFIRM_FAILED_DIALOG);
                                           Log.e(TAG, "error confirming phone contact", error);
                                         }));
    } catch (ValidationException e) {
      Log.e(TAG, "validation of input failed", e);
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The client must be injected before any request. Both requests read torvovioClient.
    TorvovioApplication.component().inject(this);
    // The no-argument Handler binds to the looper of the thread running onCreate, and onCreateView
    // passes it to showKeyboard.
    handler = new Handler();
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    View view = inflater.inflate(R.layout.phone_confirm_fragment, container, false);
    // The arguments are re-read every time a view is created, so the fields always match what
    // newInstance stored.
    phone = getArguments().getString(KEY_PHONE);
    token = getArguments().getString(KEY_TOKEN);
    name = getArguments().getString(KEY_NAME);
    regResult = (RegistrationResult) getArguments().getSerializable(KEY_REG_RESULT);
    Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.phone_confirmation_fragment_title);
    toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
    toolbar.setNavigationContentDescription(R.string.abc_action_bar_up_description);
    // The back arrow pops this fragment immediately instead of scheduling the pop.
    toolbar.setNavigationOnClickListener(v -> getFragmentManager().popBackStackImmediate());
    TextView confirmationInfo = (TextView) view.findViewById(R.id.confirmation_info);
    confirmationInfo.setText(getString(R.string.confirmation_code_sent_to, phone));
    codeInput = (EditText) view.findViewById(R.id.confirmation_code);
    KeyboardUtils.showKeyboard(handler, codeInput);
    view.findViewById(R.id.phone_confirmation_button).setOnClickListener(v -> sendCode());
    codeResendBtn = (TextView) view.findViewById(R.id.phone_confirmation_resend_code_button);
    codeResendBtn.setOnClickListener((v) -> resendCode());
    // The timer receives the resend button and code input it controls, and starts counting as soon
    // as the screen appears.
    smsCodeRequestTimer = new SmsCodeRequestTimer(codeResendBtn, codeInput);
    smsCodeRequestTimer.startTimer();

    return view;
  }

  @Override
  public void onDestroyView() {
    // The timer was built around this view's widgets, so it is stopped before the view is torn
    // down.
    smsCodeRequestTimer.unsubscribeTimer();
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();

    final View view = getView();
    if (view == null) {
      return;
    }

    CharSequence title = this.getClass().getSimpleName();
    BaseActivity activity = (BaseActivity) getActivity();
    Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    if(toolbar != null){
      title = toolbar.getTitle();
    }
    Analytics.logOpenScreenEvent(activity, title);
  }

}
