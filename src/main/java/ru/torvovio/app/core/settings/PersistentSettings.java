package ru.torvovio.app.core.settings;

import android.content.Context;

import java.util.Date;

import ru.torvovio.app.utils.date.SystemDateFormatter;

/**
 * All counters and flags live in one private preferences file, so they persist across restarts.
 */
public class PersistentSettings extends BaseSettings {

    private static String PREFERENCES_FILE_NAME = "PERSISTENT_SETTINGS";
    private static final String KEY_PREFS_FIRST_LAUNCH = "FIRST_LAUNCH";
    private static final String LAST_USAGE_DAY = "LAST_USAGE_DAY";
    private static final String RATED_ON_GOOGLE_PLAY = "RATED_ON_GOOGLE_PLAY";
    private static final String USAGE_DAYS_COUNT = "USAGE_DAYS_COUNT";
    private static final String OFFERS_SENT_COUNT = "OFFERS_SENT_COUNT";
    private static final String LAST_TIMESTAMP_RATING_ASKED = "LAST_TIMESTAMP_RATING_ASKED";
    private static final String LAST_TIMESTAMP_USER_ESTIMATED = "LAST_TIMESTAMP_USER_ESTIMATED";
    private static final String RATING_ON_GOOGLE_PLAY_POSTPONED_COUNT = "RATING_ON_GOOGLE_PLAY_POSTPONED_COUNT";
    private static final String DONT_SHOW_RATING_ASKER = "DONT_SHOW_RATING_ASKER";
    private static final String USER_ESTIMATION_PARAMS = "USER_ESTIMATION_PARAMS";
    private static final String USER_MARKED_HAPPY = "USER_MARKED_HAPPY";

    /**
     * Usage is counted per day because of this pattern: dates with equal day, month and year
     * format alike.
     */
    public static final SystemDateFormatter
            USAGE_DAY_FORMATTER = new SystemDateFormatter("dd MMM yyyy");

    public PersistentSettings(Context context) {
        sharedPreferences = context.getSharedPreferences(
                PREFERENCES_FILE_NAME, Context.MODE_PRIVATE
        );
    }

    /**
     * Учитывает день использования приложения, если этот день ещё не был учтён
     * @param date дата, соответствующая дню использования. Обычно текущая
     */
    public synchronized void addUsageDay(final Date date) {
        final String currentDateStr = USAGE_DAY_FORMATTER.format(date);
        // Comparing formatted strings counts each day once: calls at 09:00 and 23:00 on the same
        // day add 1, not 2.
        if (!getStringValue(LAST_USAGE_DAY, "").equals(currentDateStr)) {
            // The method is synchronized so two threads cannot both see a new day and increment
            // twice.
            setStringValue(LAST_USAGE_DAY, currentDateStr);
            incIntValue(USAGE_DAYS_COUNT);
        }
    }

    public boolean isDontShowRatingAskerSet() {
        return getBooleanValue(PersistentSettings.DONT_SHOW_RATING_ASKER, false);
    }

    /**
     * Проверяет на первый запуск параметров в Preferences
     * @return если первый запуск возвращает true
     */
    public boolean isFirstLaunch() {
        // Defaults to true until setFirstLaunchOccurred writes false.
        return getBooleanValue(KEY_PREFS_FIRST_LAUNCH, true);
    }

    /**
     * @return <b>true</b>, если пользователь отмечен как довольный
     */
    public boolean isUserMarkedHappy() {
        return getBooleanValue(USER_MARKED_HAPPY, false);
    }

    /**
     * Если флаг равен <b>true</b>, означает, что клиент уже оценил
     * приложение
     * @return значение флага
     */
    public boolean isRatedOnGooglePlay() {
        return getBooleanValue(RATED_ON_GOOGLE_PLAY, false);
    }

    public void setDontShowRatingAsker(boolean value) {
        setBooleanValue(DONT_SHOW_RATING_ASKER, value);
    }

    public void setFirstLaunchOccurred() {
        setBooleanValue(KEY_PREFS_FIRST_LAUNCH, false);
    }

    public void setLastTimestampRatingAsked(long timestamp) {
        setLongValue(LAST_TIMESTAMP_RATING_ASKED, timestamp);
    }

    public void setLastTimestampUserEstimated(long timestamp) {
        setLongValue(LAST_TIMESTAMP_USER_ESTIMATED, timestamp);
    }

    public void setRatedOnGooglePlay(final boolean value) {
        setBooleanValue(RATED_ON_GOOGLE_PLAY, value);
    }

    public void setUserMarkedHappy(boolean value) {
        setBooleanValue(USER_MARKED_HAPPY, value);
    }

    /**
     * @return количество раз, когда пользователь откладывал оценку в Google Play
     */
    public int getGooglePlayPostponedCount() {
        // Reads 0 until the first postponement is recorded.
        return getIntValue(RATING_ON_GOOGLE_PLAY_POSTPONED_COUNT, 0);
    }

    public void setUserEstimationParams(String params) {
        setStringValue(USER_ESTIMATION_PARAMS, params);
    }

    public String getUserEstimationParams() {
        return getStringValue(USER_ESTIMATION_PARAMS, "");
    }

    /**
     * Увеличивает на единицу количество "отложений" оценки в GooglePlay
     */
    public void incGooglePlayRatingPostponedCount() {
        incIntValue(RATING_ON_GOOGLE_PLAY_POSTPONED_COUNT);
    }

    /**
     * Увеличивает на единицу количество офферов, отправленных пользователем
     */
    public void incOffersSentCount() {
        // Stored as a long; a missing value reads as 0, so the first call writes 1.
        setOffersSentCount(getOffersSentCount() + 1);
    }

    /**
     * @return временнАя метка, когда в предыдущий раз был показан запрос оценки
     */
    public long getLastTimestampRatingAsked() {
        // 0 means the rating prompt has never been shown.
        return getLongValue(LAST_TIMESTAMP_RATING_ASKED, 0);
    }

    /**
     * @return временнАя метка, когда в предыдущий раз был показан запрос на оценку результата работы
     */
    public long getLastTimestampUserEstimated() {
        // 0 means the estimation prompt has never been shown.
        return getLongValue(LAST_TIMESTAMP_USER_ESTIMATED, 0);
    }

    /**
     * @return Количество дней использования приложения
     */
    public synchronized int getUsageDaysCount() {
        // Synchronized like addUsageDay, so it reads the count only after an update has finished.
        return getIntValue(USAGE_DAYS_COUNT);
    }

    /**
     * @return количество предложений, отправленных пользователем
     */
    public long getOffersSentCount() {
        return getLongValue(OFFERS_SENT_COUNT, 0);
    }

    private void setOffersSentCount(long count) {
        setLongValue(OFFERS_SENT_COUNT, count);
    }

}
