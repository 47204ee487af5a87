/*
 * Registers the three subscription-flow view models with Dagger multibindings. Each one sits under
 * its class key in the ViewModel map, where a ViewModelProvider.Factory can look it up.
 */
package ru.torvovio.app.orders.subscriptions

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ru.torvovio.app.di.ViewModelKey
import ru.torvovio.app.orders.subscriptions.payment.SubscriptionsPaymentViewModel
import ru.torvovio.app.orders.subscriptions.summary.SubscriptionsSummaryViewModel

@Module
abstract class SubscriptionsModule {

	@Binds
	@IntoMap
	@ViewModelKey(SubscriptionsViewModel::class)
	internal abstract fun bindSubscriptionsViewModel(viewModel: SubscriptionsViewModel): ViewModel

	@Binds
	@IntoMap
	@ViewModelKey(SubscriptionsSummaryViewModel::class)
	internal abstract fun bindSubscriptionsSummaryViewModel(viewModel: SubscriptionsSummaryViewModel): ViewModel

	@Binds
	@IntoMap
	@ViewModelKey(SubscriptionsPaymentViewModel::class)
	internal abstract fun bindSubscriptionsPaymentViewModel(viewModel: SubscriptionsPaymentViewModel): ViewModel
}
