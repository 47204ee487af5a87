/*
 * Writes an EducationPresenter into an existing EducationFragment. injectMembers fetches one
 * presenter per call and hands it to injectPresenter, which assigns the field directly, so that
 * field must not be private.
 */
package ru.torvovio.app.profile.education;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EducationFragment_MembersInjector implements MembersInjector<EducationFragment> {
  private final Provider<EducationPresenter> presenterProvider;

  public EducationFragment_MembersInjector(Provider<EducationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EducationFragment> create(
      Provider<EducationPresenter> presenterProvider) {
    return new EducationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EducationFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Usable without an injector by code that already has a presenter.
   */
  public static void injectPresenter(EducationFragment instance, EducationPresenter presenter) {
    instance.presenter = presenter;
  }
}
