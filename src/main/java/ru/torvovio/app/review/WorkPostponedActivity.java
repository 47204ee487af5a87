/*
 * Collects the date to which work is postponed and submits it as a review for the offer in the
 * starting Intent, along with the meeting grades already in ReviewInfo. The picker's onDateChoosen
 * stores the date and its text. Save builds ReviewOperation.Params, shows a progress dialog and
 * sends the request on the client's scheduler. On the main thread, the result handlers swap the
 * progress dialog for WorkPostponedDialogFragment or for a failure toast, and that dialog's OK
 * returns to the order screen. Requests are held in a CompositeDisposable, which onDestroy clears.
 */
package ru.torvovio.app.review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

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

public class WorkPostponedActivity extends BaseActivity implements SingleDateChooserFragment.Listener, WorkPostponedDialogFragment.Listener {

    /**
     * Same key string as in MeetingPostponedActivity; start() writes the ReviewInfo under it and
     * submitReview reads it on each Save.
     */
    public static final String KEY_REVIEW_INFO = "KEY_REVIEW_INFO";

    private static final String FTAG_WORK_POSTPONED_DATE_CHOOSER = "FTAG_WORK_POSTPONED_DATE_CHOOSER";
    private static final String FTAG_WORK_POSTPONED_DATE = "FTAG_WORK_POSTPONED_DATE";
    /**
     * One tag is shared by the show in submitReview and by the dismisses in onCreate and in both
     * result handlers.
     */
    public static final String FTAG_SENDING_PROGRESS_DIALOG = "FTAG_SENDING_PROGRESS_DIALOG";

    private TextView workPostponedDateTextView;
    /**
     * Null until a date is chosen, and while it is null submitReview refuses to send.
     */
    private Date workPostponedDate = null;
    /**
     * Formatted date, shown in the date field and in the confirmation dialog.
     */
    private String workPostponedDateStr;

    @Inject
    public TorvovioClient torvovioClient;

    /**
     * Each Save adds its request here, so onDestroy can drop every pending request at once. The
     * field can be final because clear() leaves the container reusable.
     */
    private final CompositeDisposable sendReviewDisposables = new CompositeDisposable();

    private static final String DATE_PATTERN = "d MMMM yyyy";


    public WorkPostponedActivity() {
    }

    public static void start(Context context, ReviewInfo reviewInfo) {
        final Intent intent = new Intent(context, WorkPostponedActivity.class);
        intent.putExtra(WorkPostponedActivity.KEY_REVIEW_INFO, reviewInfo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection happens before the Save subscription below, so torvovioClient is set before
        // submitReview can run.
        TorvovioApplication.component().inject(this);

        // The request went with the old activity, so a restored progress dialog would never close.
        if (savedInstanceState != null) {
            dismissDialog(FTAG_SENDING_PROGRESS_DIALOG);
        }
        setContentView(R.layout.work_postponed_activity);

        workPostponedDateTextView = findViewById(R.id.work_postponed_choose_date);
        workPostponedDateTextView.setOnClickListener(this::showDateChooser);

        final Button cancelButton = findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this::closeScreen);

        final Button saveBtn = findViewById(R.id.save_btn);
        // Debounced clicks feed submitReview; errors in the stream are only logged.
        RxViewExt.clicksDebounced(saveBtn)
                .subscribe(this::submitReview, Timber::e);
    }

    @Override
    public void onDestroy() {
        // clear() disposes every pending request, so no result handler runs against the destroyed
        // activity.
        sendReviewDisposables.clear();
        super.onDestroy();
    }


// Date picker

    private void showDateChooser(View view) {
        final SingleDateChooserFragment dateChooserFragment
                = SingleDateChooserFragment.newInstance(workPostponedDate);

        dateChooserFragment.show(getSupportFragmentManager(), FTAG_WORK_POSTPONED_DATE_CHOOSER);
    }

    @Override
    public void onDateChoosen(String fTag, Date date) {
        workPostponedDate = date;
        // In the usual date-pattern letters this is the day without a leading zero, the full month
        // name and a four-digit year.
        workPostponedDateStr = new LocalizedDateFormatter(this, DATE_PATTERN)
                .format(date);

        workPostponedDateTextView.setText(workPostponedDateStr);
    }

// Final dialogue

    @Override
    public void onWorkPostponedOk(String fTag) {
        // Called by the confirmation dialog's OK button, which is only shown after a successful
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

        // The progress dialog closes first; the confirmation dialog gets the same formatted text
        // that the field shows.
        dismissDialog(FTAG_SENDING_PROGRESS_DIALOG);

        WorkPostponedDialogFragment
                .newInstance(workPostponedDateStr)
                .show(getSupportFragmentManager(), FTAG_WORK_POSTPONED_DATE);
    }

    private void onReviewSendError(Throwable e) {

        Timber.e(e, "send review failed");

        dismissDialog(FTAG_SENDING_PROGRESS_DIALOG);
        // The chosen date stays in place, so pressing Save again retries the send.
        toast(R.string.postponed_date_sending_failed);
    }

    private void submitReview(Unit unit) {
        if (workPostponedDate == null) {
            toast(R.string.work_postponed_error_empty_date);
            return;
        }

        // Read from the Intent on every submit; start() put it there.
        ReviewInfo reviewInfo = (ReviewInfo) getIntent().getSerializableExtra(KEY_REVIEW_INFO);


        ReviewOperation.Params sendReviewParams = new ReviewOperation.Params();
        sendReviewParams.setOfferId(reviewInfo.getOfferId());

        // Sends the working step and all four grades from ReviewInfo, whereas the meeting screen
        // sends only availability and politeness.
        sendReviewParams.setWorkingStep(reviewInfo.getWorkingStep());
        sendReviewParams.setGradeAvailability(reviewInfo.getGradeAvailability());
        sendReviewParams.setGradePoliteness(reviewInfo.getGradePoliteness());

        // The discussion option marks the meeting as successful, while the meeting option below
        // records that the work is postponed; the postponement date goes with them.
        sendReviewParams.setDiscussionOptions(ReviewOperation.Params.DISCUSSION_OPTION_MEETING_SUCCESS);
        sendReviewParams.setGradePunctuality(reviewInfo.getGradePunctuality());
        sendReviewParams.setGradeConformity(reviewInfo.getGradeConfirmity());

        sendReviewParams.setMeetingOptions(ReviewOperation.Params.MEETING_OPTION_WORKS_POSTPONED);
        sendReviewParams.setWorkPostponeDate(this.workPostponedDate);


        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(
                getString(R.string.sending_review_dialog_title));

        // Shown before subscribing, so either result handler can find it by tag.
        progressDialogFragment.show(getSupportFragmentManager(), FTAG_SENDING_PROGRESS_DIALOG);

        // Added to the composite rather than stored in a single field, so earlier requests are
        // still disposed in onDestroy.
        sendReviewDisposables.add(torvovioClient.sendReview(getContext(), sendReviewParams)
                .subscribeOn(torvovioClient.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReviewSentSuccessfully,
                        this::onReviewSendError
                ));
    }

    // Entry points of the dispatcher classes WorkPostponedClickListener,
    // WorkPostponedConsumer and ActivityAction.
    public static void dateChooserClicked(WorkPostponedActivity activity, View view) {
        activity.showDateChooser(view);
    }

    public static void cancelClicked(WorkPostponedActivity activity, View view) {
        activity.closeScreen(view);
    }

    public static void onSaveClicked(WorkPostponedActivity activity, Unit click) {
        activity.submitReview(click);
    }

    public static void onReviewSendFailed(WorkPostponedActivity activity, Throwable e) {
        activity.onReviewSendError(e);
    }

    public static void onReviewSent(WorkPostponedActivity activity) {
        activity.onReviewSentSuccessfully();
    }
}
