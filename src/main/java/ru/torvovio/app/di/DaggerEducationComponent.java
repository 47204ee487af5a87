/*
 * Assembles the objects for EducationFragment. Builder gathers an EducationModule and an
 * AppComponent, and build refuses to continue if either was never supplied. initialize links four
 * providers: the module's view and contractor id, each memoized with DoubleCheck; an
 * EducationRepository taken from the AppComponent on demand; and a memoized EducationPresenter
 * made from those three. Each inject call sets the fragment's presenter, so within one component
 * all injected fragments share one presenter.
 */
package ru.torvovio.app.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.torvovio.app.di.module.EducationModule;
import ru.torvovio.app.di.module.EducationModule_ProvideContractorId$app_customersProdReleaseFactory;
import ru.torvovio.app.di.module.EducationModule_ProvideView$app_customersProdReleaseFactory;
import ru.torvovio.app.profile.education.EducationContract;
import ru.torvovio.app.profile.education.EducationFragment;
import ru.torvovio.app.profile.education.EducationFragment_MembersInjector;
import ru.torvovio.app.profile.education.EducationPresenter;
import ru.torvovio.app.profile.education.EducationPresenter_Factory;
import ru.torvovio.app.profile.education.EducationRepository;

public final class DaggerEducationComponent implements EducationComponent {
  private Provider<EducationRepository> getEducationRepositoryProvider;

  private Provider<EducationContract.View> provideView$app_customersProdReleaseProvider;

  private Provider<Long> provideContractorId$app_customersProdReleaseProvider;

  private Provider<EducationPresenter> educationPresenterProvider;

  private DaggerEducationComponent(EducationModule educationModuleParam,
      AppComponent appComponentParam) {
    // initialize runs exactly once per instance, and the provider fields are never reassigned
    // afterwards.
    initialize(educationModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final EducationModule educationModuleParam,
      final AppComponent appComponentParam) {
    this.provideView$app_customersProdReleaseProvider = DoubleCheck.provider(EducationModule_ProvideView$app_customersProdReleaseFactory.create(educationModuleParam));
    // Both module bindings are memoized, so each of the module's methods runs at most once per
    // component.
    this.provideContractorId$app_customersProdReleaseProvider = DoubleCheck.provider(EducationModule_ProvideContractorId$app_customersProdReleaseFactory.create(educationModuleParam));
    this.getEducationRepositoryProvider = new EducationRepositoryProvider(appComponentParam);
    // Must follow the three assignments above: the factory receives the fields' present values, so
    // a provider assigned later would reach it as null.
    this.educationPresenterProvider = DoubleCheck.provider(EducationPresenter_Factory.create(provideView$app_customersProdReleaseProvider, provideContractorId$app_customersProdReleaseProvider, getEducationRepositoryProvider));
  }

  @Override
  public void inject(EducationFragment educationFragment) {
    injectEducationFragment(educationFragment);
  }

  @CanIgnoreReturnValue
  private EducationFragment injectEducationFragment(EducationFragment instance) {
    EducationFragment_MembersInjector.injectPresenter(instance, educationPresenterProvider.get());
    return instance;
  }

  public static class EducationRepositoryProvider implements Provider<EducationRepository> {
    private final AppComponent appComponent;

    public EducationRepositoryProvider(AppComponent appComponent) {
      // Only stores the AppComponent; the repository is fetched on each get, without caching.
      this.appComponent = appComponent;
    }

    @Override
    public EducationRepository get() {
      // A null repository from the AppComponent is turned into a NullPointerException with this
      // message.
      return Preconditions.checkNotNull(appComponent.getEducationRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private EducationModule educationModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder educationModule(EducationModule educationModule) {
      // Passing null throws NullPointerException at once rather than being stored.
      this.educationModule = Preconditions.checkNotNull(educationModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public EducationComponent build() {
      // Throws IllegalStateException when educationModule was never set; the next line does the
      // same for appComponent.
      Preconditions.checkBuilderRequirement(educationModule, EducationModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerEducationComponent(educationModule, appComponent);
    }
  }
}
