/*
 * Binds the four view fields of the adapter's row holder to the views with matching ids under a
 * row view, and clears them again on unbind.
 */
package ru.torvovio.app.profile.catalogcalls.prices;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.torvovio.app.R;

public class CatalogPricesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CatalogPricesAdapter.ViewHolder target;

  @UiThread
  public CatalogPricesAdapter$ViewHolder_ViewBinding(CatalogPricesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class, and the quoted field name
    // goes into the exception thrown when the view is missing or of another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.priceInput = Utils.findRequiredViewAsType(source, R.id.price_value_input, "field 'priceInput'", TextInputLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price_value, "field 'price'", EditText.class);
    target.priceUnit = Utils.findRequiredViewAsType(source, R.id.price_value_unit, "field 'priceUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogPricesAdapter.ViewHolder target = this.target;
    // Unbind works once: target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.priceInput = null;
    target.price = null;
    target.priceUnit = null;
  }
}
