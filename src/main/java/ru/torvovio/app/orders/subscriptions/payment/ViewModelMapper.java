/*
 * Lets a single Function class stand for four SubscriptionsPaymentViewModel formatters, picked by
 * the selector passed to the constructor together with the view model. apply casts its input to
 * the type the chosen formatter takes and returns that formatter's result unchanged.
 */
package ru.torvovio.app.orders.subscriptions.payment;

import androidx.arch.core.util.Function;

public final class ViewModelMapper implements Function {
    public final int selector;
    public final SubscriptionsPaymentViewModel viewModel;

    public ViewModelMapper(SubscriptionsPaymentViewModel subscriptionsPaymentViewModel, int value) {
        this.selector = value;
        this.viewModel = subscriptionsPaymentViewModel;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.selector) {
            case 0: {
                // Selector 0 expects an Integer, while selectors 1 and 2 expect a Float; an input
                // of another type fails the cast with ClassCastException before the formatter
                // runs.
                return SubscriptionsPaymentViewModel.formatTitle(this.viewModel, (Integer) object);
            }
            case 1: {
                return SubscriptionsPaymentViewModel.formatTotalAmountWithTax(this.viewModel, (Float) object);
            }
            case 2: {
                return SubscriptionsPaymentViewModel.formatTotalAmount(this.viewModel, (Float) object);
            }
        }
        // Any selector other than 0, 1 or 2 reaches formatProfileAmount, which requires a Long
        // input.
        return SubscriptionsPaymentViewModel.formatProfileAmount(this.viewModel, (Long) object);
    }
}
