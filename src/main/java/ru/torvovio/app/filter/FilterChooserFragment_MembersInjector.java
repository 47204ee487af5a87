/*
 * Fills FilterChooserFragment's three injected fields from Dagger Providers. injectMembers takes
 * one instance from each provider, in the order client, database, settings, and passes each to its
 * static setter. create only wraps the constructor.
 */
package ru.torvovio.app.filter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.TorvovioRealmDb;

/**
 * Dagger members injector. It writes fields directly, so torvovioClient, database and settings
 * must stay non-private in FilterChooserFragment.
 */
public final class FilterChooserFragment_MembersInjector implements MembersInjector<FilterChooserFragment> {
  /**
   * Providers are kept instead of instances, so every injectMembers call asks again. Whether it
   * gets a new or a shared object depends on the binding's scope.
   */
  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<TorvovioRealmDb> databaseProvider;

  private final Provider<Settings> settingsProvider;

  public FilterChooserFragment_MembersInjector(Provider<TorvovioClient> torvovioClientProvider,
      Provider<TorvovioRealmDb> databaseProvider, Provider<Settings> settingsProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
    this.databaseProvider = databaseProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<FilterChooserFragment> create(
      Provider<TorvovioClient> torvovioClientProvider, Provider<TorvovioRealmDb> databaseProvider,
      Provider<Settings> settingsProvider) {
    return new FilterChooserFragment_MembersInjector(torvovioClientProvider, databaseProvider, settingsProvider);
  }

  @Override
  public void injectMembers(FilterChooserFragment instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
    // If an earlier get() throws, the fields after it stay unset.
    injectDatabase(instance, databaseProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectTorvovioClient(FilterChooserFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  /**
   * The setter name follows the fragment's field name, database. Being static, it lets one
   * dependency be set without the others.
   */
  public static void injectDatabase(FilterChooserFragment instance, TorvovioRealmDb database) {
    instance.database = database;
  }

  public static void injectSettings(FilterChooserFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
