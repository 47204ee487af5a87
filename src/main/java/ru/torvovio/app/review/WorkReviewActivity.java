/*
 * Screen where a customer reviews finished work: two star ratings, an overall grade, a "was
 * personally" answer and a role, picked through dialogs, plus free texts and attached images.
 * onCreate wires reactive validators over rating changes, text changes and three BehaviorSubjects
 * that hold the dialog picks. Integer.MIN_VALUE in a subject means nothing was picked yet. Dialog
 * callbacks set a label and push the pick into its subject. The send button runs
 * onSendWorkReviewClicked, which checks the validators, builds ReviewOperation.Params from the
 * views and subjects, and sends them through torvovioClient, showing a progress dialog until a
 * success dialog or a toast replaces it.
 */
package ru.torvovio.app.review;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.jakewharton.rxbinding3.widget.RxRatingBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import ru.torvovio.app.GradeOverallDialogFragment;
import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.RoleInWorkDialogFragment;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.Validator;
import ru.torvovio.app.ViewValidatorBinder;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.customer.ReviewOperation;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.database.ContractorItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.order.OrderActivity;
import ru.torvovio.app.utils.ButterKnifeUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.rx.view.RxViewExt;
import ru.torvovio.app.utils.ui.TextInputCounter;
import ru.torvovio.app.view.base.activity.PickImagesActivity;

import timber.log.Timber;

public class WorkReviewActivity extends PickImagesActivity implements GradeOverallDialogFragment.Listener,
  WasPersonallyDialogFragment.Listener, RoleInWorkDialogFragment.Listener, MessageDialogFragment.Listener
{
  /**
   * Extra key for the Serializable ReviewInfo; it is read in onCreate and again at send time, so
   * the activity has to be launched through start() or an intent that carries it.
   */
  public final static String KEY_REVIEW_INFO = "KEY_REVIEW_INFO";
  public final static String TAG = "WorkReviewActivity";

  /**
   * The progress tag is used to dismiss the sending dialog on both outcomes, and the success tag
   * is what onMessageDialogOk checks before navigating back to the order.
   */
  public final static String FTAG_SENDING_PROGRESS_DIALOG = "FTAG_SENDING_PROGRESS_DIALOG";
  public final static String FTAG_REVIEW_SENT_SUCCESSFULLY = "FTAG_REVIEW_SENT_SUCCESSFULLY";
  public final static String FTAG_CHOOSE_IMPRESSION = "FTAG_CHOOSE_IMPRESSION";
  public final static String FTAG_CHOOSE_ROLE = "FTAG_CHOOSE_ROLE";
  public final static String FTAG_CHOOSE_WAS_PERSONALLY = "FTAG_CHOOSE_WAS_PERSONALLY";

  @BindView(R.id.content)
  public ScrollView scrollview;

  @BindView(R.id.mark_deadlines)
  public RatingBar reviewRatingBarDeadlines;
  @BindView(R.id.deadlines_validator)
  public TextView deadlinesValidator;

  @BindView(R.id.mark_ratio_price_quality)
  public RatingBar reviewRatingBarRatioPriceQuality;
  @BindView(R.id.price_quality_validator)
  public TextView priceQualityValidator;

  @BindView(R.id.choose_was_personally)
  public TextView chooseWasPersonally;
  @BindView(R.id.was_personally_part)
  public View wasPersonallyPart;
  @BindView(R.id.was_personally_title)
  public TextView wasPersonallyTitle;
  @BindView(R.id.was_personally_validator)
  public TextView wasPersonallyValidator;

  @BindView(R.id.choose_grade_overall)
  public TextView chooseGradeOverall;
  @BindView(R.id.grade_overall_validator)
  public TextView gradeOverallValidator;

  @BindView(R.id.role_in_work_title)
  public TextView roleInWorkTitle;
  @BindView(R.id.choose_review_role)
  public TextView chooseRole;
  /**
   * Groups the role title and chooser so updateRoleViewsVisibility can show or hide both with one
   * call.
   */
  @BindViews({R.id.role_in_work_title, R.id.choose_review_role})
  public List<View> roleViews;
  @BindView(R.id.role_in_work_validator)
  public TextView roleInWorkValidator;

  @BindView(R.id.create_review_whats_good)
  public EditText reviewWhatsGood;
  @BindView(R.id.create_review_whats_good_counter)
  public TextView reviewWhatsGoodCounter;

  @BindView(R.id.create_review_whats_bad)
  public EditText reviewWhatsBad;
  @BindView(R.id.create_review_whats_bad_counter)
  public TextView reviewWhatsBadCounter;

  @BindView(R.id.create_review_details)
  public EditText reviewDetails;
  @BindView(R.id.create_review_details_counter)
  public TextView reviewDetailsCounter;
  @BindView(R.id.review_details_validator)
  public TextView reviewDetailsValidator;

  @BindView(R.id.create_review_contractor_in_agreement)
  public EditText reviewContractorInAgreement;

  @BindView(R.id.job_images)
  public GridView gridViewPhoto;

  @BindView(R.id.send_work_review)
  public Button btnSendWorkReview;

  private ViewValidatorBinder binder;

  /**
   * Latest picks from the three dialogs; getValue() is read directly when the review is sent.
   */
  private BehaviorSubject<Integer> gradeOverallObs;
  private BehaviorSubject<Integer> wasPersonallyObs;
  private BehaviorSubject<Integer> roleInWorkObs;
  private Observable<CharSequence> reviewDetailsObs;

  /**
   * One Handler shared by the text counters and by the scroll to the first failed field.
   */
  private Handler handler;

  /**
   * Filled by WorkReviewActivity_MembersInjector during inject(this) in onCreate; it must stay
   * non-private for that assignment.
   */
  @Inject public TorvovioClient torvovioClient;


  public static void start(Context context, ReviewInfo reviewInfo)
  {
    Intent intent = new Intent(context, WorkReviewActivity.class);
    intent.putExtra(WorkReviewActivity.KEY_REVIEW_INFO, reviewInfo);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.work_review_activity);
    // Views must be bound before anything below touches them. Injection must happen before
    // torvovioClient is used on send.
    ButterKnife.bind(this);
    TorvovioApplication.component().inject(this);

    handler = new Handler();

    TextInputCounter.bind(reviewWhatsGood, reviewWhatsGoodCounter, scrollview, handler);
    TextInputCounter.bind(reviewWhatsBad, reviewWhatsBadCounter, scrollview, handler);
    TextInputCounter.bind(reviewDetails, reviewDetailsCounter, scrollview, handler);

    // Only person contractors get the was-personally block; for any other legal form it is hidden
    // and its title cleared. isWasPersonallyMissing and isRoleInWorkMissing test the same
    // condition, so validation matches what is shown.
    ReviewInfo reviewInfo = (ReviewInfo)getIntent().getSerializableExtra(KEY_REVIEW_INFO);
    Timber.d("legalform: %s", reviewInfo.getContractorLegalForm());
    if (reviewInfo.getContractorLegalForm().equals(ContractorItem.LEGAL_FORM_PERSON))
    {
      Timber.d("role block should be shown");
      wasPersonallyPart.setVisibility(View.VISIBLE);
      wasPersonallyTitle.setText(getString(R.string.create_review_was_personally_template, reviewInfo.getContractorFullName()));
    }
    else
    {
      Timber.d("role block should be hidden");
      wasPersonallyPart.setVisibility(View.GONE);
      wasPersonallyTitle.setText("");
    }

    // imagesAdapter and attachImages are inherited from PickImagesActivity; the grid shows the
    // same images later collected into the request.
    gridViewPhoto.setAdapter(imagesAdapter);

    // replay(1).autoConnect() keeps the latest rating so every validator subscriber sees the
    // current value, and the rating bar is connected only once, on first subscription.
    Observable<Float> deadlinesCheckObs = RxRatingBar.ratingChanges(reviewRatingBarDeadlines).replay(1).autoConnect();
    Observable<Float> priceQualityCheckObs = RxRatingBar.ratingChanges(reviewRatingBarRatioPriceQuality).replay(1).autoConnect();
    reviewDetailsObs = UiRequestHelper.replayTextChanges(reviewDetails, 1);
    // Seeded with Integer.MIN_VALUE so every subscriber gets a value at once and isSelectionMade
    // can tell "not chosen" from a real option.
    gradeOverallObs = BehaviorSubject.createDefault(Integer.MIN_VALUE);
    wasPersonallyObs = BehaviorSubject.createDefault(Integer.MIN_VALUE);
    roleInWorkObs = BehaviorSubject.createDefault(Integer.MIN_VALUE);

    binder = new ViewValidatorBinder(getContext());

    // validIf is paired with predicates that are true when input is present, and failIf with
    // predicates that are true when input is missing.
    Validator vDeadlines = binder.validIf(deadlinesCheckObs, WorkReviewActivity::isDeadlinesRated, R.string.error_mark_deadlines);
    Validator vPriceQuality = binder.validIf(priceQualityCheckObs, WorkReviewActivity::isPriceQualityRated, R.string.error_mark_ratio_price_quality);
    Validator vOverall = binder.validIf(gradeOverallObs, WorkReviewActivity::isSelectionMade, R.string.choose_grade_overall_validation_error);
    Validator vWasPersonally = binder.failIf(wasPersonallyObs, selection -> isWasPersonallyMissing(reviewInfo, selection), R.string.error_was_personally);
    // combineLatest emits at once because both subjects have defaults, e.g. (MIN_VALUE,
    // MIN_VALUE), and again whenever either pick changes. That way the role check is re-evaluated
    // when the was-personally answer flips as well as when the role changes.
    Observable<WasPersonallyAndRole> wasPersonallyAndRole = Observable.combineLatest(
      wasPersonallyObs, roleInWorkObs, WorkReviewActivity.WasPersonallyAndRole::new);
    Validator vRoleInWork = binder.failIf(wasPersonallyAndRole, role -> isRoleInWorkMissing(reviewInfo, role), R.string.error_role_in_work);
    Validator vReviewDetails = binder.failIf(reviewDetailsObs, StringUtils::isEmptyOrNull, R.string.work_review_details_should_be_filled_validation_error);

    binder.addValidator(vDeadlines, deadlinesValidator);
    binder.addValidator(vPriceQuality, priceQualityValidator);
    binder.addValidator(vOverall, gradeOverallValidator);
    binder.addValidator(vWasPersonally, wasPersonallyValidator);
    binder.addValidator(vRoleInWork, roleInWorkValidator);
    binder.addValidator(vReviewDetails, reviewDetailsValidator);

    // The initial MIN_VALUE differs from WAS_PERSONALLY_YES, so the role views start hidden and
    // appear only after a "yes" is picked.
    addDisposable(wasPersonallyObs.subscribe(this::updateRoleViewsVisibility, ErrorLogConsumer.ERROR_LOGGER_6));

    // Send clicks go through RxViewExt.clicksDebounced and onSendTriggered rather than a plain
    // listener.
    addDisposable(RxViewExt.clicksDebounced(btnSendWorkReview).subscribe(this::onSendTriggered, ErrorLogConsumer.ERROR_LOGGER_5));
    // Validation starts switched off and is turned on only in onSendWorkReviewClicked, so the
    // first send attempt is the point from which errors can show.
    binder.enableValidation(false);
    binder.bind();
  }

  /**
   * Passes the dialog's option constant with pairs of option constant and label resource to
   * StringUtils.decode and casts the result to Integer; the other two helpers below work the same
   * way for their option sets.
   */
  @StringRes
  private Integer wasPersonallyStringRes(int selectedIndex)
  {
    return (Integer) StringUtils.decode(selectedIndex, WasPersonallyDialogFragment.WAS_PERSONALLY_YES, R.string.was_personally_dialog_yes, WasPersonallyDialogFragment.WAS_PERSONALLY_NO, R.string.was_personally_dialog_no);
  }

  @StringRes
  private int impressionStringRes(int selectedIndex)
  {
    return (Integer) StringUtils.decode(selectedIndex, ReviewOperation.Params.GRADE_OVERALL_NEUTRAL, R.string.impression_dialog_no_comments, ReviewOperation.Params.GRADE_OVERALL_POSITIVE, R.string.impression_dialog_positive, ReviewOperation.Params.GRADE_OVERALL_NEGATIVE, R.string.impression_dialog_negative);
  }

  @StringRes
  private Integer chooseRoleStringRes(int selectedIndex)
  {
    return (Integer) StringUtils.decode(selectedIndex, ReviewOperation.Params.ROLE_IN_WORKS_ALL_DONE_BY_HIMSELF, R.string.role_in_work_all, ReviewOperation.Params.ROLE_IN_WORKS_PARTIALLY_BY_HIMSELF,
      R.string.role_in_work_part, ReviewOperation.Params.ROLE_IN_WORKS_FOREMAN_OR_TECH_EXPERT, R.string.role_in_work_foreman, ReviewOperation.Params.ROLE_IN_WORKS_MEASURERS_OR_CONSULTANT,
      R.string.role_in_work_adviser, ReviewOperation.Params.ROLE_IN_WORKS_MANAGER_GAVE_ORDER, R.string.role_in_work_manager);
  }

  /**
   * Zero is what an untouched rating bar reports, so a rating of 0 counts as not rated and any
   * positive value as rated.
   */
  public static Boolean isDeadlinesRated(Float mark)
  {
    return mark > 0;
  }

  public static Boolean isPriceQualityRated(Float mark)
  {
    return mark > 0;
  }

  public static Boolean isSelectionMade(Integer selection)
  {
    return selection != Integer.MIN_VALUE;
  }

  /**
   * For a non-person contractor this always returns false, so the hidden block can never fail; for
   * a person, only the MIN_VALUE default counts as missing.
   */
  public static Boolean isWasPersonallyMissing(ReviewInfo reviewInfo, Integer selection)
  {
    if (reviewInfo.getContractorLegalForm().intValue() == ContractorItem.LEGAL_FORM_PERSON)
    {
      return selection == Integer.MIN_VALUE;
    }

    return false;
  }

  /**
   * A role is required only for a person contractor whose answer is WAS_PERSONALLY_YES. For
   * example, (YES, MIN_VALUE) fails, while (NO, MIN_VALUE) and any answer for a company pass.
   */
  public static Boolean isRoleInWorkMissing(ReviewInfo reviewInfo, WasPersonallyAndRole wasPersonallyAndRole)
  {
    if (reviewInfo.getContractorLegalForm().intValue() == ContractorItem.LEGAL_FORM_PERSON)
    {
      if (wasPersonallyAndRole.wasPersonally == WasPersonallyDialogFragment.WAS_PERSONALLY_YES)
      {
        return wasPersonallyAndRole.role == Integer.MIN_VALUE;
      }
    }

    return false;
  }

  private void updateRoleViewsVisibility(Integer selection)
  {
    // Called on the initial default and on every pick, so switching the answer from yes to no
    // hides the role views again.
    int visibility = (selection.intValue() == WasPersonallyDialogFragment.WAS_PERSONALLY_YES) ? View.VISIBLE : View.GONE;
    ViewCollections.set(roleViews, ButterKnifeUtils.VISIBILITY, visibility);
  }

  /**
   * Adapts the Unit emitted by the click stream to the no-argument send handler.
   */
  private void onSendTriggered(Unit ignored)
  {
    onSendWorkReviewClicked();
  }

  @OnClick(R.id.choose_grade_overall)
  public void onChooseGradeOverallClicked()
  {
    GradeOverallDialogFragment.newInstance().show(getSupportFragmentManager(), FTAG_CHOOSE_IMPRESSION);
  }

  /**
   * The label is set before the value is pushed, so the text matches the selection the validator
   * sees.
   */
  @Override
  public void onGradeOverallChoosen(int selectedValue)
  {
    final int stringRes = impressionStringRes(selectedValue);
    chooseGradeOverall.setText(stringRes);

    gradeOverallObs.onNext(selectedValue);
  }

  /**
   * Opens the was-personally picker; the answer returns through onWasPersonallyChoosen.
   */
  @OnClick(R.id.choose_was_personally)
  public void onChooseGradeOveralClicked()
  {
    WasPersonallyDialogFragment.newInstance().show(getSupportFragmentManager(), FTAG_CHOOSE_WAS_PERSONALLY);
  }

  @OnClick(R.id.choose_review_role)
  public void onChooseReviewRoleClicked()
  {
    RoleInWorkDialogFragment.newInstance().show(getSupportFragmentManager(), FTAG_CHOOSE_ROLE);
  }

  @Override
  public void onRoleInWorkChoosen(final String tag, final int selectedItem)
  {
    int stringRes = chooseRoleStringRes(selectedItem);
    chooseRole.setText(stringRes);

    roleInWorkObs.onNext(selectedItem);
  }

  /**
   * Pushing the answer re-runs the was-personally validator, the combined role check and the
   * role-view visibility subscription.
   */
  @Override
  public void onWasPersonallyChoosen(final int option)
  {
    int stringRes = wasPersonallyStringRes(option);
    chooseWasPersonally.setText(stringRes);

    wasPersonallyObs.onNext(option);
  }

  /**
   * Only the success dialog leads back to the order; other message dialogs do nothing on OK.
   */
  @Override
  public void onMessageDialogOk(String tag)
  {
    if (tag.equals(FTAG_REVIEW_SENT_SUCCESSFULLY))
      OrderActivity.goBackToOrder(getContext());
  }

  @Override
  public void onMessageDialogNegative(String tag)
  {

  }

  @Override
  public void onNothingSelected()
  {

  }

  /**
   * The success dialog is shown first and the progress dialog is dismissed after it.
   */
  private void showReviewSentDialog()
  {
    Timber.i("send review successfully");

    MessageDialogFragment.newInstance(
      getString(R.string.review_sent_successfully_dialog_title),
      getString(R.string.review_sent_successfully_dialog_message),
      getString(R.string.review_sent_successfully_button_text), null, false).show(getSupportFragmentManager(), FTAG_REVIEW_SENT_SUCCESSFULLY);

    dismissDialog(FTAG_SENDING_PROGRESS_DIALOG);
  }

  /**
   * On failure the progress dialog is closed and the form stays filled, so the user can press send
   * again.
   */
  private void onReviewSendFailed(Throwable t)
  {
    Timber.e(t, "send review failed");
    dismissDialog(FTAG_SENDING_PROGRESS_DIALOG);
    toast(R.string.sending_review_failed);
  }

  /**
   * Stops at the first failed validator and scrolls the ScrollView to it, so nothing is sent until
   * every check passes.
   */
  public void onSendWorkReviewClicked()
  {
    binder.enableValidation(true);
    Validator firstFailedValidator = binder.firstFailedValidator();

    if (firstFailedValidator != null)
    {
      binder.scrollTo(firstFailedValidator, scrollview, handler, R.id.content);

      return;
    }

    // ReviewInfo is re-read from the intent here; only its offer id goes into the request.
    ReviewInfo reviewInfo = (ReviewInfo)getIntent().getSerializableExtra(KEY_REVIEW_INFO);

    ReviewOperation.Params params = new ReviewOperation.Params();
    params.setOfferId(reviewInfo.getOfferId());
    params.setWorkingStep(ReviewOperation.Params.WORKING_STEP_WORK_FINISHED_OR_CANCELED);
    // The cast drops any fraction, so a rating of 3.5 is sent as 3.
    params.setGradeDeadlines((int)reviewRatingBarDeadlines.getRating());
    params.setGradePriceQuality((int)reviewRatingBarRatioPriceQuality.getRating());
    // Passing validation guarantees this is a real grade rather than the MIN_VALUE default.
    params.setGradeOverall(gradeOverallObs.getValue());
    params.setWhatsGood(reviewWhatsGood.getText().toString());
    params.setWhatsBad(reviewWhatsBad.getText().toString());
    params.setDetails(reviewDetails.getText().toString());
    params.setContractorInAgreement(reviewContractorInAgreement.getText().toString());

    // Only the URIs of the attached images are sent, in the order they appear in attachImages.
    ArrayList<Uri> uris = new ArrayList<>();
    for (AttachItem item : attachImages)
      uris.add(item.getUri());

    params.setImages(uris);


    // For a non-person contractor the subject stays at MIN_VALUE, so participation options are
    // sent only when a person contractor was present in person and a role was chosen.
    if (wasPersonallyObs.getValue().intValue() == WasPersonallyDialogFragment.WAS_PERSONALLY_YES) // if 'was personally'
    {
        params.setParticipationOptions(roleInWorkObs.getValue());
    }

    ProgressDialogFragment.newInstance(getString(R.string.sending_review_dialog_title)).show(getSupportFragmentManager(), FTAG_SENDING_PROGRESS_DIALOG);
    // The request runs on the client's scheduler, and both outcomes are handled on the main
    // thread, where the dialogs and toast can be touched. The subscription is registered with
    // addDisposable.
    addDisposable(torvovioClient.sendReview(getContext(), params)
      .subscribeOn(torvovioClient.scheduler())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::showReviewSentDialog, this::onReviewSendFailed));
  }

  /**
   * Immutable pair built by combineLatest so isRoleInWorkMissing sees both picks at once.
   */
  public static class WasPersonallyAndRole
  {
    public final int wasPersonally;
    public final int role;

    public WasPersonallyAndRole(int wasPersonally, int role)
    {
      this.wasPersonally = wasPersonally;
      this.role = role;
    }
  }

  // Entry points of the dispatcher classes WorkReviewConsumer and ActivityAction.
  public static void updateRoleViewsVisibility(WorkReviewActivity activity, Integer selection)
  {
    activity.updateRoleViewsVisibility(selection);
  }

  public static void onSendTriggered(WorkReviewActivity activity, Unit ignored)
  {
    activity.onSendTriggered(ignored);
  }

  public static void onReviewSendFailed(WorkReviewActivity activity, Throwable t)
  {
    activity.onReviewSendFailed(t);
  }

  /**
   * Like the three wrappers above, this forwards to the private instance method so it can be
   * called from outside the class.
   */
  public static void showReviewSentDialog(WorkReviewActivity activity)
  {
    activity.showReviewSentDialog();
  }
}
