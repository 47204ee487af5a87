/*
 * Adapts the module's primitive customer id to Factory<Long>: get() reads provideCustomerId and
 * autoboxes the result.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;

public final class OrdersAndFeedbackModule_ProvideCustomerIdFactory implements Factory<Long> {
  private final OrdersAndFeedbackModule module;

  public OrdersAndFeedbackModule_ProvideCustomerIdFactory(OrdersAndFeedbackModule module) {
    this.module = module;
  }

  @Override
  public Long get() {
    return provideCustomerId(module);
  }

  public static OrdersAndFeedbackModule_ProvideCustomerIdFactory create(
      OrdersAndFeedbackModule module) {
    return new OrdersAndFeedbackModule_ProvideCustomerIdFactory(module);
  }

  /**
   * Unlike the view factories, there is no null check here, since a primitive long cannot be null.
   */
  public static long provideCustomerId(OrdersAndFeedbackModule instance) {
    return instance.provideCustomerId();
  }
}
