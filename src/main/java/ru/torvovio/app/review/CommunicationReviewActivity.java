/*
 * Collects politeness and availability grades and the result of the discussion with the worker,
 * following the same pattern as ComingReviewActivity. onNextClicked validates the input, then
 * sendReview copies the grades into the request params and into the ReviewInfo from the intent. It
 * then branches on the chosen result. A canceled or postponed meeting opens
 * MeetingCanceledActivity or MeetingPostponedActivity with reviewInfo. A successful one posts the
 * review, and once the server accepts it, opens ComingReviewActivity with the same reviewInfo.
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
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.rx.view.RxViewExt;
import ru.torvovio.app.view.base.activity.BaseActivity;

import timber.log.Timber;

public class CommunicationReviewActivity extends BaseActivity {

    /**
     * Equals the id RadioGroup reports when no result button is selected.
     */
    public static final int RADIO_GROUP_NOT_CHECKED = -1;
    public static final String KEY_REVIEW_INFO = "KEY_REVIEW_INFO";
    private static final String TAG = "CommReviewActivity";
    public static final String FTAG_SENDING_PROGRESS_DIALOG = "FTAG_SENDING_PROGRESS_DIALOG";
    @Inject public TorvovioClient torvovioClient;
    private RatingBar reviewRatingBarPoliteness;
    private RatingBar reviewRatingBarConnectionAvailability;
    /**
     * Minimum grade enforced both by validate and by the two rating-change handlers.
     */
    private final float MIN_RATING = 1.0F;
    private final float defaultRating = 0F;

    private RadioGroup meetingRadioGroup;

    public static void start(Context ctx, ReviewInfo info) {
        Intent intent = new Intent(ctx, CommunicationReviewActivity.class);
        intent.putExtra(KEY_REVIEW_INFO, info);
        ctx.startActivity(intent);
    }

    /**
     * Checks politeness, then availability, then the result selection; the first failure toasts
     * and throws, so later checks are not reached on that click.
     */
    private void validate() throws ValidationException {
        if (reviewRatingBarPoliteness.getRating() < MIN_RATING) {
            toast(R.string.please_rate_politeness);
            throw new ValidationException("politeness not rated");
        }
        if (reviewRatingBarConnectionAvailability.getRating() < MIN_RATING) {
            toast(R.string.please_rate_abailability);
            throw new ValidationException("availability not rated");
        }
        if (meetingRadioGroup.getCheckedRadioButtonId() == RADIO_GROUP_NOT_CHECKED) {
            toast(R.string.please_select_communication_result);
            throw new ValidationException("communication result not selected");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvovioApplication.component().inject(this);
        setContentView(R.layout.communication_review_activity);

        // Requires the ReviewInfo extra put there by start(); without it the dereference below
        // fails.
        ReviewInfo reviewInfo = (ReviewInfo) getIntent().getSerializableExtra(KEY_REVIEW_INFO);
        reviewRatingBarPoliteness = findViewById(R.id.mark_politeness);
        reviewRatingBarPoliteness.setRating(reviewInfo.getGradePoliteness());
        reviewRatingBarPoliteness.setOnRatingBarChangeListener(new CommunicationRatingListener(this, 0));
        reviewRatingBarConnectionAvailability = findViewById(R.id.mark_connection_availability);
        reviewRatingBarConnectionAvailability.setRating(reviewInfo.getGradeAvailability());
        reviewRatingBarConnectionAvailability.setOnRatingBarChangeListener(new CommunicationRatingListener(this, 1));
        Button cancelBtn = findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new ActivityClickListener(this, 1));

        // Clicks on next arrive through a debounced stream tied to the activity's disposables;
        // errors in that stream are only logged.
        addDisposable(RxViewExt.clicksDebounced((Button) findViewById(R.id.next_btn))
                      .subscribe(new CommunicationReviewConsumer(this, 0), Timber::e));

        meetingRadioGroup = findViewById(R.id.meeting_radio_group);
    }

    private void sendReview() {
        ReviewInfo reviewInfo = (ReviewInfo) getIntent().getSerializableExtra(KEY_REVIEW_INFO);
        ReviewOperation.Params params = new ReviewOperation.Params();
        params.setOfferId(reviewInfo.getOfferId());
        // Ratings are truncated to ints, so 4.5 becomes 4; validate guarantees both are at least 1
        // by this point.
        int gradeAvailability = (int) reviewRatingBarConnectionAvailability.getRating();
        int gradePoliteness = (int) reviewRatingBarPoliteness.getRating();
        params.setGradeAvailability(gradeAvailability);
        params.setGradePoliteness(gradePoliteness);
        // Writing the grades back into reviewInfo lets MeetingCanceledActivity send them again,
        // since it reads gradeAvailability and gradePoliteness from the ReviewInfo it receives.
        reviewInfo.setGradeAvailability(gradeAvailability);
        reviewInfo.setGradePoliteness(gradePoliteness);
        // 3 - meeting canceled, 2 - meeting postponed, 1 - meeting successful
        int meetingResult = (Integer) StringUtils.decode(meetingRadioGroup.getCheckedRadioButtonId(),
                R.id.cancel_meeting, ReviewOperation.Params.DISCUSSION_OPTION_MEETING_CANCELED,
                R.id.meeting_postponed, ReviewOperation.Params.DISCUSSION_OPTION_MEETING_POSTPONED,
                R.id.meeting_successful, ReviewOperation.Params.DISCUSSION_OPTION_MEETING_SUCCESS);
        // Only the successful branch sends these params; the canceled and postponed branches hand
        // reviewInfo to their own screens.
        params.setDiscussionOptions(meetingResult);
        if (meetingResult == ReviewOperation.Params.DISCUSSION_OPTION_MEETING_CANCELED) {
            MeetingCanceledActivity.start(getContext(), reviewInfo);
        } else if (meetingResult == ReviewOperation.Params.DISCUSSION_OPTION_MEETING_POSTPONED) {
            MeetingPostponedActivity.start(getContext(), reviewInfo);
        } else if (meetingResult == ReviewOperation.Params.DISCUSSION_OPTION_MEETING_SUCCESS) {
            ProgressDialogFragment.newInstance(getString(R.string.sending_review_dialog_title))
                    .show(getSupportFragmentManager(), CommunicationReviewActivity.FTAG_SENDING_PROGRESS_DIALOG);
            // Work happens on the client's scheduler and results are observed on the main thread,
            // because the callbacks touch fragments and start activities.
            addDisposable(torvovioClient.sendReview(getContext(), params)
                                         .subscribeOn(torvovioClient.scheduler())
                                         .observeOn(AndroidSchedulers.mainThread())
                                         .subscribe(
                         () -> {
                             Timber.i("send review successfully");
                             dismissDialog(CommunicationReviewActivity.FTAG_SENDING_PROGRESS_DIALOG);
                             finish();
                             // ComingReviewActivity presets its own rating bars from the grades
                             // held in this reviewInfo.
                             ComingReviewActivity.start(getContext(), reviewInfo);
                         },
                         new CommunicationReviewConsumer(this, 1)
                       ));
        }
    }

    /**
     * Raises any rating below MIN_RATING to it, so a bar cleared to 0 shows 1.
     */
    public static void onPolitenessRatingChanged(CommunicationReviewActivity activity, RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating < activity.MIN_RATING)
            ratingBar.setRating(activity.MIN_RATING);
    }

    public static void onAvailabilityRatingChanged(CommunicationReviewActivity activity, RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating < activity.MIN_RATING)
            ratingBar.setRating(activity.MIN_RATING);
    }

    public static void onCancelClicked(CommunicationReviewActivity activity, View view) {
        activity.finish();
    }

    /**
     * A failed validation is logged and ends the click; nothing is sent and no screen is opened.
     */
    public static void onNextClicked(CommunicationReviewActivity activity, Unit click) {
        try {
            activity.validate();
        } catch (ValidationException e) {
            Log.e(TAG, "validation failed", e);
            return;
        }
        activity.sendReview();
    }

    /**
     * Unlike ComingReviewActivity's fixed message, the toast text is built from the throwable by
     * HumanReadableError.
     */
    public static void onSendReviewError(CommunicationReviewActivity activity, Throwable e) {
        Timber.e(e);
        activity.dismissDialog(CommunicationReviewActivity.FTAG_SENDING_PROGRESS_DIALOG);
        activity.toast(HumanReadableError.humanReadableError(activity.getContext(), e));
    }
}
