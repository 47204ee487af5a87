/*
 * Collects a postponed meeting date and submits it as a review for the offer carried in the
 * starting Intent. Tapping the date field opens SingleDateChooserFragment, and its onDateChoosen
 * callback stores the date and its formatted text. Save then builds ReviewOperation.Params from
 * that date and the grades in ReviewInfo, shows a progress dialog and sends the request off the
 * main thread. Success swaps the progress dialog for MeetingPostponedDialogFragment, whose OK
 * returns to the order screen. Failure shows a toast and leaves the form ready for another
 * attempt.
 */
package ru.torvovio.app.review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Date;

import javax.inject.Inject;

import kotlin.Unit;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.customer.ReviewOperation;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.dialogs.SingleDateChooserFragment;
import ru.torvovio.app.order.OrderActivity;
import ru.torvovio.app.utils.date.LocalizedDateFormatter;
import ru.torvovio.app.utils.rx.view.RxViewExt;
import ru.torvovio.app.view.base.activity.BaseActivity;

import timber.log.Timber;

public class MeetingPostponedActivity extends BaseActivity implements SingleDateChooserFragment.Listener, MeetingPostponedDialogFragment.Listener {

    /**
     * Intent extra that holds the serialized ReviewInfo; start() writes it and submitReview reads
     * it back on each Save.
     */
    public static final String KEY_REVIEW_INFO = "KEY_REVIEW_INFO";

    private static final String FTAG_MEETING_POSTPONED_DATE_CHOOSER = "FTAG_MEETING_POSTPONED_DATE_CHOOSER";
    private static final String FTAG_MEETING_POSTPONED_DATE = "FTAG_MEETING_POSTPONED_DATE";
    /**
     * One shared tag lets onCreate, the success handler and the error handler all find and dismiss
     * the same progress dialog.
     */
    public static final String FTAG_SENDING_PROGRESS_DIALOG = "FTAG_SENDING_PROGRESS_DIALOG";

    private TextView meetingPostponedDateTextView;
    /**
     * Stays null until a date is picked; submitReview refuses to send while it is null.
     */
    private Date meetingPostponedDate = null;
    /**
     * Formatted form of the chosen date, shown in the date field and handed to the confirmation
     * dialog.
     */
    private String meetingPostponedDateStr;

    @Inject
    public TorvovioClient torvovioClient;

    private Disposable sendReviewDisposable;

    /**
     * In the usual date-pattern letters this is the day without a leading zero, the full month
     * name and a four-digit year.
     */
    private static final String DATE_PATTERN = "d MMMM yyyy";


    public MeetingPostponedActivity() {
    }

    /**
     * Puts the review info into the Intent, so the activity can rebuild the request from it even
     * after being recreated.
     */
    public static void start(Context context, ReviewInfo reviewInfo) {
        final Intent intent = new Intent(context, MeetingPostponedActivity.class);
        intent.putExtra(MeetingPostponedActivity.KEY_REVIEW_INFO, reviewInfo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to happen before any Save click can reach submitReview, which uses
        // torvovioClient.
        TorvovioApplication.component().inject(this);

        // The request went with the old activity, so a restored progress dialog would never close.
        if (savedInstanceState != null) {
            dismissDialog(FTAG_SENDING_PROGRESS_DIALOG);
        }
        setContentView(R.layout.meeting_postponed_activity);

        meetingPostponedDateTextView = findViewById(R.id.meeting_postponed_choose_date);
        meetingPostponedDateTextView.setOnClickListener(this::showDateChooser);

        final Button cancelButton = findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this::closeScreen);

        final Button saveBtn = findViewById(R.id.save_btn);
        // Save clicks go through the debounced click stream into submitReview; errors in that
        // stream are only logged.
        RxViewExt.clicksDebounced(saveBtn)
                .subscribe(this::submitReview, Timber::e);
    }

    @Override
    protected void onDestroy() {
        // The field is null when no request has been sent yet. Disposing a pending request keeps
        // its callbacks from touching the fragment manager of this destroyed activity.
        if (sendReviewDisposable != null) {
            sendReviewDisposable.dispose();
        }
        super.onDestroy();
    }


// Date picker

    private void showDateChooser(View view) {
        final SingleDateChooserFragment dateChooserFragment
                = SingleDateChooserFragment.newInstance(meetingPostponedDate);

        dateChooserFragment.show(getSupportFragmentManager(), FTAG_MEETING_POSTPONED_DATE_CHOOSER);
    }

    @Override
    public void onDateChoosen(String fTag, Date date) {
        // The date and its text are updated together, so the field, the request and the
        // confirmation dialog agree.
        meetingPostponedDate = date;
        meetingPostponedDateStr = new LocalizedDateFormatter(this, DATE_PATTERN)
                .format(date);

        meetingPostponedDateTextView.setText(meetingPostponedDateStr);
    }

// Final dialogue

    @Override
    public void onMeetingPostponedOk(String fTag) {
        // Called by the confirmation dialog's OK button, which only appears after a successful
        // send.
        OrderActivity.goBackToOrder(getContext());
    }

// Cancel screen

    private void closeScreen(View view) {
        finish();
    }

// Send review

    private void onReviewSentSuccessfully() {

        Timber.i("send review successfully");


        // The progress dialog is closed first; the confirmation dialog then shows the same
        // formatted date the user picked.
        dismissDialog(FTAG_SENDING_PROGRESS_DIALOG);

        MeetingPostponedDialogFragment
                .newInstance(meetingPostponedDateStr)
                .show(getSupportFragmentManager(), FTAG_MEETING_POSTPONED_DATE);
    }

    private void onReviewSendError(Throwable e) {

        Timber.e(e, "send review failed");

        dismissDialog(FTAG_SENDING_PROGRESS_DIALOG);
        // The form and the chosen date stay as they were, so the user can press Save again.
        toast(R.string.postponed_date_sending_failed);
    }

    private void submitReview(Unit unit) {
        // Blocks a Save made before any date is picked.
        if (meetingPostponedDate == null) {
            toast(R.string.meeting_postponed_error_empty_date);
            return;
        }

        // Read from the Intent on every submit; start() must have put it there.
        ReviewInfo reviewInfo = (ReviewInfo) getIntent().getSerializableExtra(KEY_REVIEW_INFO);


        ReviewOperation.Params sendReviewParams = new ReviewOperation.Params();
        sendReviewParams.setOfferId(reviewInfo.getOfferId());

        sendReviewParams.setGradeAvailability(reviewInfo.getGradeAvailability());
        sendReviewParams.setGradePoliteness(reviewInfo.getGradePoliteness());

        // Marks this review as a postponed meeting; only the availability and politeness grades
        // are sent with it.
        sendReviewParams.setDiscussionOptions(ReviewOperation.Params.DISCUSSION_OPTION_MEETING_POSTPONED);

        sendReviewParams.setMeetingPostponeDate(this.meetingPostponedDate);


        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(
                getString(R.string.sending_review_dialog_title));

        // Shown before subscribing, so the success and error handlers always have a dialog to
        // dismiss by tag.
        progressDialogFragment.show(getSupportFragmentManager(), FTAG_SENDING_PROGRESS_DIALOG);

        // The send runs on the client's scheduler and results come back on the main thread, where
        // the handlers update dialogs and toasts. Each new Save replaces the stored Disposable.
        sendReviewDisposable = torvovioClient.sendReview(getContext(), sendReviewParams)
                .subscribeOn(torvovioClient.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReviewSentSuccessfully,
                        this::onReviewSendError
                );
    }

    // Entry points of the dispatcher classes MeetingPostponedClickListener,
    // MeetingPostponedConsumer and ActivityAction.
    public static void dateChooserClicked(MeetingPostponedActivity activity, View view) {
        activity.showDateChooser(view);
    }

    public static void cancelClicked(MeetingPostponedActivity activity, View view) {
        activity.closeScreen(view);
    }

    public static void onSaveClicked(MeetingPostponedActivity activity, Unit click) {
        activity.submitReview(click);
    }

    public static void onReviewSendFailed(MeetingPostponedActivity activity, Throwable e) {
        activity.onReviewSendError(e);
    }

    public static void onReviewSent(MeetingPostponedActivity activity) {
        activity.onReviewSentSuccessfully();
    }
}
