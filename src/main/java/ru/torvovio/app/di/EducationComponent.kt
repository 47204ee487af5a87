/*
 * Builds a dependent Dagger graph for EducationFragment, under EducationScope, that adds
 * EducationModule to the bindings AppComponent exposes through its provision properties.
 */
package ru.torvovio.app.di

import dagger.Component

import ru.torvovio.app.di.module.EducationModule
import ru.torvovio.app.di.scope.EducationScope
import ru.torvovio.app.profile.education.EducationFragment

@EducationScope
@Component(dependencies = [(AppComponent::class)], modules = [(EducationModule::class)])
interface EducationComponent {
    fun inject(fragment: EducationFragment)
}
