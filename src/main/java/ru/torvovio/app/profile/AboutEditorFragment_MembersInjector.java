package ru.torvovio.app.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Sets torvovioClient on an AboutEditorFragment. Each injectMembers call takes a value from the
 * provider.
 */
public final class AboutEditorFragment_MembersInjector implements MembersInjector<AboutEditorFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public AboutEditorFragment_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<AboutEditorFragment> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new AboutEditorFragment_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(AboutEditorFragment instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * Writes the field directly, so torvovioClient must stay non-private.
   */
  public static void injectTorvovioClient(AboutEditorFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
