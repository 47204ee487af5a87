/*
 * Screen where a customer enters the code that confirms an order, with an option to request the
 * code again. A successful confirmation logs the user in as a customer, saving the profile id,
 * token and user type to settings, fetches the profile, and shows a success dialog. Tapping OK on
 * that dialog returns to the orders list and finishes the activity. Each network action shows a
 * progress dialog under a fixed tag. The matching success or error handler dismisses that dialog
 * and shows a message dialog under its own tag, and onMessageDialogOk then uses that tag to decide
 * what to do.
 */
package ru.torvovio.app.order;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.ValidationException;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.ConfirmOrderOperation;
import ru.torvovio.app.api.LoginOperation;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.ResendConfirmOrderCodeOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.FilterItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.database.UserType;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.view.base.activity.BaseActivity;
import ru.torvovio.app.view.base.fragment.BaseFragment;

public class OrderConfirmFragment extends BaseFragment implements MessageDialogFragment.Listener {
  public static final String KEY_EMAIL = "KEY_EMAIL";
  public static final String KEY_ORDER_ID = "KEY_ORDER_ID";

  /**
   * Dialog tags are shared by show, dismissDialog and onMessageDialogOk, so renaming one has to be
   * done in all three places.
   */
  public static final String FTAG_ORDER_CONFIRM_SUCCESS_DIALOG = "FTAG_ORDER_CONFIRM_SUCCESS_DIALOG";
  public static final String FTAG_ORDER_CONFIRM_FAILED_DIALOG = "FTAG_ORDER_CONFIRM_FAILED_DIALOG";
  public static final String FTAG_ORDER_CONFIRM_PROGRESS_DIALOG
          = "FTAG_ORDER_CONFIRM_PROGRESS_DIALOG";
  public static final String FTAG_RESEND_CODE_SUCCESS_DIALOG
          = "FTAG_RESEND_CODE_SUCCESS_DIALOG";
  public static final String FTAG_RESEND_CODE_FAILED_DIALOG
          = "FTAG_RESEND_CODE_FAILED_DIALOG";
  public static final String FTAG_RESEND_CODE_PROGRESS_DIALOG
          = "FTAG_RESEND_CODE_PROGRESS_DIALOG";
  private static final String TAG = "OrderConfirmFragment";
  @Inject public Settings settings;
  @Inject public TorvovioClient torvovioClient;
  private EditText codeInput;
  /**
   * Read from the arguments in onCreateView, so it is only valid once the view exists.
   */
  private long orderId;

  public OrderConfirmFragment() {
  }

  /**
   * The progress dialog is shown after validation. The request chain confirms the code, logs in
   * with the result, then fetches the profile.
   */
  private void sendCode() {
    try {
      // Validation runs before the progress dialog appears, so an empty code never leaves a
      // spinner on screen.
      validate();
      ProgressDialogFragment
              .newInstance(getContext().getString(R.string.order_confirm_progress_dialog_title))
              .show(getChildFragmentManager(), FTAG_ORDER_CONFIRM_PROGRESS_DIALOG);
      addViewSubscription(torvovioClient.confirmOrder(orderId, codeInput.getText().toString())
              .flatMap(loginResult -> loginAndFetchProfile(loginResult))
              .subscribeOn(torvovioClient.scheduler())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::showSendSuccess, this::showSendError));
    } catch (ValidationException e) {
      // The toast was already shown by validate, so nothing more is needed here.
      Log.e(TAG, "validation of input failed", e);
    }
  }

  private ObservableSource<ProfileItem> loginAndFetchProfile(LoginOperation.Result result)
          throws Exception {
    // Settings are written before the profile request is created, and they stay written even if
    // that request fails.
    settings.setProfileId(result.getProfileId());
    settings.setToken(result.getToken());
    settings.setUserType(UserType.CUSTOMER);

    return torvovioClient.getProfileObs();
  }

  @SuppressWarnings("unused")
  private void showSendSuccess(ProfileItem profileItem) throws Exception {
    Analytics.logOrderConfirmed(getContext());

    // The progress dialog is dismissed before the success dialog is shown, so only one dialog is
    // visible at a time.
    dismissDialog(FTAG_ORDER_CONFIRM_PROGRESS_DIALOG);

    MessageDialogFragment
            .newInstance(getContext().getString(R.string.order_confirm_success_dialog_title),
                    getContext().getString(R.string.order_confirm_success_dialog_message),
                    getContext().getString(R.string.order_confirm_success_dialog_ok_btn),
                    null,
                    false)
            .show(getChildFragmentManager(), FTAG_ORDER_CONFIRM_SUCCESS_DIALOG);
  }

  @SuppressWarnings("unused")
  private void showSendError(Throwable throwable) throws Exception {
    dismissDialog(FTAG_ORDER_CONFIRM_PROGRESS_DIALOG);

    Analytics.logOrderConfirmFailed(getContext());

    String title = getContext().getString(R.string.order_confirm_error_dialog_title);
    String text = getContext().getString(R.string.order_confirm_error_dialog_message);
    // The message is chosen in order: a DetailedError shows the server's own message, a throttling
    // error shows the throttled text, and anything else keeps the generic text.
    if (throwable instanceof DetailedError) {
      text = throwable.getMessage();
    } else if (throwable instanceof ConfirmOrderOperation.ThrottledError) {
      text = getContext().getString(R.string.order_confirmation_throttled_message);
    }

    // The failure tag is ignored by onMessageDialogOk, so OK only closes this dialog.
    MessageDialogFragment
            .newInstance(title, text)
            .show(getChildFragmentManager(), FTAG_ORDER_CONFIRM_FAILED_DIALOG);
    Log.e(TAG, "error confirming order", throwable);
  }

  public static OrderConfirmFragment newInstance(String email, long orderId) {
    Bundle args = new Bundle();
    args.putString(KEY_EMAIL, email);
    args.putLong(KEY_ORDER_ID, orderId);

    OrderConfirmFragment result = new OrderConfirmFragment();
    result.setArguments(args);

    return result;
  }

  /**
   * Needs no validation because it only uses orderId.
   */
  private void resendCode() {
    ProgressDialogFragment
            .newInstance(getContext().getString(R.string.resend_order_confirm_code_progress_dialog_title))
            .show(getChildFragmentManager(), FTAG_RESEND_CODE_PROGRESS_DIALOG);

    addViewSubscription(torvovioClient.resendOrderConfirmationCode(orderId)
        .subscribeOn(torvovioClient.scheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showResendSuccess, this::showResendError));
  }

  private void showResendError(Throwable throwable) throws Exception {
    dismissDialog(FTAG_RESEND_CODE_PROGRESS_DIALOG);

    String title = getContext().getString(R.string.resend_order_confirm_code_error_dialog_title);
    String text = getContext().getString(R.string.resend_order_confirm_code_error_dialog_message);
    // Uses the same message precedence as showSendError, but with the resend strings.
    if (throwable instanceof DetailedError) {
      text = throwable.getMessage();
    } else if (throwable instanceof ResendConfirmOrderCodeOperation.ThrottledError) {
      text = getContext().getString(R.string.resend_order_confirm_code_throttled_message);
    }

    MessageDialogFragment
            .newInstance(title, text)
            .show(getChildFragmentManager(), FTAG_RESEND_CODE_FAILED_DIALOG);
    Log.e(TAG, "error resending  order cofirmation code", throwable);
  }

  private void showResendSuccess(Object o) throws Exception {
    dismissDialog(FTAG_RESEND_CODE_PROGRESS_DIALOG);

    // The tag is not handled in onMessageDialogOk, so after a resend the user stays on this
    // screen.
    MessageDialogFragment
            .newInstance(getContext().getString(
                    R.string.resend_order_confirm_code_success_dialog_title),
                    getContext().getString(
                            R.string.resend_order_confirm_code_success_dialog_message),
                    getContext().getString(R.string.resend_order_confirm_code_success_dialog_ok_btn),
                    null,
                    false)
            .show(getChildFragmentManager(), FTAG_RESEND_CODE_SUCCESS_DIALOG);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injected here, before any click handler can use torvovioClient or settings.
    TorvovioApplication.component().inject(this);
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    // The phone confirmation layout is reused here; the view ids below come from it.
    View result = inflater.inflate(R.layout.phone_confirm_fragment, container, false);
    String email = getArguments().getString(KEY_EMAIL);
    orderId = getArguments().getLong(KEY_ORDER_ID);

    Toolbar toolbar = (Toolbar) result.findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
    toolbar.setNavigationContentDescription(R.string.abc_action_bar_up_description);
    toolbar.setTitle(R.string.order_confirmation_fragment_title);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Back navigation pops this fragment off its manager's back stack immediately.
        getFragmentManager().popBackStackImmediate();
      }
    });

    TextView confirmationInfo = (TextView) result.findViewById(R.id.confirmation_info);
    // Shows the email from the arguments in the hint that says where the code was sent.
    confirmationInfo.setText(getString(R.string.confirmation_code_sent_to, email));
    codeInput = (EditText) result.findViewById(R.id.confirmation_code);

    ((Button) result.findViewById(R.id.phone_confirmation_button)).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        sendCode();
      }
    });
    ((TextView) result.findViewById(R.id.phone_confirmation_resend_code_button))
            .setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        resendCode();
      }
    });

    return result;
  }

  @Override
  public void onMessageDialogOk(String ftag) {
    // Only the confirm-success dialog triggers navigation: the user goes back to the orders list
    // with the my-orders filter, and this activity is finished.
    if (ftag.equals(FTAG_ORDER_CONFIRM_SUCCESS_DIALOG)) {
      OrdersActivity.backToOrders(getContext(), true, FilterItem.MY_ORDERS_FILTER.getId());
      getActivity().finish();
    }
  }

  @Override public void onMessageDialogNegative(String ftag) {
  }

  @Override public void onStart() {
    super.onStart();

    View view = getView();
    // Skips logging when no view exists, since the screen name comes from the toolbar.
    if (view == null) return;

    // The class simple name is the fallback screen name, used only when no toolbar is found.
    CharSequence screenName = this.getClass().getSimpleName();

    BaseActivity activity = (BaseActivity) getActivity();
    Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    if (toolbar != null) {
      screenName = toolbar.getTitle();
    }
    Analytics.logOpenScreenEvent(activity, screenName);
  }

  private void validate() throws ValidationException {
    // An empty field is the only check; any other content is sent to the server as typed.
    if (codeInput.length() == 0) {
      toast(R.string.enter_order_confirmation_code_toast);

      throw new ValidationException("code not entered");
    }
  }
}
