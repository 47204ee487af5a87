/*
 * Exposes four views of the subscriptions_summary_fragment layout and holds a
 * SubscriptionsSummaryViewModel for the concrete binding that fills them. inflate builds the view
 * tree from that layout, and bind wraps a tree that already exists. Each overload without a
 * component passes DataBindingUtil's default, and every overload casts the ViewDataBinding result
 * to this type. The model is assigned through the abstract setViewModel and read back with
 * getViewModel, which returns null until one is set.
 */
package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import ru.torvovio.app.R;
import ru.torvovio.app.orders.subscriptions.summary.SubscriptionsSummaryViewModel;
import ru.torvovio.app.view.stateview.StateView;

public abstract class SubscriptionsSummaryFragmentBinding extends ViewDataBinding {

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final StateView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView subscriptionTotalText;

    @Bindable
    public SubscriptionsSummaryViewModel mViewModel;

    /**
     * Receives views already found in the inflated tree. _localFieldCount is passed to
     * ViewDataBinding as the number of observed sources.
     */
    public SubscriptionsSummaryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialCardView cardView, StateView emptyView, RecyclerView recyclerView,
            TextView subscriptionTotalText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.subscriptionTotalText = subscriptionTotalText;
    }

    /**
     * Abstract so that the concrete binding controls how a new model is stored and bound; the
     * annotation permits null.
     */
    public abstract void setViewModel(@Nullable SubscriptionsSummaryViewModel viewModel);

    @Nullable
    public SubscriptionsSummaryViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SubscriptionsSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the new tree is added to root or only takes its layout
        // parameters from it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SubscriptionsSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.subscriptions_summary_fragment and builds its binding.
        // The cast relies on that layout resolving to this class.
        return (SubscriptionsSummaryFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.subscriptions_summary_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static SubscriptionsSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SubscriptionsSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view.
        return (SubscriptionsSummaryFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.subscriptions_summary_fragment, null, false, component);
    }

    public static SubscriptionsSummaryFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SubscriptionsSummaryFragmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds to a view already inflated from this layout instead of inflating a new one.
        return (SubscriptionsSummaryFragmentBinding)ViewDataBinding.bind(component, view, R.layout.subscriptions_summary_fragment);
    }
}
