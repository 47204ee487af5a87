/*
 * Dagger members injector that sets WorksCanceledActivity's torvovioClient from a provider.
 */
package ru.torvovio.app.review;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Fills the injected torvovioClient field. It runs through component().inject(this) in onCreate,
 * before the client is used.
 */
public final class WorksCanceledActivity_MembersInjector implements MembersInjector<WorksCanceledActivity> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public WorksCanceledActivity_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<WorksCanceledActivity> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new WorksCanceledActivity_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(WorksCanceledActivity instance) {
    // provider.get() is called on every injection. Whether the same client comes back depends on
    // the provider's binding.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * The static form sets the field with a client the caller already holds, without going through
   * the provider.
   */
  public static void injectTorvovioClient(
      WorksCanceledActivity instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
