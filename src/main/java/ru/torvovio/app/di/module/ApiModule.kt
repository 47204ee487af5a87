/*
 * Turns the Retrofit instance from RetrofitModule into one shared TorvovioApi implementation,
 * which Retrofit generates from the interface.
 */
package ru.torvovio.app.di.module

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import ru.torvovio.app.api.TorvovioApi

@Module(
        includes = [
            RetrofitModule::class
        ]
)
class ApiModule {

    @Provides
    @Singleton
    fun provideAuthApi(
            retrofit: Retrofit
    ): TorvovioApi = retrofit.create(TorvovioApi::class.java)
}
