/*
 * Wraps the subscription API calls so that each request carries the API token read from Settings
 * through the apiToken extension. Each suspend function makes one call on TorvovioApi and returns
 * its result directly, and payment types come as an Observable from TorvovioClient.
 */
package ru.torvovio.app.orders.subscriptions

import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import ru.torvovio.app.api.TorvovioApi
import ru.torvovio.app.api.TorvovioClient
import ru.torvovio.app.api.billing.DepositStartResult
import ru.torvovio.app.api.billing.PaymentTypes
import ru.torvovio.app.api.profile.catalogcalls.categories.CatalogCategory
import ru.torvovio.app.api.subscription.Subscription
import ru.torvovio.app.api.subscription.SubscriptionInfo
import ru.torvovio.app.api.subscription.SubscriptionOption
import ru.torvovio.app.core.settings.Settings
import ru.torvovio.app.utils.apiToken

@Singleton
class SubscriptionsRepository @Inject constructor(private val settings: Settings, private val torvovioApi: TorvovioApi, private val torvovioClient: TorvovioClient) {

    /**
     * The client's observable is read on each access; this property does not store it.
     */
    val paymentTypes: Observable<PaymentTypes>
        get() = torvovioClient.paymentTypesObs

    suspend fun getActiveSubscriptions(): List<Subscription> = torvovioApi.getActiveSubscriptions(settings.apiToken)

    suspend fun getCategories(): List<CatalogCategory> = torvovioApi.getCategories(settings.apiToken)

    /**
     * Passes a toList() snapshot of the picked category ids along with the depth.
     */
    suspend fun getSubscriptionInfo(pickedCategories: List<Long>, depth: Long): SubscriptionInfo = torvovioApi.getSubscriptionInfo(settings.apiToken, pickedCategories.toList(), depth)

    suspend fun getSubscriptionOptions(): List<SubscriptionOption> = torvovioApi.getSubscriptionOptions(settings.apiToken)

    /**
     * The category ids and the nullable promoCode go to the API unchanged.
     */
    suspend fun startSubscription(pickedCategories: List<Long>, depth: Long, optionId: Long, paymentType: String, promoCode: String?): DepositStartResult = torvovioApi.startSubscription(settings.apiToken, pickedCategories, depth, optionId, paymentType, promoCode)
}
