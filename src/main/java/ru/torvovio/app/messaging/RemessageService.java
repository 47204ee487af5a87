/*
 * Runs as an IntentService that, for its one known action, waits a fixed delay on its worker
 * thread and then calls RemessageClient.kickSending. startKickSending is the entry point that
 * sends that action. The client is injected in onCreate, before any intent is handled. Any other
 * action is only logged.
 */
package ru.torvovio.app.messaging;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import javax.inject.Inject;

import ru.torvovio.app.TorvovioApplication;

import timber.log.Timber;

public class RemessageService extends IntentService {

	private static final String TAG = "RemessageService";
	private static final long SENDING_DEFER_TIME_SEC = 15;
	public static final String ACTION_KICK_SENDING = "ACTION_SEND_MESSAGE";

	@Inject
	public RemessageClient remessageClient;

	public static void startKickSending(Context context) {
		final Intent intent = new Intent(context, RemessageService.class);
		intent.setAction(ACTION_KICK_SENDING);
		context.startService(intent);
	}

	public RemessageService() {
		super("RemessageService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		TorvovioApplication.component().inject(this);
	}

	@Override
	public void onHandleIntent(Intent intent) {
		final String action = intent.getAction();
		if (ACTION_KICK_SENDING.equals(action)) {
			Timber.i("deferring remessage cycle for "+SENDING_DEFER_TIME_SEC + " seconds");
			// The delay is 15 seconds times 1000, which is 15000 ms. IntentService handles intents
			// one at a time, so each queued kick waits its own full delay after the previous one.
			SystemClock.sleep(SENDING_DEFER_TIME_SEC * 1000);
			remessageClient.kickSending();
		} else {
			Timber.e("unknown action:" + action);
		}
	}
}
