package ru.torvovio.app.profile.certificates;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Builds the presenter with the view and contractor id, then sets torvovioClient. The client is
 * still null while the constructor runs, so the constructor must not use it.
 */
public final class CertificatesPresenter_Factory implements Factory<CertificatesPresenter> {
  private final Provider<CertificatesContract.CertificatesView> viewProvider;

  private final Provider<Long> contractorIdProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  public CertificatesPresenter_Factory(
      Provider<CertificatesContract.CertificatesView> viewProvider,
      Provider<Long> contractorIdProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    this.viewProvider = viewProvider;
    this.contractorIdProvider = contractorIdProvider;
    this.torvovioClientProvider = torvovioClientProvider;
  }

  @Override
  public CertificatesPresenter get() {
    CertificatesPresenter instance =
        new CertificatesPresenter(
            viewProvider.get(), contractorIdProvider.get());
    CertificatesPresenter_MembersInjector.injectTorvovioClient(
        instance, torvovioClientProvider.get());
    return instance;
  }

  public static CertificatesPresenter_Factory create(
      Provider<CertificatesContract.CertificatesView> viewProvider,
      Provider<Long> contractorIdProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    return new CertificatesPresenter_Factory(
        viewProvider, contractorIdProvider, torvovioClientProvider);
  }

  /** Proxies {@link CertificatesPresenter#CertificatesPresenter(CertificatesContract.CertificatesView, long)}. */
  public static CertificatesPresenter newInstance(
      CertificatesContract.CertificatesView view, long contractorId) {
    // Unlike get(), this leaves torvovioClient unset.
    return new CertificatesPresenter(view, contractorId);
  }
}
