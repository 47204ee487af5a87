/*
 * Handles the broadcast that carries a push message. It injects its dependencies, reads the
 * FcmMessage serialized into the extras, reports an opened event to the API in the background, and
 * hands the message to NotificationActionResolver. The report and the resolver do not wait for
 * each other.
 */
package ru.torvovio.app.notifications.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.torvovio.app.TorvovioApplication
import ru.torvovio.app.api.TorvovioApi
import ru.torvovio.app.api.push.PushLogParams
import ru.torvovio.app.core.settings.Settings
import ru.torvovio.app.notifications.FcmMessage
import ru.torvovio.app.notifications.list.NotificationActionResolver
import ru.torvovio.app.utils.apiToken

import timber.log.Timber

const val NOTIFICATION_RECEIVER = "ru.torvovio.notifications.NOTIFICATION_RECEIVER"

class NotificationReceiver : BroadcastReceiver() {
    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var torvovioApi: TorvovioApi

    @Inject
    lateinit var settings: Settings

    private val receiverScope = CoroutineScope(Dispatchers.Default)

    override fun onReceive(context: Context?, intent: Intent?) {
        // Injection runs on every receive, because the framework creates the receiver and the
        // fields below must be set before use.
        TorvovioApplication.component().inject(this)
        intent?.let {
            it.extras?.let { bundle ->
                val message = bundle.getSerializable("NOTIFICATION_FCM_MESSAGE") as FcmMessage
                receiverScope.launch {
                    try {
                        // Messages without a uuid are not reported, and any API failure is only
                        // logged.
                        message.uuid?.let { uuid ->
                            val apiToken = settings.apiToken
                            val params = PushLogParams(
                                PushActionType.OPENED.type,
                                message.eventLabels
                            )
                            torvovioApi.logPush(apiToken, uuid, params)
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
                // Runs on the calling thread right after the report is launched, without waiting
                // for it to finish.
                NotificationActionResolver.resolve(appContext, message)
            }
        }
    }
}
