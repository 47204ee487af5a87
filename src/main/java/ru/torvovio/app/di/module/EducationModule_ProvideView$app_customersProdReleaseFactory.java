/*
 * Dagger factory supplying the EducationContract.View held by EducationModule, reading it from the
 * module on every get().
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.torvovio.app.profile.education.EducationContract;

public final class EducationModule_ProvideView$app_customersProdReleaseFactory implements Factory<EducationContract.View> {
  private final EducationModule module;

  public EducationModule_ProvideView$app_customersProdReleaseFactory(EducationModule module) {
    this.module = module;
  }

  @Override
  public EducationContract.View get() {
    // Routes through the static method so the null check applies here as well.
    return provideView$app_customersProdRelease(module);
  }

  public static EducationModule_ProvideView$app_customersProdReleaseFactory create(
      EducationModule module) {
    return new EducationModule_ProvideView$app_customersProdReleaseFactory(module);
  }

  /**
   * A null view from the module becomes a NullPointerException with the message below instead of
   * being returned.
   */
  public static EducationContract.View provideView$app_customersProdRelease(
      EducationModule instance) {
    return Preconditions.checkNotNull(instance.provideView$app_customersProdRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
