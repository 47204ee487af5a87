package ru.torvovio.app.di.module;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import ru.torvovio.app.authentication.register.RegisterContract;
import ru.torvovio.app.di.scope.RegisterScope;

/**
 * Holds the RegisterView given at construction, and every injection within RegisterScope receives
 * that same instance.
 */
@Module
public class RegisterModule {

    private RegisterContract.RegisterView view;

    public RegisterModule(@NonNull RegisterContract.RegisterView view) {
        this.view = view;
    }

    // для тех компонентов, которые зависят от этого с тем же scope - provides return - неявно объект
    @Provides
    @RegisterScope
    @NonNull
    public RegisterContract.RegisterView provideView() {
        return view;
    }

}
