/*
 * Supplies an OrderEditViewModelFactory that ViewModelModule builds from a TorvovioClient and
 * Resources. The constructor and create() only store the module and the two providers. get() calls
 * get() on each provider every time it runs, so any reuse of the client or resources depends on
 * those providers. The static provideOrderEditViewModelFactory also lets callers with ready values
 * skip the providers, and it rejects a null factory from the module.
 */
package ru.torvovio.app.di.module;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.order.edit.OrderEditViewModelFactory;

/**
 * Builds an OrderEditViewModelFactory from a TorvovioClient and Resources, both taken from their
 * own providers.
 */
public final class ViewModelModule_ProvideOrderEditViewModelFactoryFactory implements Factory<OrderEditViewModelFactory> {
  private final ViewModelModule module;

  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<Resources> resourcesProvider;

  public ViewModelModule_ProvideOrderEditViewModelFactoryFactory(ViewModelModule module,
      Provider<TorvovioClient> torvovioClientProvider, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.torvovioClientProvider = torvovioClientProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public OrderEditViewModelFactory get() {
    // The client is resolved before the resources because Java evaluates arguments left to right,
    // and the module receives them in that order.
    return provideOrderEditViewModelFactory(module, torvovioClientProvider.get(), resourcesProvider.get());
  }

  public static ViewModelModule_ProvideOrderEditViewModelFactoryFactory create(
      ViewModelModule module, Provider<TorvovioClient> torvovioClientProvider,
      Provider<Resources> resourcesProvider) {
    return new ViewModelModule_ProvideOrderEditViewModelFactoryFactory(module, torvovioClientProvider, resourcesProvider);
  }

  public static OrderEditViewModelFactory provideOrderEditViewModelFactory(
      ViewModelModule instance, TorvovioClient torvovioClient, Resources resources) {
    // If the module returns null, checkNotNull throws NullPointerException with the @Provides
    // message instead of handing null to the injection site.
    return Preconditions.checkNotNull(instance.provideOrderEditViewModelFactory(torvovioClient, resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
