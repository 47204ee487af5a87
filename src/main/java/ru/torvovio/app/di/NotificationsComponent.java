/*
 * Dagger component for the notifications list fragment, scoped to NotificationsScope, reading
 * shared bindings from AppComponent.
 */
package ru.torvovio.app.di;

import dagger.Component;

import ru.torvovio.app.di.module.NotificationsModule;
import ru.torvovio.app.di.scope.NotificationsScope;
import ru.torvovio.app.notifications.list.NotificationsFragment;

@NotificationsScope
@Component(dependencies = {AppComponent.class}, modules = NotificationsModule.class)
public interface NotificationsComponent {

    // Populates the fragment's @Inject members; call it before any of them is read.
    void inject(NotificationsFragment target);


}
