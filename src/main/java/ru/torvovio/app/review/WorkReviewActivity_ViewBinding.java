/*
 * Binds WorkReviewActivity's views to its fields and wires three click handlers, in the
 * ButterKnife generated-binding style. The constructor looks up each view by id under a root view,
 * casts it to the field's type and stores it on the activity. The three clickable views are also
 * kept in this binding's own fields. unbind() reverses this by nulling the activity's fields and
 * detaching the three listeners, and it may run only once per binding. Construction must happen
 * after the activity's content view is set, because every lookup is required and fails otherwise.
 */
package ru.torvovio.app.review;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class WorkReviewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private WorkReviewActivity target;

  /**
   * The three *View fields hold the clickable views so that unbind() can remove their listeners
   * after the activity's own fields are nulled.
   */
  private View chooseGradeOverallView;

  private View chooseWasPersonallyView;

  private View chooseRoleView;

  @UiThread
  public WorkReviewActivity_ViewBinding(WorkReviewActivity target) {
    // Uses the window's decor view as the lookup root, so ids are resolved across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkReviewActivity_ViewBinding(final WorkReviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent or the view has another class. A layout change that drops or retypes one of these ids
    // therefore fails here at bind time, not later as a null field.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.content, "field 'scrollview'", ScrollView.class);
    target.reviewRatingBarDeadlines = Utils.findRequiredViewAsType(source, R.id.mark_deadlines, "field 'reviewRatingBarDeadlines'", RatingBar.class);
    target.reviewRatingBarRatioPriceQuality = Utils.findRequiredViewAsType(source, R.id.mark_ratio_price_quality, "field 'reviewRatingBarRatioPriceQuality'", RatingBar.class);
    // The view is fetched untyped first so that the same instance can be cast into the field and
    // also receive the click listener.
    view = Utils.findRequiredView(source, R.id.choose_grade_overall, "field 'chooseGradeOverall' and method 'onChooseGradeOverallClicked'");
    target.chooseGradeOverall = Utils.castView(view, R.id.choose_grade_overall, "field 'chooseGradeOverall'", TextView.class);
    chooseGradeOverallView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseGradeOverallClicked();
      }
    });
    // This view is routed to onChooseGradeOveralClicked, which is a different method from the one
    // above. The quoted description only feeds error messages.
    view = Utils.findRequiredView(source, R.id.choose_was_personally, "field 'chooseWasPersonally' and method 'onChooseGradeOveralClicked'");
    target.chooseWasPersonally = Utils.castView(view, R.id.choose_was_personally, "field 'chooseWasPersonally'", TextView.class);
    chooseWasPersonallyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseGradeOveralClicked();
      }
    });
    target.roleInWorkTitle = Utils.findRequiredViewAsType(source, R.id.role_in_work_title, "field 'roleInWorkTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choose_review_role, "field 'chooseRole' and method 'onChooseReviewRoleClicked'");
    target.chooseRole = Utils.castView(view, R.id.choose_review_role, "field 'chooseRole'", TextView.class);
    chooseRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseReviewRoleClicked();
      }
    });
    target.btnSendWorkReview = Utils.findRequiredViewAsType(source, R.id.send_work_review, "field 'btnSendWorkReview'", Button.class);
    target.gridViewPhoto = Utils.findRequiredViewAsType(source, R.id.job_images, "field 'gridViewPhoto'", GridView.class);
    target.wasPersonallyPart = Utils.findRequiredView(source, R.id.was_personally_part, "field 'wasPersonallyPart'");
    target.wasPersonallyTitle = Utils.findRequiredViewAsType(source, R.id.was_personally_title, "field 'wasPersonallyTitle'", TextView.class);
    target.reviewWhatsGood = Utils.findRequiredViewAsType(source, R.id.create_review_whats_good, "field 'reviewWhatsGood'", EditText.class);
    target.reviewWhatsBad = Utils.findRequiredViewAsType(source, R.id.create_review_whats_bad, "field 'reviewWhatsBad'", EditText.class);
    target.reviewDetails = Utils.findRequiredViewAsType(source, R.id.create_review_details, "field 'reviewDetails'", EditText.class);
    target.reviewContractorInAgreement = Utils.findRequiredViewAsType(source, R.id.create_review_contractor_in_agreement, "field 'reviewContractorInAgreement'", EditText.class);
    target.deadlinesValidator = Utils.findRequiredViewAsType(source, R.id.deadlines_validator, "field 'deadlinesValidator'", TextView.class);
    target.priceQualityValidator = Utils.findRequiredViewAsType(source, R.id.price_quality_validator, "field 'priceQualityValidator'", TextView.class);
    target.gradeOverallValidator = Utils.findRequiredViewAsType(source, R.id.grade_overall_validator, "field 'gradeOverallValidator'", TextView.class);
    target.wasPersonallyValidator = Utils.findRequiredViewAsType(source, R.id.was_personally_validator, "field 'wasPersonallyValidator'", TextView.class);
    target.roleInWorkValidator = Utils.findRequiredViewAsType(source, R.id.role_in_work_validator, "field 'roleInWorkValidator'", TextView.class);
    target.reviewDetailsValidator = Utils.findRequiredViewAsType(source, R.id.review_details_validator, "field 'reviewDetailsValidator'", TextView.class);
    target.reviewWhatsGoodCounter = Utils.findRequiredViewAsType(source, R.id.create_review_whats_good_counter, "field 'reviewWhatsGoodCounter'", TextView.class);
    target.reviewWhatsBadCounter = Utils.findRequiredViewAsType(source, R.id.create_review_whats_bad_counter, "field 'reviewWhatsBadCounter'", TextView.class);
    target.reviewDetailsCounter = Utils.findRequiredViewAsType(source, R.id.create_review_details_counter, "field 'reviewDetailsCounter'", TextView.class);
    // roleViews groups the role title and the role chooser, which are also bound individually
    // above, so the same two instances appear both in their own fields and in this list.
    // listFilteringNull drops null entries, but required lookups throw rather than return null.
    target.roleViews = Utils.listFilteringNull(
        Utils.<View>findRequiredView(source, R.id.role_in_work_title, "field 'roleViews'"),
        Utils.<View>findRequiredView(source, R.id.choose_review_role, "field 'roleViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkReviewActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here drops this binding's reference to the activity.
    this.target = null;

    target.scrollview = null;
    target.reviewRatingBarDeadlines = null;
    target.reviewRatingBarRatioPriceQuality = null;
    target.chooseGradeOverall = null;
    target.chooseWasPersonally = null;
    target.roleInWorkTitle = null;
    target.chooseRole = null;
    target.btnSendWorkReview = null;
    target.gridViewPhoto = null;
    target.wasPersonallyPart = null;
    target.wasPersonallyTitle = null;
    target.reviewWhatsGood = null;
    target.reviewWhatsBad = null;
    target.reviewDetails = null;
    target.reviewContractorInAgreement = null;
    target.deadlinesValidator = null;
    target.priceQualityValidator = null;
    target.gradeOverallValidator = null;
    target.wasPersonallyValidator = null;
    target.roleInWorkValidator = null;
    target.reviewDetailsValidator = null;
    target.reviewWhatsGoodCounter = null;
    target.reviewWhatsBadCounter = null;
    target.reviewDetailsCounter = null;
    target.roleViews = null;

    // Listeners are removed as well as references, because each anonymous listener captures the
    // activity. A view that outlives the activity would otherwise keep it reachable.
    chooseGradeOverallView.setOnClickListener(null);
    chooseGradeOverallView = null;
    chooseWasPersonallyView.setOnClickListener(null);
    chooseWasPersonallyView = null;
    chooseRoleView.setOnClickListener(null);
    chooseRoleView = null;
  }
}
