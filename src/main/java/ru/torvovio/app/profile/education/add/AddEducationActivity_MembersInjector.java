/*
 * Puts an EducationRepository into AddEducationActivity's public repository field. The provider is
 * kept from construction, and each injectMembers call asks it for an instance and passes that to
 * the static injectRepository, which assigns the field directly.
 */
package ru.torvovio.app.profile.education.add;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.profile.education.EducationRepository;

public final class AddEducationActivity_MembersInjector implements MembersInjector<AddEducationActivity> {
    private final Provider<EducationRepository> repositoryProvider;

    public AddEducationActivity_MembersInjector(Provider<EducationRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<AddEducationActivity> create(Provider<EducationRepository> repositoryProvider) {
        return new AddEducationActivity_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(AddEducationActivity instance) {
        injectRepository(instance, this.repositoryProvider.get());
    }

    public static void injectRepository(AddEducationActivity instance, EducationRepository repository) {
        instance.repository = repository;
    }
}
