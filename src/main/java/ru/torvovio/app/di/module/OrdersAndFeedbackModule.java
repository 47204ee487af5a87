/*
 * Holds a customer id and an orders-and-feedback view, both passed to the constructor, and exposes
 * them as bindings under OrdersAndFeedbackScope so code inside that scope can inject them.
 */
package ru.torvovio.app.di.module;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import ru.torvovio.app.di.scope.OrdersAndFeedbackScope;
import ru.torvovio.app.feedback.OrdersAndFeedbackContract;

@Module
public class OrdersAndFeedbackModule {
    private long customerId = Long.MIN_VALUE;
    private OrdersAndFeedbackContract.OrdersAndFeedbackView view;

    public OrdersAndFeedbackModule(long customerId, @NonNull OrdersAndFeedbackContract.OrdersAndFeedbackView view) {
        this.customerId = customerId;
        this.view = view;
    }

    /**
     * Returns a primitive long, so this binding can never be null; its factory boxes it into a
     * Long.
     */
    @Provides
    @OrdersAndFeedbackScope
    public long provideCustomerId() {
        return customerId;
    }

    @Provides
    @OrdersAndFeedbackScope
    @NonNull
    public OrdersAndFeedbackContract.OrdersAndFeedbackView provideView() {
        return view;
    }
}
