/*
 * Supplies Android framework objects to a Dagger graph, each taken from the one Application passed
 * to the constructor. The system services and default shared preferences are singleton-scoped, so
 * each component reuses one instance. Context and Resources are unscoped but still resolve from
 * the same application.
 */
package ru.torvovio.app.di.module

import android.app.Application
import android.app.SearchManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.location.LocationManager
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import android.view.WindowManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SystemServicesModule(
    private val application: Application
)
{
    /**
     * Any class injected with Context receives the Application itself.
     */
    @Provides
    fun provideContext(): Context {
        return application
    }

    @Provides
    @Singleton
    fun provideConnectivityManager(): ConnectivityManager {
        return application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    @Provides
    @Singleton
    fun provideLocationManager(): LocationManager {
        return application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    @Provides
    @Singleton
    fun provideWindowManager(): WindowManager {
        return application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    @Provides
    @Singleton
    fun providePreferenceManager(): SharedPreferences {
        // The default shared preferences file is exposed under the plain SharedPreferences type.
        return PreferenceManager.getDefaultSharedPreferences(application)
    }

    @Provides
    fun provideResources(): Resources {
        return application.resources
    }

    @Provides
    @Singleton
    fun provideSearchManager(): SearchManager {
        return application.getSystemService(Context.SEARCH_SERVICE) as SearchManager
    }
}
