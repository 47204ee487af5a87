/*
 * Scope annotation: a binding marked with it has one instance per component carrying this scope.
 */
package ru.torvovio.app.di.scope

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class EducationScope
