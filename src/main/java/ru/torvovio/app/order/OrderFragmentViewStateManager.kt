/*
 * Computes the order screen's flags from order, profile and unlimit status data, checked against
 * the time given as now. It returns the all-false default for the customer's own or closed orders.
 * Otherwise it sets each flag from the unlimit status and the order's access error code.
 */
package ru.torvovio.app.order

import java.util.Date
import ru.torvovio.app.config.Config
import ru.torvovio.app.utils.Utils
import ru.torvovio.app.utils.ui.viewstate.ViewStateManager

class OrderFragmentViewStateManager(val data: OrderFragment.Data, val now: Date) : ViewStateManager<OrderFragmentViewState>() {

    override fun getViewState(): OrderFragmentViewState {

        val viewState = OrderFragmentViewState()
        val equal = Utils.equal(data.orderMixedItem.customerId, data.profileItem.profileId)
        val closed = data.orderMixedItem.isClosed

        if (equal || closed){
            viewState.shouldShowUnlimitActivation            = false
            viewState.shouldShowUnlimitActivated            = false
            viewState.shouldShowActivateUnlimitOrFillBalanceLink = false
            viewState.shouldShowOpenPaymentLink             = false
            viewState.shouldShowBuyUnlimitLink              = false

            return viewState
        }

        // A null status counts as an error, and a status without an expiration date is never
        // expired.
        val isUnlimitError = data.unlimitStatus == null
        val isUnlimitExpired = data.unlimitStatus?.expirationDate?.before(now) ?: false

        // With a status present, activated null shows activation, while activated set and not
        // expired shows activated.
        viewState.shouldShowUnlimitActivation = data.unlimitStatus != null && data.unlimitStatus?.activated == null
        viewState.shouldShowUnlimitActivated  = data.unlimitStatus != null && !isUnlimitExpired && data.unlimitStatus?.activated != null

        //Кнопка "Активировать безлимит или пополнить баланс"
        val accessErrorCode = data.orderMixedItem.offerAccessErrorCode
        // Only these four codes count as an access error; null or any other code does not.
        val isAccessError = listOf("no_region_access", "no_budget_category_access", "not_enough_funds", "no_budget_category_and_region_access").contains(accessErrorCode)

        viewState.shouldShowActivateUnlimitOrFillBalanceLink = data.unlimitStatus != null && isAccessError && data.unlimitStatus?.activated == null

        // Кнопка "Открыть кошелек"
        viewState.shouldShowOpenPaymentLink = isAccessError && isUnlimitError

        // Needs the config flag on plus either no status or an expiration date before now.
        val shouldShowBuyUnlimit = Config.CONFIG.UNLIMIT_FEATURE_ENABLED() && (isUnlimitError || isUnlimitExpired)
        viewState.shouldShowBuyUnlimitLink = shouldShowBuyUnlimit

        return viewState
    }
}
