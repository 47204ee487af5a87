/*
 * Fills the torvovioClient field of an AccountSectionsFragment from a Dagger provider. create
 * wraps the provider; injectMembers fetches a client and passes it to the static
 * injectTorvovioClient, which does the actual assignment.
 */
package ru.torvovio.app.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Sets torvovioClient on an AccountSectionsFragment, taking a value from the provider on each
 * injectMembers call.
 */
public final class AccountSectionsFragment_MembersInjector implements MembersInjector<AccountSectionsFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public AccountSectionsFragment_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<AccountSectionsFragment> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new AccountSectionsFragment_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(AccountSectionsFragment instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * Assigns the field directly rather than through a setter, so torvovioClient must stay visible
   * to this package.
   */
  public static void injectTorvovioClient(AccountSectionsFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
