/*
 * Holds a TorvovioClient provider and, for each injectMembers call, takes one client from it and
 * assigns it to the fragment's torvovioClient field. The static injectTorvovioClient does the
 * assignment alone, and create builds an injector around a given provider.
 */
package ru.torvovio.app.messaging.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Sets the injected torvovioClient field of TabbedMessageForOrderFragment from a provider.
 */
public final class TabbedMessageForOrderFragment_MembersInjector
        implements MembersInjector<TabbedMessageForOrderFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public TabbedMessageForOrderFragment_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<TabbedMessageForOrderFragment> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new TabbedMessageForOrderFragment_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(TabbedMessageForOrderFragment instance) {
    // Calls get once per injected fragment, so whether fragments share a client depends on the
    // provider.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(TabbedMessageForOrderFragment instance,
      TorvovioClient torvovioClient) {
    // This direct assignment needs the fragment's field to be non-private.
    instance.torvovioClient = torvovioClient;
  }
}
