/*
 * Runs database compaction on a background worker thread when started with the compaction action.
 * The static factory builds the PendingIntent that an alarm fires. onCreate injects the database
 * field before any intent is handled, and onHandleIntent dispatches on the intent's action, only
 * logging null intents and unknown actions.
 */
package ru.torvovio.app.periodical;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import javax.inject.Inject;

import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.database.TorvovioRealmDb;

import timber.log.Timber;

@Deprecated
public class PeriodicalHandlerService extends IntentService {

  public static String ACTION_COMPACTIFY_REALM = "ACTION_COMPACTIFY_REALM";

  @Inject
  public TorvovioRealmDb database;

  public static PendingIntent createRealmCompactifyPendingIntent(Context context) {
    Intent intent = new Intent(context, PeriodicalHandlerService.class);
    intent.setAction(ACTION_COMPACTIFY_REALM);
    // Request code 0 and no flags, with an intent that differs only by action, give an equal
    // PendingIntent on every call.
    return PendingIntent.getService(context, 0, intent, 0);
  }

  public PeriodicalHandlerService() {
    this("Torvovio PeriodicalHandlerService");
  }

  public PeriodicalHandlerService(String name) {
    super(name);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Injection has to come before onHandleIntent, which dereferences database on the worker
    // thread.
    TorvovioApplication.component().inject(this);
  }

  @Override
  public void onHandleIntent(@Nullable Intent intent) {
    if (intent == null) {
      Timber.v("PeriodicalHandlerService received null intent");
      return;
    }
    String action = intent.getAction();
    if (ACTION_COMPACTIFY_REALM.equals(action)) {
      database.compactify();
    } else {
      Timber.e("Unknown intent action: " + action);
    }
  }
}
