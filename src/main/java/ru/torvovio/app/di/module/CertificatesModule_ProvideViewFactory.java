/*
 * Dagger factory returning the CertificatesView that CertificatesModule received in its
 * constructor.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.torvovio.app.profile.certificates.CertificatesContract;

public final class CertificatesModule_ProvideViewFactory implements Factory<CertificatesContract.CertificatesView> {
  private final CertificatesModule module;

  public CertificatesModule_ProvideViewFactory(CertificatesModule module) {
    this.module = module;
  }

  @Override
  public CertificatesContract.CertificatesView get() {
    // Delegates to the static method so both paths share the null check.
    return provideView(module);
  }

  public static CertificatesModule_ProvideViewFactory create(CertificatesModule module) {
    return new CertificatesModule_ProvideViewFactory(module);
  }

  public static CertificatesContract.CertificatesView provideView(CertificatesModule instance) {
    return Preconditions.checkNotNull(instance.provideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
