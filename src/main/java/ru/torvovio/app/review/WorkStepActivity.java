/*
 * Asks which stage the work is at and routes to the matching follow-up screen. The ReviewInfo
 * arrives as a serializable intent extra and is passed to the next activity. Only the postponed
 * choice changes it first, by recording the working step on it. Each debounced tap on Next runs
 * validation and then the routing, and the subscription is registered with addDisposable.
 */
package ru.torvovio.app.review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import kotlin.Unit;

import ru.torvovio.app.R;
import ru.torvovio.app.ValidationException;
import ru.torvovio.app.api.customer.ReviewOperation;
import ru.torvovio.app.database.OfferItem;
import ru.torvovio.app.utils.rx.view.RxViewExt;
import ru.torvovio.app.view.base.activity.BaseActivity;

public class WorkStepActivity extends BaseActivity {
    public static final String KEY_REVIEW_INFO = "KEY_REVIEW_INFO";
    /**
     * Matches the -1 that RadioGroup.getCheckedRadioButtonId returns when no button is checked.
     */
    public static final int CHECKBOX_NOT_CHECKED = -1;


    public static void start( Context context,
                              ReviewInfo reviewInfo ) {
        Intent intent = new Intent(context, WorkStepActivity.class);
        intent.putExtra(KEY_REVIEW_INFO, reviewInfo);
        context.startActivity(intent);
    }


    public static final String TAG = "WorkStepActivity";
    private RadioGroup workStepRadioGroup;
    private RadioButton workPostponedRadioBtn;


    @Override public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_step_activity);

        workStepRadioGroup = findViewById(R.id.work_step_radio_group);
        workPostponedRadioBtn = findViewById(R.id.work_step_work_postponed);
        Intent intentWithData = getIntent();
        ReviewInfo reviewInfo = (ReviewInfo) intentWithData.getSerializableExtra(KEY_REVIEW_INFO);
        // The postponed option is offered at only one review step. At every other step it is GONE
        // and cannot be chosen.
        workPostponedRadioBtn.setVisibility( reviewInfo.getReviewStep() == OfferItem.REVIEW_STEP_10_WORK_FINISH_DAY_OCCURRED ? View.VISIBLE : View.GONE);

        Button cancelButton = (Button) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new ActivityClickListener(this, 3));

        Button nextButton = findViewById( R.id.next_btn );
        ErrorLogConsumer logger = ErrorLogConsumer.ERROR_LOGGER_7;
        // For each click, validateStep runs before proceedToNextStep. Errors that reach the
        // subscriber go to the logger consumer.
        addDisposable( RxViewExt.clicksDebounced( nextButton )
                .doOnNext( click -> validateStep( this, click ) )
                .subscribe( click -> proceedToNextStep( this, reviewInfo, click ),
                        logger ) );
    }

    public static void finishActivity( WorkStepActivity activity, View view ) {
        activity.finish();
    }

    /**
     * Turns a validation failure into a log entry. The toast the user sees comes from validate().
     */
    public static void validateStep( WorkStepActivity activity, Unit click ) {
        try {
            activity.validate();
        } catch ( ValidationException vex ) {
            Log.e( TAG, "Validation of input failed", vex );
        }
    }

    private void validate() throws ValidationException {
        if ( workStepRadioGroup.getCheckedRadioButtonId() == CHECKBOX_NOT_CHECKED ) {
            toast( R.string.please_check_work_step );
            throw new ValidationException( "review step not checked" );
        }


    }

    /**
     * Reads the checked id and starts at most one activity. The ids are distinct, so only one
     * branch can match; with nothing checked (-1), none matches and the screen stays.
     */
    public static void proceedToNextStep( WorkStepActivity activity, ReviewInfo reviewInfo, Unit click ) {
        int workStepRadioGroupId = activity.workStepRadioGroup.getCheckedRadioButtonId();

        if (workStepRadioGroupId == R.id.work_step_work_in_process){
            WorksInProcessActivity.start(activity.getContext(), reviewInfo);
        }

        if (workStepRadioGroupId == R.id.work_step_work_finished_or_stopped){
            WorkReviewActivity.start(activity.getContext(), reviewInfo);
        }

        if (workStepRadioGroupId == R.id.work_step_work_postponed){
            // Must be set before start(), which puts reviewInfo into the intent for the next
            // screen.
            reviewInfo.setWorkingStep(ReviewOperation.Params.WORKING_STEP_WORK_POSTPONED);
            WorkPostponedActivity.start(activity.getContext(), reviewInfo);
        }
    }
}
