/*
 * Sets the activity's TorvovioClient field: each injectMembers call takes a client from the
 * provider and writes it through injectTorvovioClient. create is the static factory for this
 * injector.
 */
package ru.torvovio.app.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  /**
   * Queried once per injected activity, so whether activities share a client depends on the
   * provider behind it.
   */
  private final Provider<TorvovioClient> torvovioClientProvider;

  public ProfileActivity_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<ProfileActivity> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new ProfileActivity_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(
      ProfileActivity instance, TorvovioClient torvovioClient) {
    // Writes the field directly, so torvovioClient must stay non-private.
    instance.torvovioClient = torvovioClient;
  }
}
