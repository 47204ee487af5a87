/*
 * Builds the object graph for the orders-and-feedback screen. The builder collects a module and
 * the parent AppComponent, the constructor wires the providers, and inject hands the activity its
 * presenter. The customer id and the view come from the module, and the API client is pulled from
 * the parent through a small adapter. The presenter is cached, so it is built on the first
 * injection and reused by every later one on the same component.
 */
package ru.torvovio.app.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.di.module.OrdersAndFeedbackModule;
import ru.torvovio.app.di.module.OrdersAndFeedbackModule_ProvideCustomerIdFactory;
import ru.torvovio.app.di.module.OrdersAndFeedbackModule_ProvideViewFactory;
import ru.torvovio.app.feedback.OrdersAndFeedbackActivity;
import ru.torvovio.app.feedback.OrdersAndFeedbackActivity_MembersInjector;
import ru.torvovio.app.feedback.OrdersAndFeedbackContract;
import ru.torvovio.app.feedback.OrdersAndFeedbackPresenter;
import ru.torvovio.app.feedback.OrdersAndFeedbackPresenter_Factory;

public final class DaggerOrdersAndFeedbackComponent implements OrdersAndFeedbackComponent {
  private Provider<Long> provideCustomerIdProvider;

  private Provider<OrdersAndFeedbackContract.OrdersAndFeedbackView> provideViewProvider;

  private Provider<TorvovioClient> getTorvovioClientProvider;

  /**
   * DoubleCheck wraps the presenter so each component instance holds exactly one, created lazily
   * on the first get.
   */
  private Provider<OrdersAndFeedbackPresenter> ordersAndFeedbackPresenterProvider;

  private DaggerOrdersAndFeedbackComponent(
      OrdersAndFeedbackModule ordersAndFeedbackModuleParam,
      AppComponent appComponentParam) {

    // Only providers are created here; no presenter, id or view exists until inject first asks for
    // one.
    initialize(ordersAndFeedbackModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final OrdersAndFeedbackModule ordersAndFeedbackModuleParam,
      final AppComponent appComponentParam) {
    this.provideCustomerIdProvider = DoubleCheck.provider(OrdersAndFeedbackModule_ProvideCustomerIdFactory.create(ordersAndFeedbackModuleParam));

    this.provideViewProvider = DoubleCheck.provider(OrdersAndFeedbackModule_ProvideViewFactory.create(ordersAndFeedbackModuleParam));

    // Not cached: each get asks AppComponent again.
    this.getTorvovioClientProvider = new TorvovioClientProvider(appComponentParam);

    // Must come after the three assignments above, because the factory captures their current
    // values; moved earlier, it would receive nulls.
    this.ordersAndFeedbackPresenterProvider = DoubleCheck.provider(OrdersAndFeedbackPresenter_Factory.create(provideCustomerIdProvider, provideViewProvider, getTorvovioClientProvider));
  }

  @CanIgnoreReturnValue
  private OrdersAndFeedbackActivity injectOrdersAndFeedbackActivity(
      OrdersAndFeedbackActivity instance) {
    // The first call constructs the presenter and so reads the customer id, the view and the
    // client. A second inject on the same component gets the same presenter object.
    OrdersAndFeedbackActivity_MembersInjector.injectPresenter(instance, ordersAndFeedbackPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(OrdersAndFeedbackActivity activity) {
    injectOrdersAndFeedbackActivity(activity);
  }

  public static class TorvovioClientProvider implements Provider<TorvovioClient> {
    private final AppComponent appComponent;

    public TorvovioClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TorvovioClient get() {
      // A null from the parent throws NullPointerException with this message when the presenter is
      // first built.
      return Preconditions.checkNotNull(appComponent.getTorvovioClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private OrdersAndFeedbackModule ordersAndFeedbackModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public OrdersAndFeedbackComponent build() {
      // Both setters must be called before build; a missing one throws IllegalStateException
      // naming the class.
      Preconditions.checkBuilderRequirement(ordersAndFeedbackModule, OrdersAndFeedbackModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerOrdersAndFeedbackComponent(ordersAndFeedbackModule, appComponent);
    }

    public Builder ordersAndFeedbackModule(OrdersAndFeedbackModule ordersAndFeedbackModule) {
      // Null is rejected at once, so build only has to detect values that were never set.
      this.ordersAndFeedbackModule = Preconditions.checkNotNull(ordersAndFeedbackModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
