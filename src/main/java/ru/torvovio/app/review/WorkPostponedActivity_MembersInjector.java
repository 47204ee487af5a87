/*
 * Dagger members injector for WorkPostponedActivity: create wraps a TorvovioClient provider, and
 * injectMembers takes one client from it and passes it to the static injectTorvovioClient, which
 * does the actual field write.
 */
package ru.torvovio.app.review;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Sets WorkPostponedActivity's torvovioClient from the provider. The field must stay non-private
 * so the static method below can assign it directly.
 */
public final class WorkPostponedActivity_MembersInjector
    implements MembersInjector<WorkPostponedActivity> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public WorkPostponedActivity_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<WorkPostponedActivity> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new WorkPostponedActivity_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(WorkPostponedActivity instance) {
    // The provider is queried on every injectMembers call, so whether instances share a client
    // depends on how the provider is bound.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(
      WorkPostponedActivity instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
