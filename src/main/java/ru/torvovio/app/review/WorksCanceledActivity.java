/*
 * Reports that works were cancelled: the user writes a comment and the screen sends it as a
 * review. sendReviewFromForm checks the comment, builds ReviewOperation.Params from the ReviewInfo
 * extra plus fixed discussion and meeting options, shows a progress dialog and sends the request
 * on the client's scheduler. The result comes back on the main thread, where the progress dialog
 * is dismissed by its tag and either an error toast or a confirmation dialog appears. Confirming
 * that dialog leads back to the order. Subscriptions live in this activity's own
 * CompositeDisposable, which is cleared in onDestroy.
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

import javax.inject.Inject;

import kotlin.Unit;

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

public class WorksCanceledActivity extends BaseActivity implements WorkCanceledDialogFragment.Listener
{
    public static final String KEY_REVIEW_INFO = "KEY_REVIEW_INFO";
    /**
     * Tag shared by the show call and both result callbacks, which find the progress dialog
     * through it.
     */
    public static final String FTAG_SENDING_PROGRESS_DIALOG = "FTAG_SENDING_PROGRESS_DIALOG";

    private static final String FTAG_WORKS_CANCELED_DIALOG = "FTAG_WORKS_CANCELED_DIALOG";



    /**
     * Filled by the injector during onCreate's inject call and null before that.
     */
    @Inject
    public TorvovioClient torvovioClient;

    private EditText worksCanceledComment;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Context context, ReviewInfo reviewInfo) {
        Intent intent = new Intent(context, WorksCanceledActivity.class);
        intent.putExtra(KEY_REVIEW_INFO, reviewInfo);
        context.startActivity(intent);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any send, since sendReviewFromForm reads torvovioClient.
        TorvovioApplication.component().inject(this);
        // The request went with the old activity, so a restored progress dialog would never close.
        if (savedInstanceState != null) {
            dismissDialog(FTAG_SENDING_PROGRESS_DIALOG);
        }
        setContentView(R.layout.works_canceled_activity);

        worksCanceledComment = findViewById(R.id.works_canceled_comment);

        Button btnCancel = findViewById( R.id.cancel_btn );
        btnCancel.setOnClickListener( view -> onCancelClicked( this, view ) );

        Button btnApprove = findViewById( R.id.save_btn );
        ErrorLogConsumer logger = ErrorLogConsumer.ERROR_LOGGER_8;
        disposables.add( RxViewExt.clicksDebounced( btnApprove )
                .subscribe( click -> sendReviewFromForm( this, click ), logger ) );
    }

    @Override protected void onDestroy() {
        // clear() disposes pending sends, so neither result callback runs against a destroyed
        // activity. The container stays usable afterwards.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onWorkCanceledOk( String ftag ) {
        // Called back by WorkCanceledDialogFragment, which is shown after a successful send.
        OrderActivity.goBackToOrder( getContext() );
    }

    public static void onCancelClicked( WorksCanceledActivity activity, View view ) {
        activity.finish();
    }

    public static void sendReviewFromForm( WorksCanceledActivity activity, Unit click ) {
        // An empty comment stops here with a toast; nothing is sent and no progress dialog
        // appears.
        if ( ValidationUtils.isEmpty( activity.worksCanceledComment ) ) {
            activity.toast( R.string.works_canceled_error_empty_comment );
            return;
        }

        // The review info is read again from the launching intent on every tap that passes the
        // check.
        ReviewInfo reviewInfo = (ReviewInfo)activity.getIntent().getSerializableExtra(KEY_REVIEW_INFO);
        ReviewOperation.Params reviewParams = new ReviewOperation.Params();
        reviewParams.setOfferId(reviewInfo.getOfferId());
        reviewParams.setGradeAvailability(reviewInfo.getGradeAvailability());
        reviewParams.setGradePoliteness(reviewInfo.getGradePoliteness());



        // Discussion and meeting options are constants here. Only the offer id, the grades and the
        // comment come from input.
        reviewParams.setDiscussionOptions(ReviewOperation.Params.DISCUSSION_OPTION_MEETING_SUCCESS);
        reviewParams.setGradePunctuality(reviewInfo.getGradePunctuality());


        // Conformity is copied through the ReviewInfo getter spelled getGradeConfirmity.
        reviewParams.setGradeConformity(reviewInfo.getGradeConfirmity());
        reviewParams.setMeetingOptions(ReviewOperation.Params.MEETING_OPTION_WOULD_NOT_START_WORKS);
        reviewParams.setDetails(activity.worksCanceledComment.getText().toString());

        ProgressDialogFragment pd = ProgressDialogFragment.newInstance(activity.getString(R.string.sending_review_dialog_title));
        // Shown before subscribing, so it is visible while the request runs. Each tap that passes
        // the check shows a new one under the same tag.
        pd.show(activity.getSupportFragmentManager(), FTAG_SENDING_PROGRESS_DIALOG);

        // subscribeOn runs the request on the client's scheduler. observeOn brings both callbacks
        // to the main thread, where dialogs and toasts can be touched.
        activity.disposables.add( activity.torvovioClient.sendReview( activity.getContext(), reviewParams )
                .subscribeOn( activity.torvovioClient.scheduler() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( () -> onSendReviewSucceeded( activity), error -> onSendReviewFailed( activity, error )) );

    }

    public static void onSendReviewFailed( WorksCanceledActivity activity, Throwable throwable ) {
        Timber.e( throwable, "send review failed" );
        activity.dismissDialog(FTAG_SENDING_PROGRESS_DIALOG);
        activity.toast( R.string.deal_failed );
    }

    public static void onSendReviewSucceeded( WorksCanceledActivity activity) {
        Timber.i("send review successfully");
        activity.dismissDialog(FTAG_SENDING_PROGRESS_DIALOG);
        // Confirmation dialog. Its OK comes back through onWorkCanceledOk.
        WorkCanceledDialogFragment.newInstance().show(activity.getSupportFragmentManager(),
                FTAG_WORKS_CANCELED_DIALOG);
    }
}
