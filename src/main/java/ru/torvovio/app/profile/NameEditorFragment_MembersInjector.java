/*
 * Supplies NameEditorFragment with its one injected dependency, the TorvovioClient, either through
 * an instance built by create() or by calling injectTorvovioClient directly with a client already
 * in hand.
 */
package ru.torvovio.app.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Sets NameEditorFragment.torvovioClient by direct assignment, so that field cannot be private.
 * The provider is asked once per injectMembers call.
 */
public final class NameEditorFragment_MembersInjector implements MembersInjector<NameEditorFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public NameEditorFragment_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<NameEditorFragment> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new NameEditorFragment_MembersInjector(torvovioClientProvider);
  }

  /**
   * The provider is asked on every call, so repeated calls can assign different clients unless the
   * provider returns a shared one.
   */
  @Override
  public void injectMembers(NameEditorFragment instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(NameEditorFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
