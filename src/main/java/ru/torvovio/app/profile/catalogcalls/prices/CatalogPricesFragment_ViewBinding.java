/*
 * Connects CatalogPricesFragment to its inflated layout. The constructor finds each required view
 * by id, casts it, stores it in the fragment's fields, and attaches click listeners that call the
 * save, reason-toggle and cancel handlers. It keeps the three clicked views so unbind can detach
 * their listeners and null every field, and unbind may run only once per binding.
 */
package ru.torvovio.app.profile.catalogcalls.prices;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class CatalogPricesFragment_ViewBinding implements Unbinder {
  private CatalogPricesFragment target;

  private View saveButtonView;

  private View rejectReasonLayoutView;

  private View cancelButtonView;

  @UiThread
  public CatalogPricesFragment_ViewBinding(final CatalogPricesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is missing from the
    // layout or the view has another type. A layout change therefore fails here rather than as a
    // null later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.serviceDescription = Utils.findRequiredViewAsType(source, R.id.description_value, "field 'serviceDescription'", EditText.class);
    View view;
    // The save button is both a field and a click target, so a single lookup serves both, with
    // castView doing the typed assignment.
    view = Utils.findRequiredView(source, R.id.button_save, "field 'buttonSave' and method 'onSaveButtonClick'");
    target.buttonSave = Utils.castView(view, R.id.button_save, "field 'buttonSave'", Button.class);
    saveButtonView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap on save runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
    target.visibleStateLayout = Utils.findRequiredViewAsType(source, R.id.order_visible_layout_top, "field 'visibleStateLayout'", LinearLayout.class);
    target.visibleStateReason = Utils.findRequiredViewAsType(source, R.id.order_visible_state, "field 'visibleStateReason'", TextView.class);
    target.visibleStateReasonText = Utils.findRequiredViewAsType(source, R.id.order_visible_state_reason, "field 'visibleStateReasonText'", TextView.class);
    target.visibleStateChevron = Utils.findRequiredViewAsType(source, R.id.order_visible_chevron, "field 'visibleStateChevron'", ImageView.class);
    // The reason layout and the cancel button have no fields in the fragment. Only their views are
    // kept here, for unbind.
    view = Utils.findRequiredView(source, R.id.order_reject_reason_layout, "method 'onStatusReasonClick'");
    rejectReasonLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusReasonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onCancelButtonClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogPricesFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.emptyView = null;
    target.recyclerView = null;
    target.serviceDescription = null;
    target.buttonSave = null;
    target.visibleStateLayout = null;
    target.visibleStateReason = null;
    target.visibleStateReasonText = null;
    target.visibleStateChevron = null;

    // Removing the listeners drops their references to the fragment along with the stored views.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    rejectReasonLayoutView.setOnClickListener(null);
    rejectReasonLayoutView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
