/*
 * Dagger members injector for DeletedOffersActivity. It holds a provider and, on each
 * injectMembers call, takes one TorvovioClient from it and assigns it through the static
 * injectTorvovioClient, which can also be called directly with a ready instance. create is a
 * factory that wraps the constructor.
 */
package ru.torvovio.app.offers;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Fills the activity's public torvovioClient field. Dagger can't inject a private field.
 */
public final class DeletedOffersActivity_MembersInjector implements MembersInjector<DeletedOffersActivity> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public DeletedOffersActivity_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<DeletedOffersActivity> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new DeletedOffersActivity_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(DeletedOffersActivity instance) {
    // Each injection asks the provider again; whether that yields a shared or new client depends
    // on the binding's scope.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(DeletedOffersActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
