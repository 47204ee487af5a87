/*
 * Schedules a daily repeating alarm that starts the compaction service, first firing about ten
 * minutes after scheduling.
 */
package ru.torvovio.app.periodical;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

@Deprecated
public class PeriodicalScheduler {

  /**
   * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day between repeats.
   */
  private static final long REALM_COMPACTIFY_INTERVAL = 24 * 60 * 60 * 1000L;
  private static final long REALM_COMPACTIFY_TRIGGER_AT = 10 * 60 * 1000L;

  private Context context;

  public PeriodicalScheduler(Context context) {
    this.context = context;
  }

  public void scheduleRealmCompactify() {
    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    PendingIntent pIntent = PeriodicalHandlerService.createRealmCompactifyPendingIntent(context);
    // ELAPSED_REALTIME counts from boot and does not wake a sleeping device, and inexact repeating
    // lets the system batch the alarm.
    am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
        SystemClock.elapsedRealtime() + REALM_COMPACTIFY_TRIGGER_AT, REALM_COMPACTIFY_INTERVAL, pIntent);
  }
}
