/*
 * Fills the two injected fields of WorkRegionsEditorFragment from the providers passed at
 * construction. injectMembers takes one fresh value from each provider per call, first the client
 * and then the regions directory. The static inject methods write the fields directly, so those
 * fields must stay non-private and be set before the fragment uses them.
 */
package ru.torvovio.app.profile.regions;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.regions.RegionsDirectoryV2;

public final class WorkRegionsEditorFragment_MembersInjector implements MembersInjector<WorkRegionsEditorFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<RegionsDirectoryV2> regionsDirectoryProvider;

  public WorkRegionsEditorFragment_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<RegionsDirectoryV2> regionsDirectoryProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
    this.regionsDirectoryProvider = regionsDirectoryProvider;
  }

  public static MembersInjector<WorkRegionsEditorFragment> create(
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<RegionsDirectoryV2> regionsDirectoryProvider) {
    return new WorkRegionsEditorFragment_MembersInjector(torvovioClientProvider, regionsDirectoryProvider);
  }

  @Override
  public void injectMembers(WorkRegionsEditorFragment instance) {
    // Calls get on each provider every time, so whether instances are shared depends on the
    // providers.
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectRegionsDirectory(instance, regionsDirectoryProvider.get());
  }

  public static void injectTorvovioClient(WorkRegionsEditorFragment instance,
      TorvovioClient torvovioClient) {
    // Assigns the value without a null check.
    instance.torvovioClient = torvovioClient;
  }

  public static void injectRegionsDirectory(WorkRegionsEditorFragment instance,
      RegionsDirectoryV2 regionsDirectory) {
    instance.regionsDirectory = regionsDirectory;
  }
}
