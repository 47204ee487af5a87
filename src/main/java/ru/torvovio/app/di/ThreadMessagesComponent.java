/*
 * Dagger component for ThreadMessagesFragment, combining ThreadMessagesModule under
 * ThreadMessagesScope with the bindings exposed by AppComponent.
 */
package ru.torvovio.app.di;

import dagger.Component;

import ru.torvovio.app.di.module.ThreadMessagesModule;
import ru.torvovio.app.di.scope.ThreadMessagesScope;
import ru.torvovio.app.messaging.ui.ThreadMessagesFragment;

@ThreadMessagesScope
@Component(dependencies = {AppComponent.class}, modules = ThreadMessagesModule.class)
public interface ThreadMessagesComponent {

    // Populates the fragment's @Inject members.
    void inject(ThreadMessagesFragment target);
}
