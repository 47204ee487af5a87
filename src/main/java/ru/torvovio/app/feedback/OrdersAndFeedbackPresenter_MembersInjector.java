/*
 * Supplies the presenter's TorvovioClient through a Dagger Provider. Each injectMembers call asks
 * the provider for one instance and hands it to the static setter, which writes the field.
 */
package ru.torvovio.app.feedback;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Dagger members injector for OrdersAndFeedbackPresenter. It assigns the field directly, so
 * torvovioClient must stay non-private in the presenter.
 */
public final class OrdersAndFeedbackPresenter_MembersInjector implements MembersInjector<OrdersAndFeedbackPresenter> {
  /**
   * Held as a Provider, so get() runs only when injectMembers is called, not when the injector is
   * built.
   */
  private final Provider<TorvovioClient> torvovioClientProvider;

  public OrdersAndFeedbackPresenter_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<OrdersAndFeedbackPresenter> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new OrdersAndFeedbackPresenter_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(OrdersAndFeedbackPresenter instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * Static, so a caller can set the field without building an injector or a provider.
   */
  public static void injectTorvovioClient(OrdersAndFeedbackPresenter instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
