/*
 * ButterKnife Unbinder that binds OrderFragment's view fields to views in its layout and clears
 * them again. The constructor finds each id under the source view, checks its type and stores it
 * in a field of the fragment. Six views also get a DebouncingOnClickListener that calls a fragment
 * method, and this class keeps those views so unbind can detach their listeners. unbind may run
 * only once; afterwards the fragment's bound fields are null and no view's listener holds the
 * fragment.
 */
package ru.torvovio.app.order;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.torvovio.app.R;

public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is how a second unbind is detected.
   */
  private OrderFragment target;

  /**
   * These six View fields hold only the views that were given a click listener, because unbind
   * needs them to remove it. Views that are only looked up are not stored here.
   */
  private View showOffersLinkView;

  private View addOnceMoreOrderView;

  private View retryView;

  private View fastCallView;

  private View chatView;

  private View statusReasonView;

  /**
   * Must run on the UI thread with a source view that contains every required id. findRequiredView
   * throws IllegalStateException naming the field when an id is missing, and castView throws when
   * the view has the wrong type. A layout change that drops or retypes one of these views
   * therefore fails here at bind time, not later when the field is used.
   */
  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener. The view is found untyped, cast
    // into its field, stored in this class and given a listener before the next lookup overwrites
    // it.
    View view;
    target.sendOfferButton = Utils.findRequiredViewAsType(source, R.id.send_offer_btn, "field 'sendOfferButton'", Button.class);
    target.offerCost = Utils.findRequiredViewAsType(source, R.id.offer_cost_text, "field 'offerCost'", TextView.class);
    target.fastCallCost = Utils.findRequiredViewAsType(source, R.id.fast_call_cost_text, "field 'fastCallCost'", TextView.class);
    target.offerCostLight = Utils.findRequiredViewAsType(source, R.id.offer_cost_light_text, "field 'offerCostLight'", TextView.class);
    target.callbackOfferCost = Utils.findRequiredViewAsType(source, R.id.callback_offer_cost_text, "field 'callbackOfferCost'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.order_images, "field 'gridView'", GridView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
    target.retryPart = Utils.findRequiredViewAsType(source, R.id.retry_part, "field 'retryPart'", LinearLayout.class);
    target.ownOrderPart = Utils.findRequiredViewAsType(source, R.id.own_order_part, "field 'ownOrderPart'", LinearLayout.class);
    target.updateOrderBtn = Utils.findRequiredViewAsType(source, R.id.update_order_btn, "field 'updateOrderBtn'", Button.class);
    // The description names both the field and the click method, so the error for a missing view
    // points at both bindings.
    view = Utils.findRequiredView(source, R.id.show_offers_link, "field 'showOffersLink' and method 'onShowOffersClick'");
    target.showOffersLink = Utils.castView(view, R.id.show_offers_link, "field 'showOffersLink'", TextView.class);
    showOffersLinkView = view;

    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap reaches onShowOffersClick only once. The debounce state is shared
    // by all such listeners, so a tap can also block a near-simultaneous tap on another bound
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
                                @Override
                                public void doClick(View p0) {
                                  target.onShowOffersClick();
                                }
                              });
    target.orderStatusPart = Utils.findRequiredViewAsType(source, R.id.order_status_layout, "field 'orderStatusPart'", LinearLayout.class);
    target.offersInfoPart = Utils.findRequiredViewAsType(source, R.id.offers_info, "field 'offersInfoPart'", LinearLayout.class);
    target.offersRecycler = Utils.findRequiredViewAsType(source, R.id.offers_recycler, "field 'offersRecycler'", RecyclerView.class);
    target.orderDeactivationBtn = Utils.findRequiredViewAsType(source, R.id.deactivate_order_btn, "field 'orderDeactivationBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.add_once_more_order_btn, "field 'addOnceMoreOrderButton' and method 'onAddOnceMoreOrderClick'");
    target.addOnceMoreOrderButton = Utils.castView(view, R.id.add_once_more_order_btn, "field 'addOnceMoreOrderButton'", Button.class);
    addOnceMoreOrderView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
                                @Override
                                public void doClick(View p0) {
                                  target.onAddOnceMoreOrderClick();
                                }
                              });
    target.contentScrollView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentScrollView'", NestedScrollView.class);
    target.orderTimestampField = Utils.findRequiredViewAsType(source, R.id.order_timestamp, "field 'orderTimestampField'", TextView.class);
    target.orderAmountDeletedOffers = Utils.findRequiredViewAsType(source, R.id.amount_deleted, "field 'orderAmountDeletedOffers'", TextView.class);
    // The delimiters are bound as plain View with no type check, so any view class with this id is
    // accepted.
    target.blockDelim1 = Utils.findRequiredView(source, R.id.offers_block_delim_1, "field 'blockDelim1'");
    target.blockDelim2 = Utils.findRequiredView(source, R.id.offers_block_delim_2, "field 'blockDelim2'");
    target.blockDelim3 = Utils.findRequiredView(source, R.id.offers_block_delim_3, "field 'blockDelim3'");
    target.canMakeFastCallSwitch = Utils.findRequiredViewAsType(source, R.id.allow_fast_call_switch, "field 'canMakeFastCallSwitch'", SwitchMaterial.class);
    target.allowFastCallView = Utils.findRequiredView(source, R.id.allow_fast_call_view, "field 'allowFastCallView'");
    target.fastCallDescriptionText = Utils.findRequiredViewAsType(source, R.id.fast_call_description, "field 'fastCallDescriptionText'", TextView.class);
    target.fastCallDelim = Utils.findRequiredView(source, R.id.allow_fast_call_delim, "field 'fastCallDelim'");
    target.retryText = Utils.findRequiredViewAsType(source, R.id.retry_text, "field 'retryText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'retryButton' and method 'onRetryClick'");
    target.retryButton = Utils.castView(view, R.id.retry_button, "field 'retryButton'", Button.class);
    retryView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
                                @Override
                                public void doClick(View p0) {
                                  target.onRetryClick();
                                }
                              });
    // This button's click method is makeFastCall rather than an on-prefixed name; look for that
    // name when tracing the fast call flow.
    view = Utils.findRequiredView(source, R.id.fast_call_to_customer_button, "field 'fastCallButton' and method 'makeFastCall'");
    target.fastCallButton = Utils.castView(view, R.id.fast_call_to_customer_button, "field 'fastCallButton'", Button.class);
    fastCallView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
                                @Override
                                public void doClick(View p0) {
                                  target.makeFastCall();
                                }
                              });
    target.orderLocationField = Utils.findRequiredViewAsType(source, R.id.order_location, "field 'orderLocationField'", TextView.class);
    target.visibleStateLayout = Utils.findRequiredViewAsType(source, R.id.order_visible_layout_top, "field 'visibleStateLayout'", LinearLayout.class);
    target.visibleStateReason = Utils.findRequiredViewAsType(source, R.id.order_visible_state, "field 'visibleStateReason'", TextView.class);
    target.visibleStateReasonText = Utils.findRequiredViewAsType(source, R.id.order_visible_state_reason, "field 'visibleStateReasonText'", TextView.class);
    target.visibleStateChevron = Utils.findRequiredViewAsType(source, R.id.order_visible_chevron, "field 'visibleStateChevron'", ImageView.class);
    target.declineReasonLayout = Utils.findRequiredViewAsType(source, R.id.order_decline_reason_top, "field 'declineReasonLayout'", LinearLayout.class);
    target.declineReasonText = Utils.findRequiredViewAsType(source, R.id.order_decline_reason_text, "field 'declineReasonText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_btn, "field 'chatBtn' and method 'onChatBtnClick'");
    target.chatBtn = Utils.castView(view, R.id.chat_btn, "field 'chatBtn'", Button.class);
    chatView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
                                @Override
                                public void doClick(View p0) {
                                  target.onChatBtnClick();
                                }
                              });
    target.refundPart = Utils.findRequiredViewAsType(source, R.id.refund_part, "field 'refundPart'", LinearLayout.class);
    target.callbackPart = Utils.findRequiredViewAsType(source, R.id.callback_part, "field 'callbackPart'", LinearLayout.class);
    // This layout has a click method but no field, so no cast is done and the fragment holds no
    // reference to it. It is the sixth view whose listener unbind removes.
    view = Utils.findRequiredView(source, R.id.order_reject_reason_layout, "method 'onStatusReasonClick'");
    statusReasonView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
                                @Override
                                public void doClick(View p0) {
                                  target.onStatusReasonClick();
                                }
                              });
  }

  /**
   * Clears the fragment's fields first, then the listeners. The listener views are stored in this
   * class, so they can still be detached after the fragment's fields are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field, so any later call trips the check above.
    this.target = null;

    target.sendOfferButton = null;
    target.offerCost = null;
    target.fastCallCost = null;
    target.offerCostLight = null;
    target.callbackOfferCost = null;
    target.gridView = null;
    target.progressBar = null;
    target.retryPart = null;
    target.ownOrderPart = null;
    target.updateOrderBtn = null;
    target.showOffersLink = null;
    target.orderStatusPart = null;
    target.offersInfoPart = null;
    target.offersRecycler = null;
    target.orderDeactivationBtn = null;
    target.addOnceMoreOrderButton = null;
    target.contentScrollView = null;
    target.orderTimestampField = null;
    target.orderAmountDeletedOffers = null;
    target.blockDelim1 = null;
    target.blockDelim2 = null;
    target.blockDelim3 = null;
    target.canMakeFastCallSwitch = null;
    target.allowFastCallView = null;
    target.fastCallDescriptionText = null;
    target.fastCallDelim = null;
    target.retryText = null;
    target.retryButton = null;
    target.fastCallButton = null;
    target.orderLocationField = null;
    target.visibleStateLayout = null;
    target.visibleStateReason = null;
    target.visibleStateReasonText = null;
    target.visibleStateChevron = null;
    target.declineReasonLayout = null;
    target.declineReasonText = null;
    target.chatBtn = null;
    target.refundPart = null;
    target.callbackPart = null;

    // Each anonymous listener captures target; without removing it, the views would keep the
    // fragment reachable after unbind.
    showOffersLinkView.setOnClickListener(null);
    showOffersLinkView = null;
    addOnceMoreOrderView.setOnClickListener(null);
    addOnceMoreOrderView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    fastCallView.setOnClickListener(null);
    fastCallView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    statusReasonView.setOnClickListener(null);
    statusReasonView = null;
  }
}
