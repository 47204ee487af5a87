/*
 * Builds EducationPresenter objects from a view, a contractor id and a repository. get takes one
 * value from each provider in that order and passes them to newInstance, which callers that
 * already hold the three arguments can also use directly.
 */
package ru.torvovio.app.profile.education;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EducationPresenter_Factory implements Factory<EducationPresenter> {
  private final Provider<EducationContract.View> viewProvider;

  /**
   * Boxed as Long here but unboxed to long when passed to newInstance, so a null from this
   * provider makes get throw NullPointerException.
   */
  private final Provider<Long> contractorIdProvider;

  private final Provider<EducationRepository> educationRepositoryProvider;

  public EducationPresenter_Factory(Provider<EducationContract.View> viewProvider,
      Provider<Long> contractorIdProvider,
      Provider<EducationRepository> educationRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.contractorIdProvider = contractorIdProvider;
    this.educationRepositoryProvider = educationRepositoryProvider;
  }

  /**
   * Each call builds a separate presenter; this factory caches nothing.
   */
  @Override
  public EducationPresenter get() {
    return newInstance(viewProvider.get(), contractorIdProvider.get(), educationRepositoryProvider.get());
  }

  public static EducationPresenter_Factory create(Provider<EducationContract.View> viewProvider,
      Provider<Long> contractorIdProvider,
      Provider<EducationRepository> educationRepositoryProvider) {
    return new EducationPresenter_Factory(viewProvider, contractorIdProvider, educationRepositoryProvider);
  }

  public static EducationPresenter newInstance(EducationContract.View view, long contractorId,
      EducationRepository educationRepository) {
    return new EducationPresenter(view, contractorId, educationRepository);
  }
}
