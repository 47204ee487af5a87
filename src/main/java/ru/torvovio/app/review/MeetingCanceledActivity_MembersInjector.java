package ru.torvovio.app.review;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Dagger injector for MeetingCanceledActivity. It writes torvovioClient straight into the field,
 * which is why that field is public rather than private.
 */
public final class MeetingCanceledActivity_MembersInjector implements MembersInjector<MeetingCanceledActivity> {

  private final Provider<TorvovioClient> torvovioClientProvider;

  public MeetingCanceledActivity_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<MeetingCanceledActivity> create(Provider<TorvovioClient> torvovioClientProvider) {
    return new MeetingCanceledActivity_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(MeetingCanceledActivity instance) {
    // Asks the provider on every call; whether it returns the same client depends on the binding's
    // scope.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(MeetingCanceledActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
