/*
 * Screen where a user confirms a deal on an offer by picking a meeting date in a
 * SingleDateChooserFragment, optionally typing a comment, then saving. The offer id travels in the
 * launching Intent set by start. Saving runs validate, which requires only a date. Once that
 * passes, deal builds DealOperation.Params, shows a progress dialog and subscribes to
 * torvovioClient.deal on the client's scheduler, observing on the main thread. Success dismisses
 * the dialog and closes the screen. Failure dismisses it and shows a toast, leaving the screen
 * open for another try.
 */
package ru.torvovio.app.deal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Date;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.ValidationException;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.customer.DealOperation;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.dialogs.SingleDateChooserFragment;
import ru.torvovio.app.utils.date.LocalizedDateFormatter;
import ru.torvovio.app.view.base.activity.BaseActivity;

import timber.log.Timber;

public class DealActivity extends BaseActivity implements SingleDateChooserFragment.Listener {
    public static final String FTAG_DEALING_PROGRESS = "FTAG_DEALING_PROGRESS";
    private static final String FTAG_MEETING_DATE_CHOOSER = "FTAG_MEETING_DATE_CHOOSER";
    private static final String KEY_OFFER_ID = "KEY_OFFER_ID";
    private static final String DATE_PATTERN = "d MMMM yyyy";

    @Inject
    public TorvovioClient torvovioClient;

    private TextView meetingDateTextView;
    private EditText dealComment;
    /**
     * Stays null until onDateChoosen runs; validate rejects a save while it is null.
     */
    private Date meetingDate = null;

    public DealActivity() {
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before deal() uses torvovioClient.
        TorvovioApplication.component().inject(this);
        setContentView(R.layout.deal_activity);

        dealComment = (EditText) findViewById(R.id.deal_comment);

        meetingDateTextView = (TextView) findViewById(R.id.choose_meetingDate);
        meetingDateTextView.setOnClickListener(this::onMeetingDateClicked);
        Button cancelButton = (Button) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this::onCancelClicked);
        Button saveButton = (Button) findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this::onSaveClicked);
    }

    @Override
    public void onDateChoosen(String ftag, Date date) {
        meetingDate = date;

        // The pattern renders day, full month name and four-digit year in the device locale.
        LocalizedDateFormatter formatter = new LocalizedDateFormatter(this, DATE_PATTERN);
        meetingDateTextView.setText(formatter.format(date));
    }

    /**
     * Shows a toast for each failed check and then throws once at the end, so callers need only
     * catch ValidationException.
     */
    public void validate() throws ValidationException {
        boolean validationFailed = false;

        if (meetingDate == null) {
            toast(R.string.choose_meeting_date);
            validationFailed = true;
        }

        if (validationFailed)
            throw new ValidationException("meeting date not selected");
    }

    private void onCancelClicked(View view) {
        finish();
    }

    private void onSaveClicked(View view) {
        try {
            // A failed validation has already shown its toast; here it is only logged, and no
            // request is sent.
            validate();
        } catch (ValidationException e) {
            Timber.e(e, "input validation failed");
            return;
        }
        deal();
    }

    private void onMeetingDateClicked(View view) {
        // Passes the current meetingDate, which is null before the first choice.
        SingleDateChooserFragment
                .newInstance(meetingDate)
                .show(getSupportFragmentManager(), FTAG_MEETING_DATE_CHOOSER);
    }

    private void deal() {
        // Long.MIN_VALUE is what gets sent when the Intent lacks the extra, which happens if the
        // screen was not opened through start.
        long offerId = getIntent().getLongExtra(KEY_OFFER_ID, Long.MIN_VALUE);
        DealOperation.Params params = new DealOperation.Params();
        params.setOfferId(offerId);
        params.setMeetingDate(meetingDate);
        params.setMeetingComment(dealComment.getText().toString());

        ProgressDialogFragment.newInstance(getString(R.string.dealing_progress_title))
                .show(getSupportFragmentManager(), FTAG_DEALING_PROGRESS);

        // Registering the subscription with addDisposable keeps a handle to it beyond this method.
        Disposable disposable = torvovioClient
                .deal(params)
                .subscribeOn(torvovioClient.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDealSucceeded,
                        this::onDealFailed);
        addDisposable(disposable);
    }

    private void onDealSucceeded() throws Exception {
        Timber.i("deal successfully");
        dismissDialog(FTAG_DEALING_PROGRESS);
        finish();
    }

    public static void onDealFailed(DealActivity activity, Throwable throwable) {
        activity.onDealFailed(throwable);
    }

    private void onDealFailed(Throwable throwable) {
        Timber.e(throwable);
        dismissDialog(FTAG_DEALING_PROGRESS);
        toast(R.string.deal_failed);
    }

    /**
     * The only shown place that puts KEY_OFFER_ID on the Intent that deal later reads.
     */
    public static void start(Context context, long offerId) {
        Intent starter = new Intent(context, DealActivity.class);
        starter.putExtra(KEY_OFFER_ID, offerId);
        context.startActivity(starter);
    }
}
