/*
 * Dagger component for TransactionsFragment, scoped to TransactionsScope, with TransactionsModule
 * bindings plus those exposed by AppComponent.
 */
package ru.torvovio.app.di;

import dagger.Component;

import ru.torvovio.app.di.module.TransactionsModule;
import ru.torvovio.app.di.scope.TransactionsScope;
import ru.torvovio.app.transactions.TransactionsFragment;

@TransactionsScope
@Component(modules = {TransactionsModule.class}, dependencies = {AppComponent.class})
public interface TransactionsComponent {

    // Populates the fragment's @Inject members.
    void inject(TransactionsFragment activity);
}
