package ru.torvovio.app.offers;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Fills the activity's public torvovioClient field. Dagger can't inject a private field.
 */
public final class NorraRiaActivity_MembersInjector implements MembersInjector<NorraRiaActivity> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public NorraRiaActivity_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<NorraRiaActivity> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new NorraRiaActivity_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(NorraRiaActivity instance) {
    // Takes a fresh value from the provider on each injection.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(NorraRiaActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
