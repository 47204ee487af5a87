package ru.torvovio.app.fcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.disposables.Disposable;

import java.io.IOException;

import javax.inject.Inject;

import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.push.RegisterForFcmOperation;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.core.settings.Settings;

import timber.log.Timber;

/**
 * Fetches the FCM token off the main thread and hands it to the Torvovio server. Settings records
 * whether this completed.
 */
public class RegistrationIntentService extends IntentService {

	private static final String TAG = "RegIntentService";
	private static final String[] TOPICS = {};

	@Inject
	public Settings settings;

	@Inject
	public TorvovioClient torvovioClient;

	private Disposable disposable;

	public RegistrationIntentService() {
		super(TAG);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before onHandleIntent, which reads settings and torvovioClient.
		TorvovioApplication.component().inject(this);
	}

	@Override
	public void onDestroy() {
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}

		super.onDestroy();
	}

	@Override
	public void onHandleIntent(Intent intent) {
		try {
			// If getToken throws, the server call is skipped and the catch below stores false.
			final String token = FirebaseInstanceId.getInstance().getToken(Config.CONFIG.FCM_SENDER_ID(), Config.CONFIG.PUSH_SCOPE());

			// Remember whether the token has reached the server. The flag is set to true before
			// the call, and the handler below sets it back to false on error.
			settings.setGcmTokenSentToTorvovioServer(true);

			sendRegistrationToServer(token);

			subscribeTopics(token);
		} catch (Exception e) {
			Timber.e(e, "Failed to complete token refresh");
			// Any exception from the steps above marks the token as not sent.
			settings.setGcmTokenSentToTorvovioServer(false);
		}
	}

	/**
	 * Sends the FCM token to the Torvovio server.
	 *
	 * @param token The new token.
	 */
	private void sendRegistrationToServer(String token) {
		Timber.d("sendRegistrationToServer");
		// Only onError touches settings. onFinish does nothing.
		torvovioClient.registerForFcmPushes(token, new RegisterForFcmOperation.Handler() {
			@Override
			public void onSuccess(String response) {
				Timber.v("registered for pushes successfully");
			}

			@Override
			public void onError(int code, Exception cause) {
				Timber.e(cause, "error registering for FCM pushes");
				settings.setGcmTokenSentToTorvovioServer(false);
			}

			@Override
			public void onFinish() {
			}
		});
	}

	/**
	 * Topic subscription; currently does nothing.
	 *
	 * @param token FCM token
	 */
	private void subscribeTopics(String token) throws IOException {
	}
}
