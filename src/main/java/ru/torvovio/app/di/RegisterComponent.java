/*
 * Dagger component for RegisterActivity: RegisterModule bindings live in RegisterScope, and all
 * other bindings come from AppComponent.
 */
package ru.torvovio.app.di;

import dagger.Component;

import ru.torvovio.app.authentication.register.RegisterActivity;
import ru.torvovio.app.di.module.RegisterModule;
import ru.torvovio.app.di.scope.RegisterScope;

@RegisterScope
@Component(modules = {RegisterModule.class}, dependencies = {AppComponent.class})
public interface RegisterComponent {

    // Populates the activity's @Inject members.
    void inject(RegisterActivity target);

}
