package ru.torvovio.app.di.module;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import ru.torvovio.app.di.scope.NotificationsScope;
import ru.torvovio.app.notifications.list.NotificationsContract;

/**
 * Holds the view given at construction, and every injection within NotificationsScope receives
 * that same instance.
 */
@Module
public class NotificationsModule {

    private NotificationsContract.View view;

    public NotificationsModule(@NonNull NotificationsContract.View view) {
        this.view = view;
    }

    // для тех компонентов, которые зависят от этого с тем же scope - provides return - неявно объект
    @Provides
    @NotificationsScope
    @NonNull
    public NotificationsContract.View provideView() {
        return view;
    }

}
