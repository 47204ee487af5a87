/*
 * Binds PortfolioEditorFragment's toolbar, empty view, text inputs, validator labels, buttons,
 * list and scroll view to views found under a given root. It also routes the add-photo and send
 * buttons to the fragment's handlers. There is no decor-view constructor, so the caller must pass
 * a root view that holds every one of these ids. unbind clears every field and both button
 * listeners, and may run only once.
 */
package ru.torvovio.app.profile.portfolio;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class PortfolioEditorFragment_ViewBinding implements Unbinder {
  private PortfolioEditorFragment target;

  /**
   * Add-photo and send button views, kept so unbind can detach their listeners.
   */
  private View view7f0a0061;

  private View view7f0a04dc;

  @UiThread
  public PortfolioEditorFragment_ViewBinding(final PortfolioEditorFragment target, View source) {
    this.target = target;

    View view;
    // Every field is required: a missing id or a wrong view type throws IllegalStateException with
    // the quoted description, so the layout must contain all of them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
    target.portfolioTitle = Utils.findRequiredViewAsType(source, R.id.portfolio_title, "field 'portfolioTitle'", EditText.class);
    target.portfolioVolume = Utils.findRequiredViewAsType(source, R.id.portfolio_volume, "field 'portfolioVolume'", EditText.class);
    target.portfolioAveragePrice = Utils.findRequiredViewAsType(source, R.id.portfolio_average_price, "field 'portfolioAveragePrice'", EditText.class);
    target.portfolioWorks = Utils.findRequiredViewAsType(source, R.id.portfolio_works, "field 'portfolioWorks'", EditText.class);
    target.portfolioExtraInfo = Utils.findRequiredViewAsType(source, R.id.portfolio_extra_info, "field 'portfolioExtraInfo'", EditText.class);
    target.portfolioHashTags = Utils.findRequiredViewAsType(source, R.id.portfolio_hash_tags, "field 'portfolioHashTags'", EditText.class);
    // The description names both the field and the click method this button backs, for the error
    // message.
    view = Utils.findRequiredView(source, R.id.add_photo_btn, "field 'addPhotoBtn' and method 'onAddPhotoClicked'");
    target.addPhotoBtn = Utils.castView(view, R.id.add_photo_btn, "field 'addPhotoBtn'", Button.class);
    view7f0a0061 = view;
    // Handlers take no view argument, since each button has its own method; the debouncing
    // listener filters rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPhotoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_portfolio_btn, "field 'sendPortfolioBtn' and method 'onSendPortfolioClicked'");
    target.sendPortfolioBtn = Utils.castView(view, R.id.send_portfolio_btn, "field 'sendPortfolioBtn'", Button.class);
    view7f0a04dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendPortfolioClicked();
      }
    });
    // Bound after the buttons. Order here matters only for which missing view is reported first,
    // since the first failed lookup throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.titleValidator = Utils.findRequiredViewAsType(source, R.id.title_validator, "field 'titleValidator'", TextView.class);
    target.volumeValidator = Utils.findRequiredViewAsType(source, R.id.volume_validator, "field 'volumeValidator'", TextView.class);
    target.priceValidator = Utils.findRequiredViewAsType(source, R.id.price_validator, "field 'priceValidator'", TextView.class);
    target.worksValidator = Utils.findRequiredViewAsType(source, R.id.works_validator, "field 'worksValidator'", TextView.class);
    target.extraInfoValidator = Utils.findRequiredViewAsType(source, R.id.extra_info_validator, "field 'extraInfoValidator'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioEditorFragment target = this.target;
    // Clearing target first means a repeat call throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.emptyView = null;
    target.portfolioTitle = null;
    target.portfolioVolume = null;
    target.portfolioAveragePrice = null;
    target.portfolioWorks = null;
    target.portfolioExtraInfo = null;
    target.portfolioHashTags = null;
    target.addPhotoBtn = null;
    target.sendPortfolioBtn = null;
    target.recyclerView = null;
    target.titleValidator = null;
    target.volumeValidator = null;
    target.priceValidator = null;
    target.worksValidator = null;
    target.extraInfoValidator = null;
    target.scrollview = null;

    // Listeners are detached after the fields so the button views stop holding references to the
    // fragment.
    view7f0a0061.setOnClickListener(null);
    view7f0a0061 = null;
    view7f0a04dc.setOnClickListener(null);
    view7f0a04dc = null;
  }
}
