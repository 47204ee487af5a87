/*
 * Puts the view and contractor id given at construction into the Dagger graph, so that
 * EducationScope objects can inject them.
 */
package ru.torvovio.app.di.module

import dagger.Module
import dagger.Provides
import ru.torvovio.app.di.scope.EducationScope
import ru.torvovio.app.profile.education.EducationContract

@Module
class EducationModule(
        private val view: EducationContract.View,
        private val contractorId: Long
) {

    /**
     * This binds a bare Long, so any other unqualified Long binding in the same component would
     * clash with it.
     */
    @Provides
    @EducationScope
    internal fun provideContractorId(): Long = contractorId

    @Provides
    @EducationScope
    internal fun provideView(): EducationContract.View = view
}
