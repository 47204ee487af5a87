/*
 * Collects the customer's punctuality and conformity grades and the outcome of the meeting with
 * the worker, then either sends the review or hands over to a follow-up screen. The ReviewInfo
 * given to start() travels in the intent. onCreate uses it to preset both rating bars, and
 * sendReview updates it with the chosen grades and forwards it to the next screen. onNextClicked
 * runs validate() and then sendReview(). Only the works-started outcome posts to the server here,
 * behind a progress dialog that the success path and onSendReviewError dismiss by the same fixed
 * tag.
 */
package ru.torvovio.app.review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Unit;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.ValidationException;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.customer.ReviewOperation;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.rx.view.RxViewExt;
import ru.torvovio.app.view.base.activity.BaseActivity;

import timber.log.Timber;

public class ComingReviewActivity extends BaseActivity {
    /**
     * Equals the -1 that RadioGroup.getCheckedRadioButtonId returns when no button is checked.
     */
    public static final int RADIO_GROUP_NOT_CHECKED = -1;
    public static final String KEY_REVIEW_INFO = "KEY_REVIEW_INFO";
    private static final String TAG = "ComingReviewActivity";
    public static final String FTAG_SENDING_PROGRESS_DIALOG = "FTAG_SENDING_PROGRESS_DIALOG";
    /**
     * Set by TorvovioApplication.component().inject(this) in onCreate, so it is ready before
     * sendReview can use it.
     */
    @Inject public TorvovioClient torvovioClient;

    private RatingBar reviewRatingBarPunctuality;
    private RatingBar reviewRatingBarConfirmity;
    private RadioGroup comingRadioGroup;

    /**
     * Lowest accepted grade: validate rejects anything below it, and the rating-change handlers
     * push a lower value back up to it.
     */
    private final float MIN_RATING = 1.0F;

    /**
     * The ReviewInfo extra is required, because onCreate and sendReview both dereference it
     * without a null check.
     */
    public static void start(Context ctx, ReviewInfo info) {
        Intent intent = new Intent(ctx, ComingReviewActivity.class);
        intent.putExtra(KEY_REVIEW_INFO, info);
        ctx.startActivity(intent);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one toast per
     * click; the exception message only reaches the log in onNextClicked.
     */
    private void validate() throws ValidationException {
        if (reviewRatingBarPunctuality.getRating() < MIN_RATING) {
            toast(R.string.please_rate_punctuality);
            throw new ValidationException("punctuality not rated");
        }
        if (reviewRatingBarConfirmity.getRating() < MIN_RATING) {
            toast(R.string.please_rate_conformity);
            throw new ValidationException("conformity not rated");
        }
        if (comingRadioGroup.getCheckedRadioButtonId() == RADIO_GROUP_NOT_CHECKED) {
            toast(R.string.please_select_meeting_result);
            throw new ValidationException("comingRadioGroup not checked");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvovioApplication.component().inject(this);
        setContentView(R.layout.coming_review_activity);

        // Both bars start from the grades already held in ReviewInfo; sendReview writes the chosen
        // grades back into it before passing it on.
        ReviewInfo reviewInfo = (ReviewInfo) getIntent().getSerializableExtra(KEY_REVIEW_INFO);
        reviewRatingBarPunctuality = findViewById(R.id.mark_punctuality);
        reviewRatingBarPunctuality.setRating(reviewInfo.getGradePunctuality());
        reviewRatingBarPunctuality.setOnRatingBarChangeListener(new ComingReviewRatingListener(this, 0));
        reviewRatingBarConfirmity = findViewById(R.id.mark_confirmity);
        reviewRatingBarConfirmity.setRating(reviewInfo.getGradeConfirmity());
        reviewRatingBarConfirmity.setOnRatingBarChangeListener(new ComingReviewRatingListener(this, 1));
        Button cancelBtn = findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new ActivityClickListener(this, 0));

        // The next button's click stream is registered with addDisposable so it ends with the
        // activity; stream errors are only logged.
        addDisposable(RxViewExt.clicksDebounced((Button) findViewById(R.id.next_btn))
                      .subscribe(new ScreenConsumer(this, 1), Timber::e));

        comingRadioGroup = findViewById(R.id.coming_radio_group);
    }

    private void sendReview() {
        ReviewInfo reviewInfo = (ReviewInfo) getIntent().getSerializableExtra(ComingReviewActivity.KEY_REVIEW_INFO);
        ReviewOperation.Params params = new ReviewOperation.Params();
        params.setOfferId(reviewInfo.getOfferId());
        // The float rating is truncated to an int, so a fractional value such as 3.5 is sent as 3;
        // validate has already ensured it is at least 1.
        int gradePunctuality = (int)reviewRatingBarPunctuality.getRating();
        int gradeConfirmity = (int)reviewRatingBarConfirmity.getRating();
        params.setGradePunctuality(gradePunctuality);
        params.setGradeConformity(gradeConfirmity);
        reviewInfo.setGradePunctuality(gradePunctuality);
        reviewInfo.setGradeConfirmity(gradeConfirmity);
        // 3 - works will not start, 2 - works postponed, 1 - works started
        int meetingOption = (Integer) StringUtils.decode(comingRadioGroup.getCheckedRadioButtonId(),
                R.id.will_not_start_works_option, ReviewOperation.Params.MEETING_OPTION_WOULD_NOT_START_WORKS,
                R.id.works_postponed_option, ReviewOperation.Params.MEETING_OPTION_WORKS_POSTPONED,
                R.id.works_started_option, ReviewOperation.Params.MEETING_OPTION_WORKS_STARTED_SUCCESSFULLY);
        // Only the works-started branch below sends params; the other two outcomes open their own
        // screens with reviewInfo.
        params.setMeetingOptions(meetingOption);
        if (meetingOption == ReviewOperation.Params.MEETING_OPTION_WOULD_NOT_START_WORKS) {
            WorksCanceledActivity.start(this, reviewInfo);
        } else if (meetingOption == ReviewOperation.Params.MEETING_OPTION_WORKS_POSTPONED) {
            WorkPostponedActivity.start(this, reviewInfo);
        } else if (meetingOption == ReviewOperation.Params.MEETING_OPTION_WORKS_STARTED_SUCCESSFULLY) {
            ProgressDialogFragment.newInstance(getString(R.string.sending_review_dialog_title))
                    .show(getSupportFragmentManager(), ComingReviewActivity.FTAG_SENDING_PROGRESS_DIALOG);
            // The request runs on the client's scheduler and its result comes back on the main
            // thread, where the handlers dismiss the dialog and start activities.
            addDisposable(torvovioClient.sendReview(getContext(), params)
                                         .subscribeOn(torvovioClient.scheduler())
                                         .observeOn(AndroidSchedulers.mainThread())
                                         .subscribe(
                         () -> {
                             Timber.i("send review successfully");
                             dismissDialog(ComingReviewActivity.FTAG_SENDING_PROGRESS_DIALOG);
                             finish();
                             WorkStepActivity.start(getContext(), reviewInfo);
                         },
                         new ScreenConsumer(this, 0)));
        }
    }

    /**
     * Keeps the bar at MIN_RATING or above: for example, clearing the bar to 0 sets it back to 1.
     */
    public static void onPunctualityRatingChanged(ComingReviewActivity activity, RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating < activity.MIN_RATING) {
            ratingBar.setRating(activity.MIN_RATING);
        }
    }

    public static void onConfirmityRatingChanged(ComingReviewActivity activity, RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating < activity.MIN_RATING) {
            ratingBar.setRating(activity.MIN_RATING);
        }
    }

    public static void onCancelClicked(ComingReviewActivity activity, View view) {
        activity.finish();
    }

    /**
     * Validation failures are logged and swallowed here, so sendReview runs only with both grades
     * at least 1 and an outcome chosen.
     */
    public static void onNextClicked(ComingReviewActivity activity, Unit click) {
        try {
            activity.validate();
        } catch (ValidationException e) {
            Log.e(TAG, "input validation failed", e);
            return;
        }
        activity.sendReview();
    }

    /**
     * Hides the progress dialog shown under the same tag and shows a fixed failure message; the
     * screen stays open, so Next can be pressed again.
     */
    public static void onSendReviewError(ComingReviewActivity activity, Throwable e) {
        Timber.e(e);
        activity.dismissDialog(ComingReviewActivity.FTAG_SENDING_PROGRESS_DIALOG);
        activity.toast(R.string.sending_review_failed);
    }
}
