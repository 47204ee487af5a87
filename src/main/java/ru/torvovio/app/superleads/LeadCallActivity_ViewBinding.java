/*
 * Binds each @BindView field of LeadCallActivity to the view with the matching id and clears all
 * of them on unbind. Every binding except retryPart is looked up with a type check; a missing view
 * or a wrong type throws, and the quoted field name appears in the error. Unbinding is allowed
 * only once.
 */
package ru.torvovio.app.superleads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class LeadCallActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses it to detect a second call.
   */
  private LeadCallActivity target;

  @UiThread
  public LeadCallActivity_ViewBinding(LeadCallActivity target) {
    // Searches under the window's decor view, so setContentView must already have run, as it does
    // before ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeadCallActivity_ViewBinding(LeadCallActivity target, View source) {
    this.target = target;

    // The quoted field name only labels the exception thrown when R.id.content is missing or is
    // not a ScrollView.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.content, "field 'scrollview'", ScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
    // Looked up as a plain View with no cast, so any view type with this id is accepted.
    target.retryPart = Utils.findRequiredView(source, R.id.retry_part, "field 'retryPart'");
    target.contractorAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'contractorAvatar'", ImageView.class);
    target.contractorName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'contractorName'", TextView.class);
    target.reviewsTotal = Utils.findRequiredViewAsType(source, R.id.sum_feedback, "field 'reviewsTotal'", TextView.class);
    target.reviewsPositive = Utils.findRequiredViewAsType(source, R.id.positive_feedback, "field 'reviewsPositive'", TextView.class);
    target.reviewsNegative = Utils.findRequiredViewAsType(source, R.id.negative_feedback, "field 'reviewsNegative'", TextView.class);
    target.callTitle = Utils.findRequiredViewAsType(source, R.id.call_title, "field 'callTitle'", TextView.class);
    target.pressCallAndWaitForIncomingCall = Utils.findRequiredViewAsType(source, R.id.action_hint, "field 'pressCallAndWaitForIncomingCall'", TextView.class);
    target.callTimer = Utils.findRequiredViewAsType(source, R.id.call_timer, "field 'callTimer'", TextView.class);
    target.callToMasterBtn = Utils.findRequiredViewAsType(source, R.id.call_btn, "field 'callToMasterBtn'", Button.class);
    target.callAgainBtn = Utils.findRequiredViewAsType(source, R.id.call_again_btn, "field 'callAgainBtn'", Button.class);
    target.masterWillNotReceiveYourPhone = Utils.findRequiredViewAsType(source, R.id.call_to_master_info, "field 'masterWillNotReceiveYourPhone'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.successText = Utils.findRequiredViewAsType(source, R.id.success_text, "field 'successText'", TextView.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", Button.class);
    target.yourPhoneNumberHint = Utils.findRequiredViewAsType(source, R.id.your_phone_number_hint, "field 'yourPhoneNumberHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeadCallActivity target = this.target;
    // A second unbind throws instead of silently clearing an activity whose fields are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding itself no longer
    // keeps the activity reachable.
    this.target = null;

    // After this every bound field is null, so LeadCallActivity code that touches a view after
    // unbind would throw NullPointerException.
    target.scrollview = null;
    target.progressBar = null;
    target.retryPart = null;
    target.contractorAvatar = null;
    target.contractorName = null;
    target.reviewsTotal = null;
    target.reviewsPositive = null;
    target.reviewsNegative = null;
    target.callTitle = null;
    target.pressCallAndWaitForIncomingCall = null;
    target.callTimer = null;
    target.callToMasterBtn = null;
    target.callAgainBtn = null;
    target.masterWillNotReceiveYourPhone = null;
    target.errorText = null;
    target.successText = null;
    target.closeBtn = null;
    target.yourPhoneNumberHint = null;
  }
}
