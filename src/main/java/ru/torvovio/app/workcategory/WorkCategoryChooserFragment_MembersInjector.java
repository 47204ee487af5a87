/*
 * Dagger members injector for WorkCategoryChooserFragment: injectMembers takes a
 * WorkCategoriesRepository from the provider on each call and writes it into the fragment's
 * repository field through injectRepository.
 */
package ru.torvovio.app.workcategory;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.room.workcategories.WorkCategoriesRepository;

public final class WorkCategoryChooserFragment_MembersInjector implements MembersInjector<WorkCategoryChooserFragment> {
  public final Provider<WorkCategoriesRepository> repositoryProvider;

  public WorkCategoryChooserFragment_MembersInjector(Provider<WorkCategoriesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<WorkCategoryChooserFragment> create(Provider<WorkCategoriesRepository> repositoryProvider) {
    return new WorkCategoryChooserFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(WorkCategoryChooserFragment instance) {
    // get() runs once per injection, so whether fragments share one repository depends on the
    // provider's binding scope.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(WorkCategoryChooserFragment instance, WorkCategoriesRepository repository) {
    instance.repository = repository;
  }
}
