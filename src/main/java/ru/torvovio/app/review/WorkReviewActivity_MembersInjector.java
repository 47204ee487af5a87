/*
 * Dagger members injector for WorkReviewActivity: create wraps a TorvovioClient provider, and
 * injectMembers takes one client from it and hands it to the static injectTorvovioClient, which
 * writes the field.
 */
package ru.torvovio.app.review;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Sets WorkReviewActivity's torvovioClient from the provider. The field must stay non-private so
 * the static method below can assign it directly.
 */
public final class WorkReviewActivity_MembersInjector implements MembersInjector<WorkReviewActivity> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public WorkReviewActivity_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<WorkReviewActivity> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new WorkReviewActivity_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(WorkReviewActivity instance) {
    // Runs when onCreate calls the component's inject(this), before any send can use the client.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(
      WorkReviewActivity instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
