/*
 * Wires the transactions list screen. The builder takes a TransactionsModule and the parent
 * AppComponent, the constructor sets up the providers, and inject gives a TransactionsFragment its
 * presenter. The view and an integer filter id come from the module, and the API client is fetched
 * from the parent. The presenter is the fragment's only injected field and is cached per
 * component.
 */
package ru.torvovio.app.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.di.module.TransactionsModule;
import ru.torvovio.app.di.module.TransactionsModule_ProvideFilterIdFactory;
import ru.torvovio.app.di.module.TransactionsModule_ProvideViewFactory;
import ru.torvovio.app.transactions.TransactionsContract;
import ru.torvovio.app.transactions.TransactionsFragment;
import ru.torvovio.app.transactions.TransactionsFragment_MembersInjector;
import ru.torvovio.app.transactions.TransactionsPresenter;
import ru.torvovio.app.transactions.TransactionsPresenter_Factory;

public final class DaggerTransactionsComponent implements TransactionsComponent {
  private Provider<TransactionsContract.View> provideViewProvider;

  /**
   * DoubleCheck reads the filter id from the module once and reuses that Integer, so a different
   * filter needs a new component.
   */
  private Provider<Integer> provideFilterIdProvider;

  private Provider<TorvovioClient> getTorvovioClientProvider;

  private Provider<TransactionsPresenter> transactionsPresenterProvider;

  private DaggerTransactionsComponent(
      TransactionsModule transactionsModuleParam,
      AppComponent appComponentParam) {

    // The parent is not stored, since no direct lookups happen during inject; the client adapter
    // keeps its own reference.
    initialize(transactionsModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final TransactionsModule transactionsModuleParam,
      final AppComponent appComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(TransactionsModule_ProvideViewFactory.create(transactionsModuleParam));

    this.provideFilterIdProvider = DoubleCheck.provider(TransactionsModule_ProvideFilterIdFactory.create(transactionsModuleParam));

    this.getTorvovioClientProvider = new TorvovioClientProvider(appComponentParam);

    // Relies on the three providers above already being assigned. One presenter is built on the
    // first get and reused after that.
    this.transactionsPresenterProvider = DoubleCheck.provider(TransactionsPresenter_Factory.create(provideViewProvider, provideFilterIdProvider, getTorvovioClientProvider));
  }

  @CanIgnoreReturnValue
  private TransactionsFragment injectTransactionsFragment(TransactionsFragment instance) {
    // The first injection constructs the presenter, reading view, filter id and client at that
    // point.
    TransactionsFragment_MembersInjector.injectPresenter(instance, transactionsPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(TransactionsFragment fragment) {
    injectTransactionsFragment(fragment);
  }

  public static class TorvovioClientProvider implements Provider<TorvovioClient> {
    private final AppComponent appComponent;

    public TorvovioClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TorvovioClient get() {
      // Throws NullPointerException with this message if the parent returns null.
      return Preconditions.checkNotNull(appComponent.getTorvovioClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private TransactionsModule transactionsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public TransactionsComponent build() {
      // Throws IllegalStateException if either setter was skipped.
      Preconditions.checkBuilderRequirement(transactionsModule, TransactionsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerTransactionsComponent(transactionsModule, appComponent);
    }

    public Builder transactionsModule(TransactionsModule transactionsModule) {
      this.transactionsModule = Preconditions.checkNotNull(transactionsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
