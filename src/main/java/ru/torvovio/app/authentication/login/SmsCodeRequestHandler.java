/*
 * Receives the result of the SMS code request started by SmsCodeRequestThread and updates
 * PhoneLoginFragment through the thread's fragment reference and the fragment's static accessors.
 * On success it moves the flow to the code-entry step, refreshes the layout, hides the overlay,
 * shows the keyboard on the code field and starts the resend timer. On failure it picks a message
 * by exception type and then hides the overlay.
 */
package ru.torvovio.app.authentication.login;

import java.net.SocketTimeoutException;

import ru.torvovio.app.R;
import ru.torvovio.app.api.LoginOperation;
import ru.torvovio.app.api.RequestSmsLoginCodeOperation;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.utils.KeyboardUtils;

import timber.log.Timber;

class SmsCodeRequestHandler implements RequestSmsLoginCodeOperation.Handler
{

    public final SmsCodeRequestThread requestThread;

    public SmsCodeRequestHandler(final SmsCodeRequestThread requestThread_)
    {
        this.requestThread = requestThread_;
    }

    @Override
    public void onFinish()
    {
        Timber.v("sms code request finished");
    }

    @Override
    public void onSuccess(final String res)
    {
        requestThread.fragment.dtoast("SMS code requested");
        // 2 equals LOGIN_STATE_CODE_REQUESTED; the state is set before refreshUi so that updateUI
        // shows the code block.
        PhoneLoginFragment.getLoginState(requestThread.fragment).value = 2;
        PhoneLoginFragment.refreshUi(requestThread.fragment);
        PhoneLoginFragment.hideProgress(requestThread.fragment);
        KeyboardUtils.showKeyboard(PhoneLoginFragment.getHandler(requestThread.fragment), requestThread.fragment.phoneLoginCodeField);
        // The timer is started through runOnUiThread, and it was built around the resend button
        // and the code field.
        requestThread.fragment.runOnUiThread(() -> {
            PhoneLoginFragment.getSmsCodeRequestTimer(requestThread.fragment).startTimer();
        });
    }

    @Override
    public void onError(final int httpCode, final Exception throwable)
    {
        Timber.e(throwable, "request sms http code %s while phone login ", httpCode);
        if (throwable instanceof LoginOperation.UserBlockedException) {
            requestThread.fragment.toast(R.string.user_blocked_contact_with_support);
        } else if (throwable instanceof LoginOperation.WrongLoginOrPasswordException) {
            LoginActivity activity = (LoginActivity) requestThread.fragment.getActivity();
            requestThread.fragment.toast(R.string.user_with_this_phone_number_not_exists);
        } else if (throwable instanceof SocketTimeoutException) {
            // A socket timeout gets a dialog instead of a toast, shown under the same text the
            // fragment holds in TAG_TIME_OUT_ERROR_DIALOG.
            MessageDialogFragment timeoutDialogFragment =
                    MessageDialogFragment.newInstance(requestThread.fragment.getString(R.string.auth_error_time_out_title),
                            requestThread.fragment.getString(R.string.auth_error_time_out_text),
                            requestThread.fragment.getString(R.string.dialog_button_ok),
                            null,
                            Boolean.TRUE);
            timeoutDialogFragment.show(requestThread.fragment.getFragmentManager(), "TAG_TIME_OUT_DIALOG");
        } else {
            requestThread.fragment.toast(R.string.failed_to_request_sms_login_code);
        }
        // Runs after every branch, so the overlay is hidden after any failure.
        PhoneLoginFragment.hideProgress(requestThread.fragment);
    }
}
