/*
 * Receives FCM pushes, merges the data payload with any notification title and body, and turns the
 * result into a parsed message that is stored, broadcast and shown. Dependencies are injected in
 * onCreate, and every handler relies on that having run first. onMessageReceived builds the map,
 * and handleFcmMessage parses it with fcmMessageOf and branches on the parsed type. Filter
 * messages show a new-order notification only outside the customer flavour, while ordinary
 * messages are posted on the EventBus, reported as delivered and shown according to their target
 * screen. onNewToken starts RegistrationIntentService only for a logged-in user while the app is
 * in the foreground.
 */
package ru.torvovio.app.fcm

import android.content.Intent
import android.text.TextUtils

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.json.JSONException

import ru.torvovio.app.TorvovioApplication
import ru.torvovio.app.bus.FcmMessageReceived
import ru.torvovio.app.config.Config
import ru.torvovio.app.core.settings.Settings
import ru.torvovio.app.notifications.FcmFilterMessage
import ru.torvovio.app.notifications.FcmMessage
import ru.torvovio.app.notifications.Notificator
import ru.torvovio.app.notifications.TargetScreen
import ru.torvovio.app.utils.json.fcmMessageOf

import timber.log.Timber

class TorvovioFcmListenerService : FirebaseMessagingService() {
	@Inject
	lateinit var notificator: Notificator
	@Inject
	lateinit var eventBus: EventBus
	@Inject
	lateinit var settings: Settings
	@Inject
	lateinit var interactor: FirebaseMessagingInteractor
	@Inject
	lateinit var gson: Gson

	private fun handleFcmMessage(data: Map<String, String>) {
		// The unread-count request is queued for every non-empty push, even one whose serialized
		// form turns out empty.
		interactor.enqueueUnreadCountRequest()

		val fcmMessage = fcmMessageOf(data)
		// The saved record is the Gson form of the parsed object rather than the raw data map.
		val jsonMessage = gson.toJson(fcmMessage)

		if (!TextUtils.isEmpty(jsonMessage)) {
			interactor.saveNotification(jsonMessage)
			try {
				if (fcmMessage is FcmFilterMessage) {
					if (!Config.CONFIG.CUSTOMER_FLAVOUR())
						// With an empty filters list no notification is shown.
						for (filter in fcmMessage.filters) {
							notificator.showNewOrderNotification(filter.id, filter.title, fcmMessage.order!!.id, fcmMessage.order!!.title)
							// only the first filter gets a notification
							break
						}
				} else if (fcmMessage is FcmMessage) {
					eventBus.post(FcmMessageReceived(fcmMessage.threadId, fcmMessage.orderId, fcmMessage.isSupport()))

					// The delivery report runs asynchronously, so the notification is shown
					// without waiting for it.
					interactor.sendPushRecivingStatus(fcmMessage)

					val targetScreen = fcmMessage.targetScreen
					// A missing target screen falls back to DEFAULT, so the user still sees a
					// notification.
					if (targetScreen == null) {
						Timber.e("fcm push must contain target_screen parameter")
						showDefaultNotification(notificator, fcmMessage)
					} else {
						// Both listed groups show the message unchanged, and only the else branch
						// rewrites the target to DEFAULT first.
						when (targetScreen) {
							TargetScreen.DEFAULT,
							TargetScreen.MASTER_PROFILE,
							TargetScreen.CONTRACTOR_CARD -> {
								notificator.showNotification(fcmMessage)
							}
							TargetScreen.ORDER_NEW,
							TargetScreen.ORDER_FOR_MASTER,
							TargetScreen.ORDER_FOR_CUSTOMER,
							TargetScreen.TRANSACTIONS,
							TargetScreen.MESSAGE_THREAD,
							TargetScreen.SUPPORT_THREAD,
							TargetScreen.ORDERS_MY,
							TargetScreen.PROFILE_EDIT,
							TargetScreen.PAYMENT_RESUME,
							TargetScreen.SUBSCRIPTION_PAYMENT,
							TargetScreen.PROFILE_CERTIFICATES,
							TargetScreen.PROFILE_EDUCATION,
							TargetScreen.PROFILE_PORTFOLIO,
							TargetScreen.PAYMENT,
							TargetScreen.PROFILE_SERVICES -> {
								notificator.showNotification(fcmMessage)
							}
							else -> {
								Timber.e("unknown target_screen: $targetScreen")
								showDefaultNotification(notificator, fcmMessage)
							}
						}
					}
					Timber.v("%s %s %s %s %s", fcmMessage.action, fcmMessage.threadId, fcmMessage.text, fcmMessage.orderId, fcmMessage.fromUser?.name)
				}
			} catch (e: JSONException) {
				Timber.e(e, "parsing of fcm message failed")
			}
		}
	}

	private fun sendRegistrationToServer(token: String?) {
		// The token argument is not put in the intent, so the started service receives only its
		// class.
		val intent = Intent(this, RegistrationIntentService::class.java)
		startService(intent)
	}

	private fun showDefaultNotification(notificator: Notificator, fcmMessage: FcmMessage) {
		// This changes the caller's message object, so the notificator routes it to the default
		// screen.
		fcmMessage.targetScreen = TargetScreen.DEFAULT
		notificator.showNotification(fcmMessage)
	}

	override fun onCreate() {
		super.onCreate()
		TorvovioApplication.component().inject(this)
	}

	override fun onDestroy() {
		super.onDestroy()
	}

	override fun onMessageReceived(remoteMessage: RemoteMessage) {
		Timber.v("FCM message received, scope: %s", Config.CONFIG.PUSH_SCOPE())

		val data = HashMap<String, String>()
		// The "message" key is removed from the push's own data map before the copy, so it never
		// reaches the parsed message.
		data.putAll(remoteMessage.data.apply {
			Timber.v("Data: " + this)
			remove("message")
		})

		//заголовок и текст notification-сообщения добавляются в data как caption и text
		remoteMessage.notification?.let {
			// The notification title and body overwrite any caption or text keys already present
			// in the data payload.
			it.title?.let { title -> data["caption"] = title }
			it.body?.let { body -> data["text"] = body }
		}

		// A push with neither data nor a notification title or body is ignored entirely, including
		// the unread-count request.
		if (!data.isEmpty()) {
			handleFcmMessage(data)
		}
	}

	override fun onNewToken(token: String) {
		super.onNewToken(token)
		Timber.i("onNewToken = $token")
		if (settings.isLoggedIn()) {
			val app = application as TorvovioApplication
			// A token refreshed while the app is in the background is not sent from here.
			if (app.activityLifecycleLogger.isAppInForeground)
				sendRegistrationToServer(token)
		}
	}
}
