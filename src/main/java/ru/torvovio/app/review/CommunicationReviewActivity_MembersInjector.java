/*
 * Supplies CommunicationReviewActivity's torvovioClient from a Provider: the constructor or create
 * keeps the provider, and injectMembers fetches a client and assigns it through
 * injectTorvovioClient.
 */
package ru.torvovio.app.review;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Dagger injector for CommunicationReviewActivity. It writes torvovioClient straight into the
 * field, which is why that field is public rather than private.
 */
public final class CommunicationReviewActivity_MembersInjector implements MembersInjector<CommunicationReviewActivity> {

  private final Provider<TorvovioClient> torvovioClientProvider;

  public CommunicationReviewActivity_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<CommunicationReviewActivity> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new CommunicationReviewActivity_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(CommunicationReviewActivity instance) {
    // Provider.get runs on every injection, so whether activities share one client depends on how
    // the provider is scoped.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(CommunicationReviewActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
