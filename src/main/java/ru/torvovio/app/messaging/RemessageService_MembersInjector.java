/*
 * Implements Dagger's MembersInjector for RemessageService by setting its remessageClient field
 * from a Provider. The static injectRemessageClient writes the field directly.
 */
package ru.torvovio.app.messaging;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemessageService_MembersInjector implements MembersInjector<RemessageService> {
  private final Provider<RemessageClient> remessageClientProvider;

  public RemessageService_MembersInjector(Provider<RemessageClient> remessageClientProvider) {
    this.remessageClientProvider = remessageClientProvider;
  }

  public static MembersInjector<RemessageService> create(
      Provider<RemessageClient> remessageClientProvider) {
    return new RemessageService_MembersInjector(remessageClientProvider);
  }

  public static void injectRemessageClient(RemessageService instance,
      RemessageClient remessageClient) {
    instance.remessageClient = remessageClient;
  }

  @Override
  public void injectMembers(RemessageService instance) {
    // The provider is queried on every call, so what is injected depends on how RemessageClient is
    // bound.
    injectRemessageClient(instance, remessageClientProvider.get());
  }
}
