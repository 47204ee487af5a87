/*
 * Supplies a single app-wide GoogleAdvertisingIdClient to the Dagger graph, built from the
 * injected Context.
 */
package ru.torvovio.app.di.module

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.torvovio.app.analytics.GoogleAdvertisingIdClient

@Module
class AnalyticsModule {

    @Provides
    @Singleton
    fun provideGoogleAdvertisingIdClient(context: Context) = GoogleAdvertisingIdClient(context)
}
