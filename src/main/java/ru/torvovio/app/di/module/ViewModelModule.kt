/*
 * Builds one shared OrderEditViewModelFactory from the API client and the app Resources. The
 * return type is inferred, so Dagger binds the concrete factory class.
 */
package ru.torvovio.app.di.module

import android.content.res.Resources
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.torvovio.app.api.TorvovioClient
import ru.torvovio.app.order.edit.OrderEditViewModelFactory

@Module
class ViewModelModule {

    @Provides
    @Singleton
    fun provideOrderEditViewModelFactory(
            torvovioClient: TorvovioClient,
            resources: Resources
    ) = OrderEditViewModelFactory(
            torvovioClient = torvovioClient,
            resources = resources
    )
}
