/*
 * Groups static helpers for fragment transactions and notification intents. Both intent builders
 * target NotificationsHandlerService with an action, a distinct data URI and id extras.
 * createPendingIntent wraps any intent for later delivery using the caller's flags.
 */
package ru.torvovio.app.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.common.base.Preconditions

import ru.torvovio.app.notifications.NotificationsHandlerService

object ActivityUtils {

    const val ACTION_SHOW_ORDERS_FOR_FILTER = "ACTION_SHOW_ORDERS_FOR_FILTER"
    const val ACTION_SHOW_SINGLE_ORDER = "ACTION_SHOW_SINGLE_ORDER"

    @JvmStatic
    fun addFragmentToActivity(
            fragmentManager: FragmentManager,
            fragment: Fragment,
            containerId: Int,
            tag: String,
            isStateLossAllowed: Boolean
    ) {
        Preconditions.checkNotNull(fragmentManager)
        Preconditions.checkNotNull(fragment)
        val transaction = fragmentManager.beginTransaction()
        transaction.add(containerId, fragment, tag)
        // commit throws IllegalStateException once the activity has saved its state.
        // commitAllowingStateLoss proceeds, but the added fragment can be lost when the activity
        // is restored.
        if (isStateLossAllowed) {
            transaction.commitAllowingStateLoss()
        } else {
            transaction.commit()
        }
    }

    @JvmStatic
    fun createShowOrdersForFilterIntent(context: Context, filterId: Long, filterTitle: String): Intent {
        return Intent(context, NotificationsHandlerService::class.java).apply {
            action = ACTION_SHOW_ORDERS_FOR_FILTER
            data = Uri.parse("torvovio://notifications/filter/$filterId")
            putExtra("EXTRA_FILTER_ID", filterId)
            putExtra("EXTRA_FILTER_TITLE", filterTitle)
        }
    }

    @JvmStatic
    fun createShowSingleOrderIntent(context: Context, filterId: Long, orderId: Long): Intent {
        return Intent(context, NotificationsHandlerService::class.java).apply {

            action = ACTION_SHOW_SINGLE_ORDER
            data = Uri.parse("torvovio://notifications/filter/$filterId/order/$orderId")
            putExtra("EXTRA_FILTER_ID", filterId)
            putExtra("EXTRA_ORDER_ID", orderId)
        }
    }

    @JvmStatic
    fun startActivity(context: Context, intent: Intent) {
        context.startActivity(intent)
    }

    @JvmStatic
    fun createPendingIntent(
        context: Context,
        intent: Intent,
        flags: Int,
    ): PendingIntent? {
        // The request code is always 0, so pending intents differ only when their intents differ
        // apart from extras. On Android 12 and later, flags must include a mutability flag.
        return PendingIntent.getActivity(context, 0, intent, flags)
    }
}
