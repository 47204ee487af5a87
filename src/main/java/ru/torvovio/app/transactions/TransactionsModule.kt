/*
 * Dagger module that puts TransactionsViewModel into the multibound ViewModel map under its class
 * key, so it can be looked up by class.
 */
package ru.torvovio.app.transactions

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ru.torvovio.app.di.ViewModelKey

@Module
internal abstract class TransactionsModule {

    @Binds
    @IntoMap
    @ViewModelKey(TransactionsViewModel::class)
    internal abstract fun bindTransactionsViewModel(viewModel: TransactionsViewModel): ViewModel
}
