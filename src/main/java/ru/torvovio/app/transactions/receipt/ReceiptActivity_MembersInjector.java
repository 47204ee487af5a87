package ru.torvovio.app.transactions.receipt;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Writes the TorvovioClient field of ReceiptActivity; provider.get() is called once per
 * injectMembers call.
 */
public final class ReceiptActivity_MembersInjector implements MembersInjector<ReceiptActivity> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public ReceiptActivity_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<ReceiptActivity> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new ReceiptActivity_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(ReceiptActivity instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * Assigns the field directly, so torvovioClient must stay non-private.
   */
  public static void injectTorvovioClient(ReceiptActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
