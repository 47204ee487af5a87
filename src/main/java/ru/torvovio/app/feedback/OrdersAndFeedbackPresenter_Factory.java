/*
 * Dagger factory that builds a new presenter on each call to get, taking the customer id, the view
 * and the client from providers.
 */
package ru.torvovio.app.feedback;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Builds the presenter from the customer id and the view, then sets the client field. The
 * constructor therefore must not use torvovioClient.
 */
public final class OrdersAndFeedbackPresenter_Factory implements Factory<OrdersAndFeedbackPresenter> {
  /**
   * The customer id arrives boxed and is unboxed when passed to the constructor, so a null value
   * would throw there.
   */
  private final Provider<Long> customerIdProvider;

  private final Provider<OrdersAndFeedbackContract.OrdersAndFeedbackView> viewProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  public OrdersAndFeedbackPresenter_Factory(Provider<Long> customerIdProvider,
      Provider<OrdersAndFeedbackContract.OrdersAndFeedbackView> viewProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    this.customerIdProvider = customerIdProvider;
    this.viewProvider = viewProvider;
    this.torvovioClientProvider = torvovioClientProvider;
  }

  @Override
  public OrdersAndFeedbackPresenter get() {
    OrdersAndFeedbackPresenter instance =
        newInstance(customerIdProvider.get(), viewProvider.get());
    // Field injection comes after construction, so the constructor's showEmpty call runs while
    // torvovioClient is still null.
    OrdersAndFeedbackPresenter_MembersInjector.injectTorvovioClient(instance, torvovioClientProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; no presenter is built until get is called.
   */
  public static OrdersAndFeedbackPresenter_Factory create(Provider<Long> customerIdProvider,
      Provider<OrdersAndFeedbackContract.OrdersAndFeedbackView> viewProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    return new OrdersAndFeedbackPresenter_Factory(customerIdProvider, viewProvider, torvovioClientProvider);
  }

  /**
   * Calls the constructor with no field injection, so a caller using this directly must set
   * torvovioClient before any load.
   */
  public static OrdersAndFeedbackPresenter newInstance(long customerId,
      OrdersAndFeedbackContract.OrdersAndFeedbackView view) {
    return new OrdersAndFeedbackPresenter(customerId, view);
  }
}
