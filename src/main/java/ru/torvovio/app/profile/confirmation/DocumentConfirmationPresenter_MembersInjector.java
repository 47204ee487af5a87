/*
 * Assigns the presenter's public torvovioClient field. injectMembers reads the client from the
 * stored provider, while the static injectTorvovioClient takes a client directly, which is how the
 * factory sets it after construction.
 */
package ru.torvovio.app.profile.confirmation;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Fills the public torvovioClient field, so that field must stay non-private.
 */
public final class DocumentConfirmationPresenter_MembersInjector implements MembersInjector<DocumentConfirmationPresenter> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public DocumentConfirmationPresenter_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<DocumentConfirmationPresenter> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new DocumentConfirmationPresenter_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(DocumentConfirmationPresenter instance) {
    // The provider is read on each call, so injecting again assigns whatever client the provider
    // returns at that time.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(DocumentConfirmationPresenter instance,
      TorvovioClient torvovioClient) {
    // Plain assignment with no null check; a null client is stored as is and fails only when
    // checkStatuses or uploadDocumentsForConfirmation runs.
    instance.torvovioClient = torvovioClient;
  }
}
