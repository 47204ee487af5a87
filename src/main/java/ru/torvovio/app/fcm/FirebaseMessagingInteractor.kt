/*
 * Background work for incoming pushes, used by the FCM listener service: it queues an unread-count
 * request through the messaging client, stores a push's JSON in the local Room notification table
 * and reports delivery to the API. Database and network work run in coroutines launched on the
 * inherited scope, so callers return at once without waiting for any result.
 */
package ru.torvovio.app.fcm

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.torvovio.app.api.TorvovioApi
import ru.torvovio.app.api.push.PushLogParams
import ru.torvovio.app.core.settings.Settings
import ru.torvovio.app.messaging.RemessageClient
import ru.torvovio.app.notifications.FcmMessage
import ru.torvovio.app.notifications.notification.PushActionType
import ru.torvovio.app.room.PersistentRoomDb
import ru.torvovio.app.room.notifications.NotificationRecord
import ru.torvovio.app.utils.JobInteractor
import ru.torvovio.app.utils.apiToken

import timber.log.Timber

@Singleton
class FirebaseMessagingInteractor @Inject constructor(val settings: Settings,
		val torvovioApi: TorvovioApi,
		private val remessageClient: RemessageClient,
		private val persistentRoomDb: PersistentRoomDb) : JobInteractor() {

	/**
	 * Runs the Room insert on the IO dispatcher and suspends the caller until it finishes.
	 */
	private suspend fun insert(record: NotificationRecord) {
		withContext(Dispatchers.IO) {
			persistentRoomDb.notificationDao.insert(record)
		}
	}

	fun enqueueUnreadCountRequest() {
		remessageClient.enqueueUnreadCountRequest()
	}

	fun saveNotification(message: String) {
		scope.launch {
			insert(NotificationRecord().apply {
				// The timestamp is read when the coroutine runs, not when the push arrived.
				receivingTimeMillis = System.currentTimeMillis()
				this.message = message
			})
		}
	}

	fun sendPushRecivingStatus(fcmMessage: FcmMessage) {
		scope.launch {
			try {
				// Messages without a uuid are skipped silently and nothing is logged.
				fcmMessage.uuid?.let { uuid ->
					val token = settings.apiToken
					val params = PushLogParams(PushActionType.DELIVERED.type, fcmMessage.eventLabels)
					torvovioApi.logPush(token, uuid, params)
				}
			} catch (e: Exception) {
				Timber.e(e)
			}
		}
	}
}
