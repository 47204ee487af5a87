/*
 * Dagger factory exposing the contractor id from CertificatesModule as a Long binding.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;

public final class CertificatesModule_ProvideContractorIdFactory implements Factory<Long> {
  private final CertificatesModule module;

  public CertificatesModule_ProvideContractorIdFactory(CertificatesModule module) {
    this.module = module;
  }

  @Override
  public Long get() {
    // The long from provideContractorId is autoboxed to Long here.
    return provideContractorId(module);
  }

  public static CertificatesModule_ProvideContractorIdFactory create(CertificatesModule module) {
    return new CertificatesModule_ProvideContractorIdFactory(module);
  }

  /**
   * Needs no null check because the module method returns a primitive.
   */
  public static long provideContractorId(CertificatesModule instance) {
    return instance.provideContractorId();
  }
}
