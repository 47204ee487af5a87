/*
 * Builds DocumentConfirmationPresenter for Dagger in two steps: constructor injection with the
 * view, then field injection of the client through the members injector. get() reads both
 * providers on each call and returns a new presenter every time. create only stores the providers,
 * and nothing is read from them before get(). newInstance runs just the constructor step.
 */
package ru.torvovio.app.profile.confirmation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

public final class DocumentConfirmationPresenter_Factory implements Factory<DocumentConfirmationPresenter> {
  private final Provider<DocumentConfirmationContract.DocumentConfirmationView> viewProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  public DocumentConfirmationPresenter_Factory(
      Provider<DocumentConfirmationContract.DocumentConfirmationView> viewProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    this.viewProvider = viewProvider;
    this.torvovioClientProvider = torvovioClientProvider;
  }

  @Override
  public DocumentConfirmationPresenter get() {
    // The constructor may already register the presenter as a lifecycle observer here, while
    // torvovioClient is still unset.
    DocumentConfirmationPresenter instance = new DocumentConfirmationPresenter(viewProvider.get());
    // The client is set only after the constructor returns, so the constructor must not use
    // torvovioClient.
    DocumentConfirmationPresenter_MembersInjector.injectTorvovioClient(instance, torvovioClientProvider.get());
    return instance;
  }

  /**
   * Stores the providers without reading them; the view and client are fetched only when get()
   * runs.
   */
  public static DocumentConfirmationPresenter_Factory create(
      Provider<DocumentConfirmationContract.DocumentConfirmationView> viewProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    return new DocumentConfirmationPresenter_Factory(viewProvider, torvovioClientProvider);
  }

  /**
   * Sets no fields; torvovioClient stays null until injectTorvovioClient is called.
   */
  public static DocumentConfirmationPresenter newInstance(
      DocumentConfirmationContract.DocumentConfirmationView view) {
    return new DocumentConfirmationPresenter(view);
  }
}
