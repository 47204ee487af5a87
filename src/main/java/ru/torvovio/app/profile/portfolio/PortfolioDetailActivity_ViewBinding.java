/*
 * Binds PortfolioDetailActivity's view fields to views looked up by id, wires both arrow views to
 * its onArrowClick, and clears all of it on unbind. The one-argument constructor searches the
 * activity's window decor view; the two-argument one searches any root view given. The two arrow
 * views are also kept here so unbind can drop their click listeners.
 */
package ru.torvovio.app.profile.portfolio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.base.HackyViewPager;

public class PortfolioDetailActivity_ViewBinding implements Unbinder {
  private PortfolioDetailActivity target;

  /**
   * Left and right arrow views, kept only so unbind can detach the listeners set in the
   * constructor.
   */
  private View view7f0a02a4;

  private View view7f0a0498;

  @UiThread
  public PortfolioDetailActivity_ViewBinding(PortfolioDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortfolioDetailActivity_ViewBinding(final PortfolioDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException quoting the field if the id is absent under source
    // or the view has another type.
    target.currentPositionTextView = Utils.findRequiredViewAsType(source, R.id.current_photo_page_label, "field 'currentPositionTextView'", TextView.class);
    target.portfolioTitle = Utils.findRequiredViewAsType(source, R.id.portfolio_title, "field 'portfolioTitle'", TextView.class);
    target.portfolioDeadlines = Utils.findRequiredViewAsType(source, R.id.portfolio_deadlines, "field 'portfolioDeadlines'", TextView.class);
    target.portfolioPrice = Utils.findRequiredViewAsType(source, R.id.portfolio_price, "field 'portfolioPrice'", TextView.class);
    target.portfolioWorksInfo = Utils.findRequiredViewAsType(source, R.id.portfolio_works, "field 'portfolioWorksInfo'", TextView.class);
    target.portfolioExtraInfoTitle = Utils.findRequiredViewAsType(source, R.id.portfolio_extra_info_title, "field 'portfolioExtraInfoTitle'", TextView.class);
    target.portfolioExtraInfo = Utils.findRequiredViewAsType(source, R.id.portfolio_extra_info, "field 'portfolioExtraInfo'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    // The arrow is found once and then used both as the field and as the click source; the
    // description names the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.left_arrow, "field 'leftArrow' and method 'onArrowClick'");
    target.leftArrow = Utils.castView(view, R.id.left_arrow, "field 'leftArrow'", ImageView.class);
    view7f0a02a4 = view;
    // Both arrows pass the clicked view on, because onArrowClick picks the direction from its id;
    // the debouncing listener filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArrowClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_arrow, "field 'rightArrow' and method 'onArrowClick'");
    target.rightArrow = Utils.castView(view, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
    view7f0a0498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArrowClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioDetailActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPositionTextView = null;
    target.portfolioTitle = null;
    target.portfolioDeadlines = null;
    target.portfolioPrice = null;
    target.portfolioWorksInfo = null;
    target.portfolioExtraInfoTitle = null;
    target.portfolioExtraInfo = null;
    target.viewPager = null;
    target.leftArrow = null;
    target.rightArrow = null;

    // Listeners are cleared so the arrow views no longer reference the activity.
    view7f0a02a4.setOnClickListener(null);
    view7f0a02a4 = null;
    view7f0a0498.setOnClickListener(null);
    view7f0a0498 = null;
  }
}
