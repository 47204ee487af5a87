/*
 * Dagger module that exposes the DocumentConfirmationView given at construction as a
 * DocumentConfirmationScope binding.
 */
package ru.torvovio.app.di.module;

import androidx.annotation.NonNull;

import dagger.Provides;

import ru.torvovio.app.di.scope.DocumentConfirmationScope;
import ru.torvovio.app.profile.confirmation.DocumentConfirmationContract;

@dagger.Module
public class DocumentConfirmationModule {

    /**
     * Stored once, and provideView returns this same instance on every call.
     */
    private DocumentConfirmationContract.DocumentConfirmationView view;

    public DocumentConfirmationModule(@NonNull DocumentConfirmationContract.DocumentConfirmationView view) {
        this.view = view;
    }

    /**
     * Scoped, so the component keeps one result per component instance.
     */
    @Provides
    @DocumentConfirmationScope
    @NonNull
    public DocumentConfirmationContract.DocumentConfirmationView provideView() {
        return view;
    }


}
