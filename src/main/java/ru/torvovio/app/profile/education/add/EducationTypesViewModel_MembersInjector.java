/*
 * Puts an EducationRepository into EducationTypesViewModel's public repository field. It keeps the
 * provider from construction, fetches one instance from it on each injectMembers call, and assigns
 * it through the static injectRepository, so each injected object gets whatever the provider
 * returns at that moment.
 */
package ru.torvovio.app.profile.education.add;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.profile.education.EducationRepository;

public final class EducationTypesViewModel_MembersInjector implements MembersInjector<EducationTypesViewModel> {
    private final Provider<EducationRepository> repositoryProvider;

    public EducationTypesViewModel_MembersInjector(Provider<EducationRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<EducationTypesViewModel> create(Provider<EducationRepository> repositoryProvider) {
        return new EducationTypesViewModel_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(EducationTypesViewModel instance) {
        injectRepository(instance, this.repositoryProvider.get());
    }

    public static void injectRepository(EducationTypesViewModel instance, EducationRepository repository) {
        instance.repository = repository;
    }
}
