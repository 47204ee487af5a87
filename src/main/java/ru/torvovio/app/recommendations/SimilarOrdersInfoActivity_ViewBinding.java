/*
 * Binds five fields of SimilarOrdersInfoActivity by id and routes clicks on three views to its
 * handler methods, then undoes all of it on unbind. The clickable views are also kept in fields
 * here because unbind must remove their listeners. The what-need link has no field on the activity
 * and is held here only for that purpose.
 */
package ru.torvovio.app.recommendations;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class SimilarOrdersInfoActivity_ViewBinding implements Unbinder {
  private SimilarOrdersInfoActivity target;

  private View paymentLinkView;

  private View offersButtonView;

  private View whatNeedLinkView;

  @UiThread
  public SimilarOrdersInfoActivity_ViewBinding(SimilarOrdersInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimilarOrdersInfoActivity_ViewBinding(final SimilarOrdersInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.offerSendInfoTitle = Utils.findRequiredViewAsType(source, R.id.offer_send_info_title, "field 'offerSendInfoTitle'", TextView.class);
    target.offerSendDetailsInfoTitle = Utils.findRequiredViewAsType(source, R.id.offer_send_details_info_title, "field 'offerSendDetailsInfoTitle'", TextView.class);
    // The view is found untyped first so a listener can be attached to it, then cast. The lookup
    // throws if the view is missing or is not a TextView, and the message names both the field and
    // the handler.
    view = Utils.findRequiredView(source, R.id.payment_link, "field 'paymentLink' and method 'onPaymentClick'");
    target.paymentLink = Utils.castView(view, R.id.payment_link, "field 'paymentLink'", TextView.class);
    paymentLinkView = view;
    // DebouncingOnClickListener drops a click that follows another in quick succession, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentClick();
      }
    });
    target.ordersOffersInfoTitle = Utils.findRequiredViewAsType(source, R.id.similar_orders_offers_info, "field 'ordersOffersInfoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.offers_button, "field 'offersButton' and method 'onOffersButtonClick'");
    target.offersButton = Utils.castView(view, R.id.offers_button, "field 'offersButton'", Button.class);
    offersButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOffersButtonClick();
      }
    });
    // This view is only a click target, so it gets a listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.what_need_link, "method 'onWhatNeedClick'");
    whatNeedLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhatNeedClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimilarOrdersInfoActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offerSendInfoTitle = null;
    target.offerSendDetailsInfoTitle = null;
    target.paymentLink = null;
    target.ordersOffersInfoTitle = null;
    target.offersButton = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, which the
    // views would otherwise keep holding.
    paymentLinkView.setOnClickListener(null);
    paymentLinkView = null;
    offersButtonView.setOnClickListener(null);
    offersButtonView = null;
    whatNeedLinkView.setOnClickListener(null);
    whatNeedLinkView = null;
  }
}
