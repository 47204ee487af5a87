package ru.torvovio.app.config;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * Класс хранения различных константных конфигурационных параметров
 */
public abstract class Config {

    /**
     * ReleaseConfig, unless the system property "torvovio.server" names another server
     * (the local replacement server: README), which then serves both the API and the chat.
     */
    @NonNull
    private static Config getConfig() {
        String server = System.getProperty(LocalConfig.SERVER_PROPERTY);
        return server == null ? new ReleaseConfig() : new LocalConfig(server);
    }

    /**
     * Final, so no subclass can change the key per build type.
     */
    public final String YANDEX_KEY() {
        return "YANDEX_API_KEY_PLACEHOLDER";
    }

    /**
     * Ключ приложения Flurry
     */
    public final String FLURRY_KEY() {
        return "FLURRY_KEY_PLACEHOLDER";
    }

    public abstract String SERVER_URL();

    public abstract String API_ENDPOINT();

    public abstract String REGIONS_FILE_SUFFIX();
    /**
     * Built once during class initialization; every caller shares this instance.
     */
    public static Config CONFIG = getConfig();

    public abstract String REMESSAGE_ENDPOINT();

    /**
     * Defaults to true; none of the shown subclasses override it.
     */
    public boolean CUSTOMER_FLAVOUR() {
        return true;
    }

    /**
     * Включение или отключение логгирования
     */
    public boolean VERBOSE_LOGGING() {
        return true;
    }

    /**
     * Debug Toast'ы - переключатель для отладочных сообщений.
     */
    public abstract boolean DTOASTS_ENABLED();

    /**
     * Переключатель basic-аутентификации
     */
    public abstract boolean BASIC_AUTH_NEEDED();

    /**
     * Включение или выключение SSL для https
     */
    public abstract boolean SECURE_HTTPS();

    /**
     * Включение или отключение эмуляции задержки потока во время некоторых действий
     */
    public boolean EMULATE_DELAY() {
        return false;
    }

    /**
     * Задержка перед запросом оценки приложения, in millis (7 дней)
     */
    public long RATING_ASKER_PERIOD_MS() {
        // 7 days = 604,800,000 ms.
        return TimeUnit.DAYS.toMillis(7L);
    }

    /**
     * Задержка между опросами пользователей о качестве оказанных услуг в millis
     * (2 часа)
     */
    public long USER_ESTIMATION_PERIOD_MS() {
        // 2 hours = 7,200,000 ms.
        return TimeUnit.HOURS.toMillis(2L);
    }

    /**
     * Идентификатор отправителя FCM
     */
    public String FCM_SENDER_ID() {
        return "FCM_SENDER_ID_PLACEHOLDER";
    }

    /**
     * Final and always false; subclasses cannot switch this feature on.
     */
    public final boolean UNLIMIT_FEATURE_ENABLED() {
        return false;
    }

    /**
     * Возвращает идентификатор ресурса Google Analytics
     */
    public String GOOGLE_ANALYTICS_PROPERTY_ID() {
        return "GA_PROPERTY_ID_PLACEHOLDER";
    }

    /**
     * Возвращает название способа доставки push-уведомлений
     */
    public String PUSH_SCOPE() {
        return "FCM";
    }

}
