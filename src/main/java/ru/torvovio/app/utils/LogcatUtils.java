package ru.torvovio.app.utils;

import android.util.Log;

/**
 * Logcat cuts lines at about 4000 characters; long texts are logged in pieces.
 */
public final class LogcatUtils {

    private static final int MAX_LENGTH = 4000;

    private LogcatUtils() {
    }

    public static void logv(String tag, String msg) {
        if (msg == null) {
            return;
        }
        for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
            Log.v(tag, msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH)));
        }
    }
}
