/*
 * Fills the four @Inject fields of RegisterActivity. Each provider is kept from construction or
 * create. injectMembers then takes one value from each provider and assigns it straight to the
 * matching public field, in order: context, settings, presenter, regions directory. Whether the
 * activity gets shared or new instances depends on the scope behind each provider. The static
 * inject methods set a single field from a value the caller already holds.
 */
package ru.torvovio.app.authentication.register;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.regions.RegionsDirectoryV2;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<Context> contextProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<RegisterPresenter> presenterProvider;

  private final Provider<RegionsDirectoryV2> regionsDirectoryV2Provider;

  public RegisterActivity_MembersInjector(Provider<Context> contextProvider,
      Provider<Settings> settingsProvider, Provider<RegisterPresenter> presenterProvider,
      Provider<RegionsDirectoryV2> regionsDirectoryV2Provider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.presenterProvider = presenterProvider;
    this.regionsDirectoryV2Provider = regionsDirectoryV2Provider;
  }

  public static MembersInjector<RegisterActivity> create(Provider<Context> contextProvider,
      Provider<Settings> settingsProvider, Provider<RegisterPresenter> presenterProvider,
      Provider<RegionsDirectoryV2> regionsDirectoryV2Provider) {
    return new RegisterActivity_MembersInjector(contextProvider, settingsProvider, presenterProvider, regionsDirectoryV2Provider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // get is called once per provider on each injection, so injecting a second instance queries
    // every provider again.
    injectContext(instance, contextProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectRegionsDirectoryV2(instance, regionsDirectoryV2Provider.get());
  }

  /**
   * Writes the public field directly, which is why the activity's injected fields cannot be
   * private.
   */
  public static void injectContext(RegisterActivity instance, Context context) {
    instance.context = context;
  }

  public static void injectSettings(RegisterActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectPresenter(RegisterActivity instance,
      RegisterPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRegionsDirectoryV2(RegisterActivity instance,
      RegionsDirectoryV2 regionsDirectoryV2) {
    instance.regionsDirectoryV2 = regionsDirectoryV2;
  }
}
