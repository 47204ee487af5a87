/*
 * Wires the certificates screen. Builder takes a CertificatesModule and an AppComponent, build
 * rejects either one if it is missing, and the constructor runs initialize once to link the
 * providers. The view, contractor id and presenter are each wrapped in DoubleCheck, so one
 * component instance creates each of them at most once and every inject call hands a fragment that
 * same presenter. The TorvovioClient is not cached here; TorvovioClientProvider asks the
 * AppComponent each time it is needed.
 */
package ru.torvovio.app.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.di.module.CertificatesModule;
import ru.torvovio.app.di.module.CertificatesModule_ProvideContractorIdFactory;
import ru.torvovio.app.di.module.CertificatesModule_ProvideViewFactory;
import ru.torvovio.app.profile.certificates.CertificatesContract;
import ru.torvovio.app.profile.certificates.CertificatesFragment;
import ru.torvovio.app.profile.certificates.CertificatesFragment_MembersInjector;
import ru.torvovio.app.profile.certificates.CertificatesPresenter;
import ru.torvovio.app.profile.certificates.CertificatesPresenter_Factory;

public final class DaggerCertificatesComponent implements CertificatesComponent {
  private Provider<TorvovioClient> getTorvovioClientProvider;

  private Provider<CertificatesContract.CertificatesView> provideViewProvider;

  private Provider<Long> provideContractorIdProvider;

  private Provider<CertificatesPresenter> certificatesPresenterProvider;

  private DaggerCertificatesComponent(CertificatesModule certificatesModuleParam,
      AppComponent appComponentParam) {
    initialize(certificatesModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CertificatesModule certificatesModuleParam,
      final AppComponent appComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(CertificatesModule_ProvideViewFactory.create(certificatesModuleParam));
    this.provideContractorIdProvider = DoubleCheck.provider(CertificatesModule_ProvideContractorIdFactory.create(certificatesModuleParam));
    this.getTorvovioClientProvider = new TorvovioClientProvider(appComponentParam);
    // Must come last: the factory captures the three provider fields as they are now, so assigning
    // any of them afterwards would leave the presenter factory holding null.
    this.certificatesPresenterProvider = DoubleCheck.provider(CertificatesPresenter_Factory.create(this.provideViewProvider, this.provideContractorIdProvider, this.getTorvovioClientProvider));
  }

  @Override
  public void inject(CertificatesFragment certificatesFragment) {
    injectCertificatesFragment(certificatesFragment);
  }

  @CanIgnoreReturnValue
  private CertificatesFragment injectCertificatesFragment(CertificatesFragment instance) {
    CertificatesFragment_MembersInjector.injectPresenter(instance, certificatesPresenterProvider.get());
    return instance;
  }

  public static class TorvovioClientProvider implements Provider<TorvovioClient> {
    private final AppComponent appComponent;

    public TorvovioClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TorvovioClient get() {
      // A null client from the AppComponent fails here with a NullPointerException carrying this
      // message, so it never reaches the presenter.
      return Preconditions.checkNotNull(appComponent.getTorvovioClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private CertificatesModule certificatesModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder certificatesModule(CertificatesModule certificatesModule) {
      // Null is rejected at the call, so a bad argument surfaces at the setter rather than in
      // build.
      this.certificatesModule = Preconditions.checkNotNull(certificatesModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CertificatesComponent build() {
      // An unset module or AppComponent makes build throw IllegalStateException, so both setters
      // must be called first.
      Preconditions.checkBuilderRequirement(certificatesModule, CertificatesModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCertificatesComponent(certificatesModule, appComponent);
    }
  }
}
