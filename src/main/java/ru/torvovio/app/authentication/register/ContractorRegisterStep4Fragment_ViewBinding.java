/*
 * Connects the fragment's annotated fields and click handlers to views in its inflated layout. The
 * constructor looks up each required view, assigns it to the matching public field, and attaches
 * debounced click listeners to four views that call the fragment's handler methods, keeping those
 * four views so unbind can detach them. unbind reverses this once, nulling the fields and removing
 * the listeners so the views no longer lead back to the fragment.
 */
package ru.torvovio.app.authentication.register;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class ContractorRegisterStep4Fragment_ViewBinding implements Unbinder {
  private ContractorRegisterStep4Fragment target;

  private View cancelRegisterView;

  private View chooseLocationView;

  private View chooseWorkTerritoryView;

  private View chooseWorkCategoriesView;

  @UiThread
  public ContractorRegisterStep4Fragment_ViewBinding(final ContractorRegisterStep4Fragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.content, "field 'scrollview'", ScrollView.class);
    target.infoDisclaimerText = Utils.findRequiredViewAsType(source, R.id.contact_info_disclaimer, "field 'infoDisclaimerText'", TextView.class);
    target.homeLocationTitle = Utils.findRequiredViewAsType(source, R.id.home_location_title, "field 'homeLocationTitle'", TextView.class);
    target.workTerritoryTitle = Utils.findRequiredViewAsType(source, R.id.work_territory_title, "field 'workTerritoryTitle'", TextView.class);
    target.categoriesTitle = Utils.findRequiredViewAsType(source, R.id.categories_title, "field 'categoriesTitle'", TextView.class);
    target.workTerritoryValidator = Utils.findRequiredViewAsType(source, R.id.territory_validator, "field 'workTerritoryValidator'", TextView.class);
    target.categoriesValidator = Utils.findRequiredViewAsType(source, R.id.categories_validator, "field 'categoriesValidator'", TextView.class);
    target.geoPointValidator = Utils.findRequiredViewAsType(source, R.id.location_validator, "field 'geoPointValidator'", TextView.class);
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'registerButton'", TextView.class);
    // The click targets are looked up as plain views since only their listeners are set.
    view = Utils.findRequiredView(source, R.id.cancel_register_btn, "method 'onCancelRegisterClick'");
    cancelRegisterView = view;
    // DebouncingOnClickListener ignores clicks on every debounced view until the main thread
    // re-enables them after the current click, so a double tap cannot open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_location, "method 'onChooseLocation'");
    chooseLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_work_territory, "method 'onChooseWorkTerritory'");
    chooseWorkTerritoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseWorkTerritory();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_work_categories, "method 'onChooseWorkCategories'");
    chooseWorkCategoriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseWorkCategories();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractorRegisterStep4Fragment target = this.target;
    // A second unbind throws rather than silently passing over already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the bindings count as released even though the fields below are still being
    // nulled.
    this.target = null;

    target.scrollview = null;
    target.infoDisclaimerText = null;
    target.homeLocationTitle = null;
    target.workTerritoryTitle = null;
    target.categoriesTitle = null;
    target.workTerritoryValidator = null;
    target.categoriesValidator = null;
    target.geoPointValidator = null;
    target.registerButton = null;

    // Removing each listener breaks the path from the view to the fragment through the anonymous
    // listener that captured target.
    cancelRegisterView.setOnClickListener(null);
    cancelRegisterView = null;
    chooseLocationView.setOnClickListener(null);
    chooseLocationView = null;
    chooseWorkTerritoryView.setOnClickListener(null);
    chooseWorkTerritoryView = null;
    chooseWorkCategoriesView.setOnClickListener(null);
    chooseWorkCategoriesView = null;
  }
}
