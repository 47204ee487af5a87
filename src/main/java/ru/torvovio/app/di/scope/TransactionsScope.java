/*
 * Runtime-retained javax.inject scope annotation used to mark scoped components and bindings.
 */
package ru.torvovio.app.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface TransactionsScope
{
}
