/*
 * Provides three settings objects, each created once per component from the Context that
 * SystemServicesModule supplies. Every injection point therefore shares the same instance of each.
 */
package ru.torvovio.app.di.module

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.torvovio.app.core.settings.PersistentSettings
import ru.torvovio.app.core.settings.RemoteSettings
import ru.torvovio.app.core.settings.Settings

@Module(
        includes = [
            SystemServicesModule::class
        ]
)
class SettingsModule {

    @Provides
    @Singleton
    fun providePersistentSettings(context: Context): PersistentSettings = PersistentSettings(context)

    @Provides
    @Singleton
    fun provideRemoteSettings(context: Context): RemoteSettings = RemoteSettings(context)

    /**
     * PromoDialogFragment injects this type to read the profile id and to store the promo-shown
     * flag.
     */
    @Provides
    @Singleton
    fun provideSettings(context: Context): Settings = Settings(context)
}
