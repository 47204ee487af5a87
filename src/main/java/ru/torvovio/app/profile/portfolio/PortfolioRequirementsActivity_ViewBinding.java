/*
 * Binds PortfolioRequirementsActivity's info text field and wires the close button to
 * onCloseButtonClick. unbind reverses both, and a second unbind throws.
 */
package ru.torvovio.app.profile.portfolio;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class PortfolioRequirementsActivity_ViewBinding implements Unbinder {
  private PortfolioRequirementsActivity target;

  private View closeButtonView;

  @UiThread
  public PortfolioRequirementsActivity_ViewBinding(PortfolioRequirementsActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortfolioRequirementsActivity_ViewBinding(final PortfolioRequirementsActivity target,
      View source) {
    this.target = target;

    target.certificatesRequirementsInfoText = Utils.findRequiredViewAsType(source, R.id.certificates_requirements_info_text, "field 'certificatesRequirementsInfoText'", TextView.class);
    View view;
    // The close button is bound only for its click, so no field is assigned; its view is kept so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseButtonClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioRequirementsActivity target = this.target;
    // target is cleared first, which makes a repeated unbind fail here instead of touching nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.certificatesRequirementsInfoText = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
