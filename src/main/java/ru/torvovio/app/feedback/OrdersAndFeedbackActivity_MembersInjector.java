/*
 * Sets the activity's presenter field from a provider after the activity exists, because Android
 * creates activities itself and cannot inject through their constructors. injectMembers asks the
 * provider for a presenter on each call, and injectPresenter does the assignment.
 */
package ru.torvovio.app.feedback;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrdersAndFeedbackActivity_MembersInjector implements MembersInjector<OrdersAndFeedbackActivity> {
  private final Provider<OrdersAndFeedbackPresenter> presenterProvider;

  public OrdersAndFeedbackActivity_MembersInjector(Provider<OrdersAndFeedbackPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrdersAndFeedbackActivity> create(Provider<OrdersAndFeedbackPresenter> presenterProvider) {
    return new OrdersAndFeedbackActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OrdersAndFeedbackActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OrdersAndFeedbackActivity instance,
      OrdersAndFeedbackPresenter presenter) {
    instance.presenter = presenter;
  }
}
