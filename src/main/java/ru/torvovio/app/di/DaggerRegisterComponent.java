/*
 * Wires the registration screen. A builder collects a RegisterModule and the parent AppComponent,
 * the constructor sets up the providers, and inject fills the activity's fields. The view comes
 * from the module, while settings, the API client and the work-categories repository come from the
 * parent through adapter providers that query it on every get. The activity's context, settings
 * and regions directory are read straight from the parent at injection time, which is why the
 * parent is kept in a field.
 */
package ru.torvovio.app.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.authentication.register.RegisterActivity;
import ru.torvovio.app.authentication.register.RegisterActivity_MembersInjector;
import ru.torvovio.app.authentication.register.RegisterContract;
import ru.torvovio.app.authentication.register.RegisterPresenter;
import ru.torvovio.app.authentication.register.RegisterPresenter_Factory;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.di.module.RegisterModule;
import ru.torvovio.app.di.module.RegisterModule_ProvideViewFactory;
import ru.torvovio.app.room.workcategories.WorkCategoriesRepository;

public final class DaggerRegisterComponent implements RegisterComponent {
  /**
   * Used only for the direct lookups in injectRegisterActivity; the adapter providers hold their
   * own references.
   */
  private final AppComponent appComponent;

  private Provider<RegisterContract.RegisterView> provideViewProvider;

  private Provider<Settings> getSettingsProvider;

  private Provider<TorvovioClient> getTorvovioClientProvider;

  private Provider<WorkCategoriesRepository> getWorkCategoriesRepositoryProvider;

  private Provider<RegisterPresenter> registerPresenterProvider;

  private DaggerRegisterComponent(
      RegisterModule registerModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(registerModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final RegisterModule registerModuleParam,
      final AppComponent appComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(RegisterModule_ProvideViewFactory.create(registerModuleParam));

    // These three adapters keep no state beyond the parent and cache nothing; only the view and
    // presenter providers are wrapped in DoubleCheck.
    this.getSettingsProvider = new SettingsProvider(appComponentParam);

    this.getTorvovioClientProvider = new TorvovioClientProvider(appComponentParam);

    this.getWorkCategoriesRepositoryProvider = new WorkCategoriesRepositoryProvider(appComponentParam);

    // Assigned last because the factory takes the four providers as they stand right now.
    // DoubleCheck then gives one presenter per component, built on first use.
    this.registerPresenterProvider = DoubleCheck.provider(RegisterPresenter_Factory.create(provideViewProvider, getSettingsProvider, getTorvovioClientProvider, getWorkCategoriesRepositoryProvider));
  }

  @CanIgnoreReturnValue
  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    // Lookups run in this order, and each throws NullPointerException on a null from the parent. A
    // null from getContext, for example, leaves settings, presenter and regions directory unset.
    RegisterActivity_MembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    RegisterActivity_MembersInjector.injectSettings(instance, Preconditions.checkNotNull(appComponent.getSettings(), "Cannot return null from a non-@Nullable component method"));
    // The first call builds the presenter, which pulls view, settings, client and repository. The
    // presenter gets its settings through a separate getSettings call from the one above.
    RegisterActivity_MembersInjector.injectPresenter(instance, registerPresenterProvider.get());
    RegisterActivity_MembersInjector.injectRegionsDirectoryV2(instance, Preconditions.checkNotNull(appComponent.getRegionsDirectoryV2(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public void inject(RegisterActivity activity) {
    // Calling inject again re-runs the direct lookups but hands back the already cached presenter.
    injectRegisterActivity(activity);
  }

  public static class SettingsProvider implements Provider<Settings> {
    private final AppComponent appComponent;

    public SettingsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Settings get() {
      // Each call asks the parent again; nothing is cached in this class.
      return Preconditions.checkNotNull(appComponent.getSettings(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class TorvovioClientProvider implements Provider<TorvovioClient> {
    private final AppComponent appComponent;

    public TorvovioClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TorvovioClient get() {
      return Preconditions.checkNotNull(appComponent.getTorvovioClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class WorkCategoriesRepositoryProvider implements Provider<WorkCategoriesRepository> {
    private final AppComponent appComponent;

    public WorkCategoriesRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WorkCategoriesRepository get() {
      return Preconditions.checkNotNull(appComponent.getWorkCategoriesRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private RegisterModule registerModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public RegisterComponent build() {
      // build throws IllegalStateException unless both registerModule and appComponent were
      // supplied.
      Preconditions.checkBuilderRequirement(registerModule, RegisterModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerRegisterComponent(registerModule, appComponent);
    }

    public Builder registerModule(RegisterModule registerModule) {
      // Rejects null with NullPointerException immediately instead of leaving it for build to
      // report.
      this.registerModule = Preconditions.checkNotNull(registerModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
