/*
 * Performs the SMS code request off the main thread for PhoneLoginFragment. run optionally shows
 * the progress overlay, applies the debug network delay, reads the phone text from the fragment,
 * and executes a RequestSmsLoginCodeOperation with the fragment's injected OkHttpClient. It passes
 * a handler that keeps this thread, so the callbacks can reach the fragment.
 */
package ru.torvovio.app.authentication.login;

import ru.torvovio.app.api.RequestSmsLoginCodeOperation;
import ru.torvovio.app.debug.DelayEmulator;

class SmsCodeRequestThread extends Thread
{

    public final PhoneLoginFragment fragment;
    public final boolean showProgress;

    public SmsCodeRequestThread(final PhoneLoginFragment fragment_, final boolean showProgress_)
    {
        this.fragment = fragment_;
        this.showProgress = showProgress_;
    }

    @Override
    public void run()
    {
        // False when the resend button started the request.
        if (showProgress) {
            PhoneLoginFragment.showProgress(fragment);
        }
        DelayEmulator.emulateNetworkDelay();
        final String phone = fragment.phoneLoginField.getText().toString();
        RequestSmsLoginCodeOperation operation = new RequestSmsLoginCodeOperation(phone, fragment.okHttpClient);
        operation.execute(new SmsCodeRequestHandler(SmsCodeRequestThread.this));
    }
}
