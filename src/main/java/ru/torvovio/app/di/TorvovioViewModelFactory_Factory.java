/*
 * Dagger factory that turns a provided map of ViewModel classes to their providers into a
 * TorvovioViewModelFactory.
 */
package ru.torvovio.app.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Builds a new TorvovioViewModelFactory on every get(); nothing is cached here.
 */
public final class TorvovioViewModelFactory_Factory implements Factory<TorvovioViewModelFactory> {
  /**
   * Supplies the class-to-provider map, and it is queried again on every get().
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public TorvovioViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public TorvovioViewModelFactory get() {
    return newInstance(creatorsProvider.get());
  }

  public static TorvovioViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new TorvovioViewModelFactory_Factory(creatorsProvider);
  }

  /**
   * Builds the factory directly from a map that is already resolved, skipping the provider; get()
   * uses it, and it can also be called without a Dagger graph.
   */
  public static TorvovioViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new TorvovioViewModelFactory(creators);
  }
}
