/*
 * Declares a component scoped by DocumentConfirmationScope that combines AppComponent and
 * DocumentConfirmationModule bindings to inject a DocumentConfirmationFragment.
 */
package ru.torvovio.app.di;

import dagger.Component;

import ru.torvovio.app.di.module.DocumentConfirmationModule;
import ru.torvovio.app.di.scope.DocumentConfirmationScope;
import ru.torvovio.app.profile.confirmation.DocumentConfirmationFragment;

@DocumentConfirmationScope
@Component(dependencies = AppComponent.class, modules = DocumentConfirmationModule.class)
public interface DocumentConfirmationComponent {
    public void inject(DocumentConfirmationFragment fragment);
}
