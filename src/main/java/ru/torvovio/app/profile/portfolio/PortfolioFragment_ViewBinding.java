/*
 * Connects PortfolioFragment's @BindView fields to views found by id in the inflated layout. It
 * also routes taps on the create button to onCreatePortfolioClicked. The constructor runs when the
 * fragment calls ButterKnife.bind in onCreateView. unbind, called from onDestroyView, nulls the
 * fields and removes the click listener, which is why the fragment checks emptyView for null.
 */
package ru.torvovio.app.profile.portfolio;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class PortfolioFragment_ViewBinding implements Unbinder {
  private PortfolioFragment target;

  private View createPortfolioBtnView;

  @UiThread
  public PortfolioFragment_ViewBinding(final PortfolioFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so layout changes fail at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.portfolioRecyclerView = Utils.findRequiredViewAsType(source, R.id.portfolio_recycler_view, "field 'portfolioRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
    View view;
    // One lookup serves both the field and the click binding, so the view is found once and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.create_portfolio_btn, "field 'createPortfolioBtn' and method 'onCreatePortfolioClicked'");
    target.createPortfolioBtn = Utils.castView(view, R.id.create_portfolio_btn, "field 'createPortfolioBtn'", FloatingActionButton.class);
    createPortfolioBtnView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap
    // opens the editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreatePortfolioClicked();
      }
    });
    target.portfolioRequirementsText = Utils.findRequiredViewAsType(source, R.id.portfolio_requirements_text, "field 'portfolioRequirementsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.portfolioRecyclerView = null;
    target.emptyView = null;
    target.createPortfolioBtn = null;
    target.portfolioRequirementsText = null;

    // Removing the listener drops the view's reference to the fragment through the anonymous click
    // handler.
    createPortfolioBtnView.setOnClickListener(null);
    createPortfolioBtnView = null;
  }
}
