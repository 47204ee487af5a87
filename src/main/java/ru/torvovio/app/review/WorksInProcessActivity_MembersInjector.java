package ru.torvovio.app.review;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

public final class WorksInProcessActivity_MembersInjector implements MembersInjector<WorksInProcessActivity> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public WorksInProcessActivity_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<WorksInProcessActivity> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new WorksInProcessActivity_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(WorksInProcessActivity instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * Writes the field directly, so torvovioClient must not be private; injectMembers asks the
   * provider for a value on every call rather than caching one.
   */
  public static void injectTorvovioClient(
      WorksInProcessActivity instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
