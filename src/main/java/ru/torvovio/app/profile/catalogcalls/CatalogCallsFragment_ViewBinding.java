/*
 * Binds the fragment's views and two click handlers from the inflated layout, and clears them
 * again in unbind. The constructor fills five fields on the target and attaches debouncing
 * listeners to the prices and help views. unbind nulls the same fields and detaches those
 * listeners, and it can run only once per binding.
 */
package ru.torvovio.app.profile.catalogcalls;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class CatalogCallsFragment_ViewBinding implements Unbinder {
  private CatalogCallsFragment target;

  private View catalogPricesView;

  private View howItWorksView;

  @UiThread
  public CatalogCallsFragment_ViewBinding(final CatalogCallsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain all five views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
    target.catalogCallsSwitch = Utils.findRequiredViewAsType(source, R.id.profile_catalogcalls_switch, "field 'catalogCallsSwitch'", SwitchCompat.class);
    target.switchParent = Utils.findRequiredViewAsType(source, R.id.catalogcalls_switch_section, "field 'switchParent'", ConstraintLayout.class);
    target.catalogCallsHint = Utils.findRequiredViewAsType(source, R.id.profile_catalog_title_hint, "field 'catalogCallsHint'", TextView.class);
    // Only the views with click handlers are kept in fields, so that unbind can detach their
    // listeners.
    catalogPricesView = Utils.findRequiredView(source, R.id.profile_catalog_prices, "method 'onCatalogPricesClicked'");
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap does
    // not add the prices screen twice.
    catalogPricesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCatalogPricesClicked();
      }
    });
    howItWorksView = Utils.findRequiredView(source, R.id.catalogcalls_how_it_works, "method 'onCatalogHintClicked'");
    howItWorksView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCatalogHintClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogCallsFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.emptyView = null;
    target.catalogCallsSwitch = null;
    target.switchParent = null;
    target.catalogCallsHint = null;

    // The listeners on switchParent and emptyView are set by the fragment, not here, so unbind
    // leaves them attached.
    catalogPricesView.setOnClickListener(null);
    catalogPricesView = null;
    howItWorksView.setOnClickListener(null);
    howItWorksView = null;
  }
}
