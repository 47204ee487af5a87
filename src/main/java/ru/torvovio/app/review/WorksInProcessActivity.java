/*
 * Takes the number of days of work left and sends it as an in-process review. One reactive chain
 * on the Save button does the whole job. Debounced clicks are validated on the main thread, turned
 * into ReviewOperation.Params (which also shows a progress dialog), and sent on the client's
 * scheduler; the outcome comes back on the main thread. A failed send is handled inside the chain
 * and swallowed, so the button keeps working for later taps. Success dismisses the progress dialog
 * and shows a dialog whose OK returns to the order.
 */
package ru.torvovio.app.review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import kotlin.Unit;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.ValidationException;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.customer.ReviewOperation;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.order.OrderActivity;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.ValidationUtils;
import ru.torvovio.app.utils.rx.view.RxViewExt;
import ru.torvovio.app.view.base.activity.BaseActivity;

import timber.log.Timber;

public class WorksInProcessActivity extends BaseActivity implements WorksInProcessDialogFragment.Listener
{
    public static final String KEY_REVIEW_INFO = "KEY_REVIEW_INFO";
    public static final String FTAG_SENDING_PROGRESS_DIALOG = "FTAG_SENDING_PROGRESS_DIALOG";

    private static final String FTAG_WORKS_IN_PROCESS_DIALOG = "FTAG_WORKS_IN_PROCESS_DIALOG";

    /**
     * Inclusive bounds for the days count, checked by isInRange.
     */
    private final int MIN_DAYS_VALUE = 1;

    private final int MAX_DAYS_VALUE = 100;

    @Inject
    public TorvovioClient torvovioClient;


    public static void start(Context context, ReviewInfo reviewInfo) {
        Intent intent = new Intent(context, WorksInProcessActivity.class);
        intent.putExtra(KEY_REVIEW_INFO, reviewInfo);
        context.startActivity(intent);
    }

    private EditText worksInProgressDays;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvovioApplication.component().inject(this);
        setContentView(R.layout.works_in_progress_activity);

        worksInProgressDays = findViewById(R.id.works_in_progress);

        Button btnCancel = findViewById( R.id.cancel_btn );
        btnCancel.setOnClickListener( view -> onCancelClicked( this, view ) );

        Button btnApprove = findViewById( R.id.save_btn );
        // Each click is checked on the main thread by filter(validate), so a failing click stops
        // there after its toast. The flatMap handles request errors itself: it dismisses the
        // dialog, shows a toast and replaces the inner stream with empty. The outer subscription
        // therefore survives and later taps still send. The outer error consumer sees only errors
        // raised outside the request, and after it fires the subscription has ended.
        // torvovioClient.scheduler() is read when the chain is built, so injection must come
        // first.
        addDisposable( RxViewExt.clicksDebounced( btnApprove )
                .observeOn( AndroidSchedulers.mainThread() )
                .filter( click -> validate() )
                .map( click -> buildReviewParams( this, click ) )
                .observeOn( torvovioClient.scheduler() )
                .<Boolean>flatMap( params -> Observable.wrap( sendReviewRequest( this, params ) )
                        .observeOn( AndroidSchedulers.mainThread() )
                        .doOnError( error -> onSendReviewFailed( this, error ) )
                        .onErrorResumeNext( Observable.<Boolean>empty() ) )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( result -> onSendReviewSucceeded( this, result ),
                        error -> onSendReviewFailed( this, error ) ) );
    }

    @Override
    public void onWorksInProcess( String ftag ) {
        OrderActivity.goBackToOrder( getContext() );
    }

    public static void onCancelClicked( WorksInProcessActivity worksInProcessActivity, View view ) {
        worksInProcessActivity.finish();
    }

    public static ObservableSource<Boolean> sendReviewRequest( WorksInProcessActivity activity, ReviewOperation.Params params ) {
        // The Completable from sendReview becomes a one-item Observable that emits TRUE only after
        // the request completes, which gives flatMap an item to pass to the success handler.
        return activity.torvovioClient.sendReview( activity.getContext(), params ).andThen( Observable.just( Boolean.TRUE ) );
    }
    public static void onSendReviewFailed( WorksInProcessActivity activity, Throwable throwable )
    {
        Timber.e( throwable );
        // This literal equals FTAG_SENDING_PROGRESS_DIALOG, the tag used when buildReviewParams
        // shows the dialog.
        activity.dismissDialog( "FTAG_SENDING_PROGRESS_DIALOG" );
        activity.toast( R.string.sending_review_failed );
    }

    public static void onSendReviewSucceeded( WorksInProcessActivity activity, Boolean ok )
    {
        Timber.i( "send review successfully" );
        activity.dismissDialog( "FTAG_SENDING_PROGRESS_DIALOG" );
        WorksInProcessDialogFragment.newInstance().show( activity.getSupportFragmentManager(),
                FTAG_WORKS_IN_PROCESS_DIALOG );
    }

    /**
     * Runs on the main thread after validate() has passed, so the days text is known to parse. It
     * also shows the progress dialog that the result callbacks dismiss.
     */
    public static ReviewOperation.Params buildReviewParams( WorksInProcessActivity activity, Unit click )
    {
        ReviewInfo reviewInfo = (ReviewInfo) activity.getIntent().getSerializableExtra( KEY_REVIEW_INFO );
        ReviewOperation.Params reviewParams = new ReviewOperation.Params();
        reviewParams.setOfferId( reviewInfo.getOfferId() );
        // The working step is fixed to in-process, and unlike the cancelled screen, no grades are
        // copied.
        reviewParams.setWorkingStep(ReviewOperation.Params.WORKING_STEP_WORK_IN_PROCESS);

        reviewParams.setDaysLeft( Integer.parseInt( activity.worksInProgressDays.getText().toString() ) );
        ProgressDialogFragment pd = ProgressDialogFragment.newInstance( activity.getString( R.string.sending_review_dialog_title ) );
        pd.show( activity.getSupportFragmentManager(), FTAG_SENDING_PROGRESS_DIALOG );
        return reviewParams;
    }

    /**
     * Returns true only for non-empty text that parses to an integer from 1 to 100. For example,
     * "0" and "101" give false with a toast, while "100" gives true.
     */
    public boolean validate() {
        try
        {
            if (ValidationUtils.isEmpty(worksInProgressDays) )
            {
                toast( R.string.works_in_progress_error_empty_days );
                // Throwing sends both failures to the single catch, which logs them and returns
                // false.
                throw new ValidationException(worksInProgressDays);
            }

            int enteredDays =  Integer.parseInt( StringUtils.getTextFromView( worksInProgressDays ) );
            if (!isInRange(enteredDays))
            {
                // Out-of-range values reuse the empty-days message.
                toast( R.string.works_in_progress_error_empty_days );
                throw new ValidationException(worksInProgressDays);
            }
            return true;
        }
        catch ( ValidationException vex )
        {
            Timber.e( vex, "validation failed " );
        }
        return false;
    }

    private boolean isInRange(int currentValue) {
        // Both ends are inclusive: 1 and 100 pass, 0 and 101 fail.
        return currentValue <= MAX_DAYS_VALUE && currentValue >= MIN_DAYS_VALUE;
    }

}
