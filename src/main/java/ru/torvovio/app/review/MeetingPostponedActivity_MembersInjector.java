/*
 * Sets the activity's torvovioClient field from a Provider. Each call to injectMembers asks the
 * provider for a client and assigns it through injectTorvovioClient. That method writes the field
 * directly, so the field must not be private.
 */
package ru.torvovio.app.review;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

public final class MeetingPostponedActivity_MembersInjector implements MembersInjector<MeetingPostponedActivity> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public MeetingPostponedActivity_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<MeetingPostponedActivity> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new MeetingPostponedActivity_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(MeetingPostponedActivity instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * Static, so a given client can be assigned without going through a Provider.
   */
  public static void injectTorvovioClient(MeetingPostponedActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
