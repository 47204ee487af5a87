/*
 * Flags for which unlimit and payment prompts the order screen shows. All default to false, and
 * OrderFragmentViewStateManager sets them from order and profile data.
 */
package ru.torvovio.app.order

import ru.torvovio.app.utils.ui.viewstate.ViewState

data class OrderFragmentViewState(
        var shouldShowUnlimitActivation: Boolean = false,
        var shouldShowUnlimitActivated: Boolean = false,
        var showSubscriptionView: Boolean = false,
        var shouldShowActivateUnlimitOrFillBalanceLink: Boolean = false,
        var shouldShowOpenPaymentLink: Boolean = false,
        var shouldShowBuyUnlimitLink: Boolean = false
) : ViewState
