/*
 * Exposes the views of the subscriptions_payment_fragment layout as final fields and holds the
 * SubscriptionsPaymentViewModel bound to them. Callers get an instance from inflate, which builds
 * a new view tree, or from bind, which wraps a tree already inflated from that layout. Both paths
 * go through ViewDataBinding with this layout id and cast the result to this type. A concrete
 * subclass supplies setViewModel and copies view-model values into these views.
 */
package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import ru.torvovio.app.R;
import ru.torvovio.app.orders.subscriptions.payment.SubscriptionsPaymentViewModel;
import ru.torvovio.app.view.stateview.StateView;

public abstract class SubscriptionsPaymentFragmentBinding extends ViewDataBinding {

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final EditText contactPhone;

    @NonNull
    public final LinearLayout contactPhonePart;

    @NonNull
    public final StateView emptyView;

    @NonNull
    public final TextView optionTitle;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView subscriptionTotalText;

    @NonNull
    public final CheckBox useBalanceAmount;

    @Bindable
    public SubscriptionsPaymentViewModel mViewModel;

    /**
     * Receives views that were already found in the inflated tree. _localFieldCount is passed to
     * ViewDataBinding unchanged and gives the number of observed sources the subclass tracks.
     */
    public SubscriptionsPaymentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialCardView cardView, EditText contactPhone, LinearLayout contactPhonePart, StateView emptyView,
            TextView optionTitle, RecyclerView recyclerView, TextView subscriptionTotalText,
            CheckBox useBalanceAmount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.contactPhone = contactPhone;
        this.contactPhonePart = contactPhonePart;
        this.emptyView = emptyView;
        this.optionTitle = optionTitle;
        this.recyclerView = recyclerView;
        this.subscriptionTotalText = subscriptionTotalText;
        this.useBalanceAmount = useBalanceAmount;
    }

    /**
     * Abstract so that the concrete binding can mark its state dirty and schedule a rebind when
     * the model changes. The annotation permits null.
     */
    public abstract void setViewModel(@Nullable SubscriptionsPaymentViewModel viewModel);

    @Nullable
    public SubscriptionsPaymentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SubscriptionsPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component. When attachToRoot is true the new
        // tree is added to root; otherwise root only supplies the layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SubscriptionsPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.subscriptions_payment_fragment and builds its binding.
        // The cast relies on that layout resolving to this binding class.
        return (SubscriptionsPaymentFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.subscriptions_payment_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static SubscriptionsPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SubscriptionsPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The parent is null and attachToRoot is false, so the layout's root view comes back
        // detached and the caller must place it.
        return (SubscriptionsPaymentFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.subscriptions_payment_fragment, null, false, component);
    }

    public static SubscriptionsPaymentFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SubscriptionsPaymentFragmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Wraps an existing view tree instead of inflating one. The view is expected to be the
        // root of a tree built from this layout.
        return (SubscriptionsPaymentFragmentBinding)ViewDataBinding.bind(component, view, R.layout.subscriptions_payment_fragment);
    }
}
