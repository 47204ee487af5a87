package ru.torvovio.app.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope for Orders' lists and details.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface OrdersAndFeedbackScope
{
}
