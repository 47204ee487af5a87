package ru.torvovio.app.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope for Notifications section.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface NotificationsScope
{
}
