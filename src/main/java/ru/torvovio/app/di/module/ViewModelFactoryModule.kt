package ru.torvovio.app.di.module

import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import ru.torvovio.app.di.TorvovioViewModelFactory

@Module
abstract class ViewModelFactoryModule {

    /**
     * Requests for ViewModelProvider.Factory get TorvovioViewModelFactory; Dagger creates no
     * extra object.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: TorvovioViewModelFactory): ViewModelProvider.Factory
}
