/*
 * Dagger factory exposing the contractor id from EducationModule as a Long binding, read from the
 * module on each get().
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;

public final class EducationModule_ProvideContractorId$app_customersProdReleaseFactory implements Factory<Long> {
  private final EducationModule module;

  public EducationModule_ProvideContractorId$app_customersProdReleaseFactory(
      EducationModule module) {
    this.module = module;
  }

  @Override
  public Long get() {
    // Autoboxes the module's long result to Long.
    return provideContractorId$app_customersProdRelease(module);
  }

  public static EducationModule_ProvideContractorId$app_customersProdReleaseFactory create(
      EducationModule module) {
    return new EducationModule_ProvideContractorId$app_customersProdReleaseFactory(module);
  }

  /**
   * Returns a primitive, so unlike the view factory it needs no null check.
   */
  public static long provideContractorId$app_customersProdRelease(EducationModule instance) {
    return instance.provideContractorId$app_customersProdRelease();
  }
}
