/*
 * Asks for a comment explaining a canceled meeting, then sends a review that reuses the
 * availability and politeness grades from the ReviewInfo extra with the canceled discussion
 * option. A progress dialog covers the request. On success it is replaced by
 * MeetingCanceledDialogFragment, whose OK callback returns to the order through
 * OrderActivity.goBackToOrder. Subscriptions live in this activity's own CompositeDisposable,
 * which onDestroy disposes.
 */
package ru.torvovio.app.review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.Unit;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.customer.ReviewOperation;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.order.OrderActivity;
import ru.torvovio.app.utils.ValidationUtils;
import ru.torvovio.app.utils.rx.view.RxViewExt;
import ru.torvovio.app.view.base.activity.BaseActivity;

import timber.log.Timber;

public class MeetingCanceledActivity extends BaseActivity
        implements MeetingCanceledDialogFragment.Listener {
    @Inject
    public TorvovioClient torvovioClient;
    public static final String FTAG_SENDING_PROGRESS_DIALOG = "FTAG_SENDING_PROGRESS_DIALOG";
    private static final String FTAG_MEETING_CANCELED_DIALOG = "FTAG_MEETING_CANCELED_DIALOG";
    public static final String KEY_REVIEW_INFO = "KEY_REVIEW_INFO";
    private EditText meetingCanceledComment;
    /**
     * Owns this screen's subscriptions; disposing it in onDestroy also cancels a review request
     * still in flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Context ctx, ReviewInfo info) {
        Intent intent = new Intent(ctx, MeetingCanceledActivity.class);
        intent.putExtra(KEY_REVIEW_INFO, info);
        ctx.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvovioApplication.component().inject(this);

        // After recreation the fragment manager can restore the progress dialog, but the request
        // that would dismiss it was disposed with the old instance, so it is removed here.
        if (savedInstanceState != null) {
            dismissDialog(FTAG_SENDING_PROGRESS_DIALOG);
        }
        setContentView(R.layout.meeting_canceled_activity);
        meetingCanceledComment = findViewById(R.id.meeting_canceled_comment);
        Button cancelBtn = findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new ActivityClickListener(this, 2));
        Button saveBtn = findViewById(R.id.save_btn);
        disposables.add(RxViewExt.clicksDebounced(saveBtn)
            .subscribe(new MeetingCanceledConsumer(this, 0), Timber::e));
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    public static void onCancelClicked(MeetingCanceledActivity activity, View view) {
        activity.finish();
    }

    /**
     * An empty comment stops the save with a toast before any request is built; otherwise the
     * EditText text becomes the review details.
     */
    public static void onSaveClicked(MeetingCanceledActivity activity, Unit click) {
        if (ValidationUtils.isEmpty(activity.meetingCanceledComment)) {
            activity.toast(R.string.meeting_canceled_error_empty_comment);
            return;
        }

        ReviewInfo reviewInfo = (ReviewInfo) activity.getIntent().getSerializableExtra(KEY_REVIEW_INFO);
        ReviewOperation.Params params = new ReviewOperation.Params();
        params.setOfferId(reviewInfo.getOfferId());
        // These grades come from the ReviewInfo that CommunicationReviewActivity filled in before
        // starting this screen.
        params.setGradeAvailability(reviewInfo.getGradeAvailability());
        params.setGradePoliteness(reviewInfo.getGradePoliteness());
        // 3 - meeting canceled
        params.setDiscussionOptions(ReviewOperation.Params.DISCUSSION_OPTION_MEETING_CANCELED);
        params.setDetails(activity.meetingCanceledComment.getText().toString());

        ProgressDialogFragment.newInstance(activity.getString(R.string.sending_review_dialog_title))
                .show(activity.getSupportFragmentManager(), MeetingCanceledActivity.FTAG_SENDING_PROGRESS_DIALOG);
        // The request runs on the client's scheduler and its outcome is handled on the main
        // thread, where the dialogs are changed.
        activity.disposables.add(activity.torvovioClient.sendReview(activity.getContext(), params)
                       .subscribeOn(activity.torvovioClient.scheduler())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new ActivityAction(activity, 0), new MeetingCanceledConsumer(activity, 1)));
    }

    /**
     * Swaps the progress dialog for the confirmation dialog; this activity does not finish here
     * and waits for the dialog's OK callback.
     */
    public static void onSendReviewSuccess(MeetingCanceledActivity activity) {
        Timber.i("send review successfully");
        activity.dismissDialog(MeetingCanceledActivity.FTAG_SENDING_PROGRESS_DIALOG);
        MeetingCanceledDialogFragment
                .newInstance()
                .show(activity.getSupportFragmentManager(), FTAG_MEETING_CANCELED_DIALOG);
    }

    /**
     * The activity stays open with the comment intact, so saving can be tried again.
     */
    public static void onSendReviewError(MeetingCanceledActivity activity, Throwable e) {
        Timber.e(e, "send review failed");
        activity.dismissDialog(MeetingCanceledActivity.FTAG_SENDING_PROGRESS_DIALOG);
        activity.toast(R.string.deal_failed);
    }

    /**
     * dialogTag is ignored; any OK from the confirmation dialog leads back to the order.
     */
    @Override
    public void onMeetingCanceledOk(String dialogTag) {
        OrderActivity.goBackToOrder(getContext());
    }
}
