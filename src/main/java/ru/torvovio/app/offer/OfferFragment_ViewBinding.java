/*
 * Binds OfferFragment's view fields to views inside a source view, wires four of them to click
 * handlers, and undoes all of it in unbind. The constructor looks up each id and throws if a
 * required view is missing or has the wrong type. It keeps its own references to the four
 * clickable views so that unbind can detach their listeners after clearing the fragment's fields.
 * Each binding is meant to be unbound exactly once.
 */
package ru.torvovio.app.offer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class OfferFragment_ViewBinding implements Unbinder {
  private OfferFragment target;

  /**
   * These four view fields are kept only so unbind can remove the listeners set in the
   * constructor.
   */
  private View userNameView;

  private View userAvatarView;

  private View retryButtonView;

  private View feedbackLayoutView;

  @UiThread
  public OfferFragment_ViewBinding(final OfferFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_name, "field 'masterName' and method 'onUserNameClick'");
    target.masterName = Utils.castView(view, R.id.user_name, "field 'masterName'", TextView.class);
    userNameView = view;
    // The debouncing listener ignores clicks that come in quick succession until the main thread
    // re-enables it, so a fast double tap calls onUserNameClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'masterAvatar' and method 'onAvatarClick'");
    target.masterAvatar = Utils.castView(view, R.id.user_avatar, "field 'masterAvatar'", ImageView.class);
    userAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    target.proBadge = Utils.findRequiredViewAsType(source, R.id.pro_badge, "field 'proBadge'", ImageView.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.work_review_location, "field 'region'", TextView.class);
    target.teamSize = Utils.findRequiredViewAsType(source, R.id.team_size, "field 'teamSize'", TextView.class);
    target.reviewsPositive = Utils.findRequiredViewAsType(source, R.id.positive_feedback, "field 'reviewsPositive'", TextView.class);
    target.reviewsNegative = Utils.findRequiredViewAsType(source, R.id.negative_feedback, "field 'reviewsNegative'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.content, "field 'scrollview'", ScrollView.class);
    target.retryPart = Utils.findRequiredViewAsType(source, R.id.retry_part, "field 'retryPart'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
    target.dealBtn = Utils.findRequiredViewAsType(source, R.id.deal_btn, "field 'dealBtn'", Button.class);
    target.openPhoneBtn = Utils.findRequiredViewAsType(source, R.id.open_phone_btn, "field 'openPhoneBtn'", Button.class);
    target.callOverVoxImplant = Utils.findRequiredViewAsType(source, R.id.call_over_voximplant_btn, "field 'callOverVoxImplant'", Button.class);
    target.noThanksBtn = Utils.findRequiredViewAsType(source, R.id.no_thanks_btn, "field 'noThanksBtn'", Button.class);
    target.restoreOfferBtn = Utils.findRequiredViewAsType(source, R.id.restore_offer_btn, "field 'restoreOfferBtn'", Button.class);
    target.sendReviewBtn = Utils.findRequiredViewAsType(source, R.id.send_review, "field 'sendReviewBtn'", Button.class);
    target.textLeadBtn = Utils.findRequiredViewAsType(source, R.id.text_lead_chat, "field 'textLeadBtn'", Button.class);
    target.reviewStepTxt = Utils.findRequiredViewAsType(source, R.id.send_work_review_hint, "field 'reviewStepTxt'", TextView.class);
    // The retry button and feedback layout have no field on the fragment, only a handler, so the
    // sole reference to each is held here.
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'onRetryClick'");
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'onFeedbackLayoutClick'");
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackLayoutClick();
      }
    });
    // positive_feedback and negative_feedback are bound both as single fields and as members of
    // this list; findRequiredView throws on a missing id, so the list always has all four entries.
    target.feedbackViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.positive_feedback_icon, "field 'feedbackViews'"), 
        Utils.findRequiredView(source, R.id.negative_feedback_icon, "field 'feedbackViews'"), 
        Utils.findRequiredView(source, R.id.positive_feedback, "field 'feedbackViews'"), 
        Utils.findRequiredView(source, R.id.negative_feedback, "field 'feedbackViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of reaching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.masterName = null;
    target.masterAvatar = null;
    target.proBadge = null;
    target.region = null;
    target.teamSize = null;
    target.reviewsPositive = null;
    target.reviewsNegative = null;
    target.scrollview = null;
    target.retryPart = null;
    target.progressBar = null;
    target.dealBtn = null;
    target.openPhoneBtn = null;
    target.callOverVoxImplant = null;
    target.noThanksBtn = null;
    target.restoreOfferBtn = null;
    target.sendReviewBtn = null;
    target.textLeadBtn = null;
    target.reviewStepTxt = null;
    target.feedbackViews = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment from views
    // that may outlive it.
    userNameView.setOnClickListener(null);
    userNameView = null;
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
  }
}
