/*
 * ButterKnife view binding for OffersAdapter.ViewHolder. The constructor looks up each of the
 * holder's seven view fields by id in the given item view, casts it to its declared type and
 * assigns it. unbind clears those fields and the stored target, so one binding can be unbound only
 * once.
 */
package ru.torvovio.app.offers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class OffersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OffersAdapter.ViewHolder target;

  @UiThread
  public OffersAdapter$ViewHolder_ViewBinding(OffersAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent from the layout or the
    // view is of a different type, so the layout must contain every id listed here.
    target.userName = Utils.findRequiredViewAsType(source, R.id.item_username, "field 'userName'", TextView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    target.proBadge = Utils.findRequiredViewAsType(source, R.id.pro_badge, "field 'proBadge'", ImageView.class);
    target.offerQuestion = Utils.findRequiredViewAsType(source, R.id.offer_item_question, "field 'offerQuestion'", TextView.class);
    target.userFeedbacks = Utils.findRequiredViewAsType(source, R.id.item_feedbacks, "field 'userFeedbacks'", TextView.class);
    target.offerPriceTitle = Utils.findRequiredViewAsType(source, R.id.order_details, "field 'offerPriceTitle'", TextView.class);
    target.offerPrice = Utils.findRequiredViewAsType(source, R.id.offer_item_price, "field 'offerPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffersAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, because the reference is cleared just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userAvatar = null;
    target.proBadge = null;
    target.offerQuestion = null;
    target.userFeedbacks = null;
    target.offerPriceTitle = null;
    target.offerPrice = null;
  }
}
