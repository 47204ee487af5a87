/*
 * Puts BillingViewModel into the Dagger multibound ViewModel map under its class key, so code that
 * injects that map can create it by class.
 */
package ru.torvovio.app.billing

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ru.torvovio.app.di.ViewModelKey

/**
 * This is a [Module] for providing Billing dependencies.
 */
@Module
internal abstract class BillingModule {

    @Binds
    @IntoMap
    @ViewModelKey(BillingViewModel::class)
    internal abstract fun bindBillingViewModel(billingViewModel: BillingViewModel): ViewModel
}
