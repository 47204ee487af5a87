/*
 * Drives a countdown on a "request code again" view after each SMS code request. startTimer()
 * records a start time and counts the request. It then starts a 200 ms RxJava interval whose
 * ticks, on the main thread, work out the remaining time. While time remains, each tick shows it
 * and keeps the view disabled. At zero the tick enables the view and disposes the subscription.
 * unsubscribeTimer() should be called when the owning screen goes away, so that ticks stop
 * touching its views.
 */
package ru.torvovio.app.utils.timer;

import android.content.Context;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ru.torvovio.app.R;

import timber.log.Timber;

public class SmsCodeRequestTimer {

    private static final long SECONDS_PER_MINUTE = 60L;
    private static final long SMALL_TIME_LIMIT_IN_SECONDS = SECONDS_PER_MINUTE;
    /**
     * 300 seconds, which is used from the second request onward.
     */
    private static final long BIG_TIME_LIMIT_IN_SECONDS = SMALL_TIME_LIMIT_IN_SECONDS * 5L;

    private TextView requestCodeButton;
    private EditText smsCodeInput;
    private Context context;
    private Disposable smsCodeTimerDisposable;

    private int smsCodeRequestedCount = 0;

    public SmsCodeRequestTimer(TextView requestCodeButton, @Nullable EditText smsCodeInput) {
        this.requestCodeButton = requestCodeButton;
        this.context = requestCodeButton.getContext();
        this.smsCodeInput = smsCodeInput;
    }

    private void clearSmsCodeText() {
        if (smsCodeInput != null) {
            smsCodeInput.setText("");
        }
    }

    /**
     * Splits seconds into m:ss; for example, 125 gives 5 seconds and (125 - 5) / 60 = 2 minutes,
     * so "2:05".
     */
    private String formatTime(long timeRemainingInSeconds) {
        long seconds = timeRemainingInSeconds % SECONDS_PER_MINUTE;
        long minutes = (timeRemainingInSeconds - seconds) / SECONDS_PER_MINUTE;
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    private void onCountdownTick(long startedAtTimestamp, Long t) throws Exception {
        // The first request gets 60 seconds and any later one 300 seconds, until
        // resetSmsCodeRequestedCount() sets the count back to zero.
        long timeLimit = smsCodeRequestedCount > 1 ? BIG_TIME_LIMIT_IN_SECONDS : SMALL_TIME_LIMIT_IN_SECONDS;
        // Elapsed time is taken from the wall clock rather than by counting ticks, so delayed or
        // dropped ticks do not make the countdown drift.
        long timeSpentSinceRequest = (System.currentTimeMillis() - startedAtTimestamp) / 1000L;
        long timeRemainingInSeconds = Math.max(0, timeLimit - timeSpentSinceRequest);
        String formattedTimeText = formatTime(timeRemainingInSeconds);
        if (timeRemainingInSeconds > 0) {
            requestCodeButton.setText(
                    context.getString(R.string.request_code_again_timer_template, formattedTimeText)
            );
            requestCodeButton.setEnabled(false);
        } else {
            requestCodeButton.setText(Html.fromHtml(
                    context.getString(R.string.request_code_again)
            ));
            requestCodeButton.setEnabled(true);
            // Disposes its own subscription once the limit is reached, so no further ticks arrive.
            unsubscribeTimer();
        }
    }

    public static void onCountdownError(Throwable e) throws Exception {
        Timber.e("unable to update sms code timer");
    }

    public void resetSmsCodeRequestedCount() {
        smsCodeRequestedCount = 0;
    }

    public void startTimer() {
        // Any running countdown is disposed first, so that two intervals never update the same
        // view.
        unsubscribeTimer();
        clearSmsCodeText();
        long startedAtTimestamp = System.currentTimeMillis();
        ++smsCodeRequestedCount;
        // The first tick fires immediately, so the view is disabled at once. The observeOn switch
        // is needed because the ticks change views.
        smsCodeTimerDisposable = Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        tick -> onCountdownTick(startedAtTimestamp, tick),
                        SmsCodeRequestTimer::onCountdownError
                );
    }

    public void unsubscribeTimer() {
        if (smsCodeTimerDisposable != null && !smsCodeTimerDisposable.isDisposed()) {
            smsCodeTimerDisposable.dispose();
        }
    }
}
