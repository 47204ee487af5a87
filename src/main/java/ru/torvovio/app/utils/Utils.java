/*
 * Static helpers: OkHttp multipart parts and a streaming request body from a content Uri, version
 * comparison deciding whether the app is blocked, display and dp conversions, TabLayout font size
 * via reflection, and logging of a call site. The methods are independent except that isAppBlocked
 * relies on compareVersions; StringUtils.passwordsEqual uses equal.
 */
package ru.torvovio.app.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import timber.log.Timber;

public class Utils {

    /**
     * Null values are left out of the form; anything else is sent as String.valueOf(value).
     */
    public static void addOpt(MultipartBody.Builder mpb, String name, Object value) {
        if (value != null) {
            mpb.addFormDataPart(name, String.valueOf(value));
        }
    }

    /**
     * приводит value к виду min <= value <= max
     */
    public static int clamp(int value, int min1, int max1) {
        // Bounds may come in either order: clamp(15, 10, 0) gives 10.
        int min = Math.min(min1, max1);
        int max = Math.max(min1, max1);
        if (value < min) value = min;
        if (value > max) value = max;
        return value;
    }

    public static int convertDpToPixels(float dp, Context context) {
        // The float result is truncated by the int cast, not rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static RequestBody createWithUri(final MediaType contentType, final Uri uri, final Context context) {
        Objects.requireNonNull(uri, "content == null");
        // The stream is opened inside writeTo, so each write, including a retry, reopens the Uri;
        // contentLength is not overridden, so OkHttp treats the length as unknown.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }
            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(context.getContentResolver().openInputStream(uri));
                    sink.writeAll(source);
                } finally {
                    Util.closeQuietly(source);
                }
            }
        };
    }

    public static Calendar dateToCalendar(Date dateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateTime);
        return calendar;
    }

    public static void dumpLine(String tag) {
        // Reads a fixed stack depth, so calling this through another helper shifts which frame
        // gets logged.
        int level = 3;
        String stackClassName = Thread.currentThread().getStackTrace()[level].getClassName();
        String className = stackClassName.substring(stackClassName.lastIndexOf(".") + 1);
        String methodName = Thread.currentThread().getStackTrace()[level].getMethodName();
        int lineNumber = Thread.currentThread().getStackTrace()[level].getLineNumber();
        Timber.v("DUMPLINE_%s %s.%s():%s", tag, className, methodName, lineNumber);
    }

    /**
     * null-safe equals
     */
    public static boolean equal(Object one, Object two) {
        // Returns false if either side is null, including when both are.
        return (one != null) && (two != null) && one.equals(two);
    }

    /**
     * Проверка устройства на наличие софт кнопок
     */
    public static boolean hasSoftKeys(Activity context) {
        // Compares the full physical display size with the size available to the app; any gap in
        // either dimension counts, e.g. a real height of 2340 against 2208 usable gives true.
        Display d = context.getWindowManager().getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        boolean hasSoftwareKeys = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;

        return hasSoftwareKeys;
    }

    /**
     * True когда версия на сервере выше локальной
     * версии вида 1.2.3 сравниваются по частям как целые числа
     * например:
     * clientServerVersion: 2.2.0
     * localVersion: 2.2.0
     * результат - false, приложение активно и работает
     * <p>
     * clientServerVersion: 2.3.0
     * localVersion: 2.2.0
     * результат - true, приложение заблокировано
     *
     * @param clientServerVersion - версия приложения на сервере
     * @param my                  - версия локального приложения
     * @return заблокировано ли приложение
     */
    public static boolean isAppBlocked(@NonNull String clientServerVersion, @NonNull String my) {
        boolean result = false;
        try {
            // A version part that is not an integer throws NumberFormatException, which is logged
            // and leaves the app unblocked.
            result = compareVersions(clientServerVersion, my) > 0;

        } catch (NumberFormatException e) {
            Timber.e(e);
        }
        return result;
    }

    /**
     * Compares part by part as integers, so "2.10" is newer than "2.9", and a missing part counts
     * as 0, so "2.2" equals "2.2.0". Returns -1, 0 or 1 at the first differing part.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    /**
     * выставляет размер шрифта вкладок TabLayout через рефлексию
     */
    public static void updateTabLayoutFontSize(TabLayout tabLayout, int textSizeInPixel) {
        try {
            // The private field is looked up by name at run time; if it is missing or the set
            // fails, the exception is only logged and the tabs keep their size.
            Field f = TabLayout.class.getDeclaredField("tabTextSize");
            f.setAccessible(true);
            f.set(tabLayout, textSizeInPixel);


        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * стандартный безопасный для переполнения способ сравнения
     */
    public static int compareLongs(long x, long y) {
        // Avoids x - y, which overflows: for Long.MIN_VALUE and 1 the difference wraps to a
        // positive number.
        return x < y ? -1 : x == y ? 0 : 1;
    }
}
