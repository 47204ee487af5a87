/*
 * Supplies the OrdersAndFeedbackView that OrdersAndFeedbackModule received in its constructor.
 * get() asks the module each time, so it returns the same object as long as the module's field is
 * unchanged. A null view throws NullPointerException with the message below instead of being
 * injected.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.torvovio.app.feedback.OrdersAndFeedbackContract;

public final class OrdersAndFeedbackModule_ProvideViewFactory implements Factory<OrdersAndFeedbackContract.OrdersAndFeedbackView> {
  private final OrdersAndFeedbackModule module;

  public OrdersAndFeedbackModule_ProvideViewFactory(OrdersAndFeedbackModule module) {
    this.module = module;
  }

  @Override
  public OrdersAndFeedbackContract.OrdersAndFeedbackView get() {
    return provideView(module);
  }

  public static OrdersAndFeedbackModule_ProvideViewFactory create(OrdersAndFeedbackModule module) {
    return new OrdersAndFeedbackModule_ProvideViewFactory(module);
  }

  public static OrdersAndFeedbackContract.OrdersAndFeedbackView provideView(OrdersAndFeedbackModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
