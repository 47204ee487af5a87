/*
 * Sends the app's analytics events to several SDKs: Facebook app events, Firebase Analytics,
 * AppsFlyer, Amplitude and Yandex Metrica, plus the application's Google Analytics tracker for a
 * few events. init and initYandexMetrica start the SDKs and fill the shared static TRACKERS list.
 * Each log* method picks an event name, sometimes only in the customer flavour, builds an optional
 * parameter map and passes both to the private logEvent, which calls every per-SDK helper in turn.
 * trackEvent takes a separate path through the EventTracker objects in TRACKERS, so it reaches
 * only SDKs whose trackers were registered. User identity and screen views are pushed from
 * onActivityStart and the two logOpenScreenEvent overloads.
 */
package ru.torvovio.app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.amplitude.api.Amplitude;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.analytics.events.AmplitudeEvents;
import ru.torvovio.app.analytics.events.FacebookEvents;
import ru.torvovio.app.analytics.trackers.AmplitudeTracker;
import ru.torvovio.app.analytics.trackers.AppsFlyerTracker;
import ru.torvovio.app.analytics.trackers.EventTracker;
import ru.torvovio.app.analytics.trackers.FacebookTracker;
import ru.torvovio.app.analytics.trackers.FirebaseTracker;
import ru.torvovio.app.analytics.trackers.YandexMetricaTracker;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.utils.CollectionUtils;
import ru.torvovio.app.utils.PlayServicesUtils;
import ru.torvovio.app.utils.ValidationUtils;
import ru.torvovio.app.view.base.activity.BaseActivity;

/**
 * Every member is static; apart from TRACKERS, all state lives in the SDK singletons reached
 * through their getInstance calls.
 */
public final class Analytics {


    /**
     * Filled by init with four trackers and by initYandexMetrica with one, and read only by
     * trackEvent. Calling either init method twice adds duplicates, so each trackEvent would then
     * reach that SDK twice.
     */
    private static final List<EventTracker> TRACKERS = new ArrayList<>();

    /**
     * Appends under the list's own lock and keeps the argument order, which is the order in which
     * trackEvent later visits them.
     */
    private static void addTrackers(@NonNull EventTracker... trackers) {
        synchronized (TRACKERS) {
            Collections.addAll(TRACKERS, trackers);
        }
    }

    /**
     * Starts Facebook, Firebase with collection enabled, AppsFlyer with conversionDataListener,
     * and Amplitude, then registers their trackers. Yandex Metrica is started separately by
     * initYandexMetrica.
     */
    public static void init(@NonNull Application app) {
        Context ctx = app.getApplicationContext();
        // sdkInitialize runs before activateApp so the Facebook SDK is set up before the
        // activation call uses it.
        FacebookSdk.sdkInitialize(ctx);
        AppEventsLogger.activateApp(app);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // The AppsFlyer singleton is first configured with the key and listener; start then opens
        // its tracking for the app.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, ctx);
        AppsFlyerLib.getInstance().start(app);

        // With verbose logging on, the Firebase session timeout drops to 10 seconds, which
        // TimeUnit turns into 10000 ms.
        if (Config.CONFIG.VERBOSE_LOGGING()) {
            firebaseAnalytics.setSessionTimeoutDuration(TimeUnit.SECONDS.toMillis(10));
        }

        // Foreground tracking is bound to the TorvovioApplication singleton, not to the app
        // argument, so that singleton must already be set.
        Amplitude.getInstance().initialize(app, "YOUR_AMPLITUDE_API_KEY")
                .enableForegroundTracking(TorvovioApplication.getApp());

        // The order here is the order trackEvent calls them: Firebase, AppsFlyer, Amplitude,
        // Facebook.
        addTrackers(new FirebaseTracker(), new AppsFlyerTracker(), new AmplitudeTracker(), new FacebookTracker());
    }

    /**
     * Activates Yandex Metrica with the configured key, turns on activity auto tracking, then
     * registers its tracker. logEvent, logOrderCreated and logOpenScreenEvent call
     * YandexMetrica.reportEvent directly, whether or not this tracker was registered.
     */
    public static void initYandexMetrica(@NonNull Application app) {
        YandexMetrica.activate(app.getApplicationContext(), YandexMetricaConfig.newConfigBuilder(Config.CONFIG.YANDEX_KEY()).build());
        YandexMetrica.enableActivityAutoTracking(app);

        TRACKERS.add(new YandexMetricaTracker());
    }

    /**
     * Reads the ad id already stored in settings; no request is made here.
     */
    public static String getAdvertisingId() {
        return TorvovioApplication.getApp().getSettings().getGoogleAdvertisingId();
    }

    public static String getAmplitudeDeviceId() {
        // String.valueOf turns a null device id into the text "null", so callers never get null
        // from this method.
        return String.valueOf(Amplitude.getInstance().getDeviceId());
    }

    @Nullable
    public static String getGaClientId() {
        // Reads the client id field "&cid" from the application's shared Google Analytics tracker,
        // hence the @Nullable result.
        return TorvovioApplication.getApp().getGoogleAnalyticsTracker().get("&cid");
    }

    private static void logEvent(@NonNull Context context, String event) {
        // A shortcut with no parameters, so every downstream SDK receives null params.
        logEvent(context, event, null);
    }

    public static String getAppsFlyerUID(@NonNull Context context) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }

    public static void logOnTapAddNewOrderDrawerItem(@NonNull Context context) {
        logEvent(context, "тап_на_добавить_заказ_в_боковом_меню");
    }

    public static void logOnTapAddNewOrderPlusButton(@NonNull Context context) {
        logEvent(context, "тап_на_плюсик_с_экрана_мои_заказы");
    }

    private static void logAmplitudeEvent(@NonNull String event) {
        // Amplitude receives only names found in the AmplitudeEvents set; other names are dropped
        // without notice, and no parameters are ever sent to Amplitude.
        if (AmplitudeEvents.getEvents().contains(event)) {
            Amplitude.getInstance().logEvent(event);
        }
    }

    public static void logOnPressAddOrderButton(@NonNull Context context) {
        // In the customer flavour one press logs two events; other flavours log only the first.
        logEvent(context, "нажал_добавить_заказ");
        if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
            logEvent(context, "нажал_кнопку_добавить_заказ");
        }
    }

    public static void logOnPressAddOrderFromOrderButton(@NonNull Context context) {
        logEvent(context, "нажал_кнопку_добавить_заказ_из_заказа");
    }

    public static void logAppFirstLaunch(@NonNull Context context) {
        logEvent(context, "посетил_приложение_первый_раз");
    }

    public static void logAppStarted(@NonNull Context context) {
        // Logged only in the customer flavour; other flavours record nothing for an app start.
        if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
            logEvent(context, "запустил_приложение");
        }
    }

    /**
     * Sends the same name and params to Yandex Metrica, Firebase, AppsFlyer, Facebook and
     * Amplitude, in that order. Each helper applies its own rules (Facebook name mapping,
     * Amplitude allow-list). Nothing here catches exceptions, so an SDK call that throws stops the
     * calls after it.
     */
    private static void logEvent(@NonNull Context context, String event, @Nullable Map<String, Object> params) {
        logYandexMetricaEvent(context, event, params);
        logFirebaseEvent(context, event, params);
        logAppsFlyerEvent(context, event, params);
        logFacebookEvent(context, event, params);
        logAmplitudeEvent(event);
    }

    public static void trackEvent(@NonNull Context context, String event) {
        trackEvent(context, event, null);
    }

    /**
     * Unlike logEvent, this path goes only through the registered EventTracker objects, so before
     * init it reaches no SDK at all. The map is converted to a Bundle once per tracker, and the
     * last argument is always false.
     */
    public static void trackEvent(@NonNull Context context, String event, @Nullable Map<String, Object> params) {
        for (EventTracker tracker : TRACKERS) {
            tracker.trackEvent(context, event, CollectionUtils.convertMapToBundle(params), false);
        }
    }


    private static void logYandexMetricaEvent(@NonNull Context context, String event, @Nullable Map<String, Object> params) {
        // The context is not used; Metrica takes the map exactly as given.
        YandexMetrica.reportEvent(event, params);
    }

    private static void logFirebaseEvent(@NonNull Context context, String event, @Nullable Map<String, Object> params) {
        // Firebase needs a Bundle, so the map is converted, and the instance is fetched from the
        // context on every call.
        FirebaseAnalytics.getInstance(context).logEvent(event, CollectionUtils.convertMapToBundle(params));
    }

    private static void logAppsFlyerEvent(@NonNull Context context, String event, @Nullable Map<String, Object> params) {
        AppsFlyerLib.getInstance().logEvent(context, event, params);
    }

    private static void logFacebookEvent(@NonNull Context context, String event, @Nullable Map<String, Object> params) {
        // Cyrillic event names are mapped to their Facebook counterparts
        if (ValidationUtils.isCyrillic(event)) {
            // When the name has no entry, get returns null, which the empty check below turns into
            // a skip, so an unmapped name never reaches Facebook.
            event = FacebookEvents.getEvents().get(event);
        }

        // This check also drops a null or empty name passed in directly.
        if (TextUtils.isEmpty(event)) {
            return;
        }

        // Null or empty maps use the overload without parameters instead of sending an empty
        // Bundle.
        if (params == null || params.isEmpty()) {
            AppEventsLogger.newLogger(context).logEvent(event);
        } else {
            AppEventsLogger.newLogger(context).logEvent(event, CollectionUtils.convertMapToBundle(params));
        }
    }

    /**
     * Static, so it is built when the class loads and is ready by the time init hands it to
     * AppsFlyer.
     */
    private static AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
        @Override
        public void onAppOpenAttribution(Map<String, String> conversionData) {

        }

        @Override
        public void onAttributionFailure(String errorMessage) {

        }

        @Override
        public void onConversionDataSuccess(Map<String, Object> conversionData) {

        }

        @Override
        public void onConversionDataFail(String errorMessage) {

        }
    };

    public static void logAddOrderWithCall(@NonNull Context context) {
        logEvent(context, "добавил_заказ_со_звонком_от_мастера");
    }

    public static void logAddOrderWithoutCall(@NonNull Context context) {
        logEvent(context, "добавил_заказ_без_звонка_мастера");
    }

    public static void logLogin(@NonNull Context context) {
        logEvent(context, "пройдена_авторизация");
    }

    public static void logMyOrdersOpened(@NonNull Context context) {
        if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
            logEvent(context, "посетил_мои_заказы");
        }
    }

    public static void logCatalogCalls(@NonNull Context context, boolean isCatalogCalls) {
        // The boolean only picks one of two event names; no parameters are sent.
        if (isCatalogCalls) {
            logEvent(context, "CATALOG_CALLS_ON");
        } else {
            logEvent(context, "CATALOG_CALLS_OFF");
        }
    }

    /**
     * For a logged-in user, every activity start re-sends the profile id and user type to Firebase
     * and the id to Crashlytics. Nothing is cleared for a logged-out user. The Play Services
     * status property is set for every user.
     */
    public static void onActivityStart(AppCompatActivity activity) {
        Context applicationContext = activity.getApplicationContext();
        Settings settings = TorvovioApplication.getApp().getSettings();

        if (settings.isLoggedIn()) {
            Analytics.pushUserId(applicationContext, settings.getProfileId());
            Analytics.pushUserType(applicationContext, settings.getUserTypeLetter());
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(settings.getProfileId()));
        }

        FirebaseAnalytics.getInstance(activity).setUserProperty("PLAY_SERVICES_STATUS", PlayServicesUtils.getGooglePlayServicesStatus(applicationContext));
    }


    public static void onActivityStop(@NonNull Activity activity) {
    }

    /**
     * Steps are zero-based: 0, 1 and 2 map to the three onboarding screen events. Any other step
     * logs nothing, and so does every step outside the customer flavour.
     */
    public static void logOnboardingStep(@NonNull Context context, int step) {
        if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
            String event = null;
            switch (step) {
                case 0:
                    event = "посетил_1й_экран_онбординга";
                    break;
                case 1:
                    event = "посетил_2й_экран_онбординга";
                    break;
                case 2:
                    event = "посетил_3й_экран_онбординга";
                    break;
            }

            if (event != null) {
                logEvent(context, event);
            }
        }
    }

    /**
     * Sets the id both as a user property and as the Firebase user id; for example, 42 becomes
     * "42" in both places.
     */
    public static void pushUserId(Context ctx, long userId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
        firebaseAnalytics.setUserProperty("userId", String.valueOf(userId));
        firebaseAnalytics.setUserId(String.valueOf(userId));
    }

    public static void pushUserType(Context ctx, String regType) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
        firebaseAnalytics.setUserProperty("userType", regType);
    }

    public static void pushAppInstanceId(Context ctx, String appInstanceId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
        firebaseAnalytics.setUserProperty("instance_id", appInstanceId);
    }

    /**
     * Runs asynchronously: the listener fires later from the task's completion, and only when the
     * task succeeded with a non-empty id, after that id has been stored as the instance_id user
     * property. A failure or an empty result calls nothing, so the caller gets no signal in those
     * cases.
     */
    public static void requestFirebaseAppInstanceId(@NonNull Context ctx, @NonNull FirebaseRequestAppInstanceIdListener listener) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
        firebaseAnalytics.getAppInstanceId().addOnCompleteListener(task -> {
            if (task.isSuccessful() && !TextUtils.isEmpty(task.getResult())) {
                pushAppInstanceId(ctx, task.getResult());
                listener.onRequestAppInstanceId(task.getResult());
            }
        });
    }

    public static void logLogout(@NonNull Context context) {
        logEvent(context, "EVENT_LOGOUT");
    }

    public static void logOnVisitSubscriptionsCategoriesScreen(@NonNull Context context) {
        logEvent(context, "посетил_экран_проф_тариф");
    }

    public static void logOnVisitSubscriptionsPaymentScreen(@NonNull Context context) {
        logEvent(context, "посетил_экран_способа_оплаты_про");
    }

    public static void logOnVisitSubscriptionsDurationScreen(@NonNull Context context) {
        logEvent(context, "посетил_экран_длит_про_тарифа");
    }

    public static void logOnTapBuySubscriptionsButton(@NonNull Context context) {
        logEvent(context, "нажал_оплатить_проф_тариф");
    }

    public static void logClosePromoWindow(@NonNull Context context, long profileId) {
        Map<String, Object> event = new ru.torvovio.app.utils.HashMap<>();
        // profile_id is sent as text, so 42 reaches every SDK as "42".
        event.put("profile_id", String.valueOf(profileId));
        logEvent(context, "закрыл_промо_окно", event);
    }

    public static void logMovedPromoWindow(@NonNull Context context, long profileId, String url) {
        Map<String, Object> event = new ru.torvovio.app.utils.HashMap<>();
        event.put("profile_id", String.valueOf(profileId));
        event.put("url", url);
        logEvent(context, "перешел_из_промо_окна", event);
    }

    public static void logSeenPromoWindow(@NonNull Context context, long profileId) {
        Map<String, Object> event = new ru.torvovio.app.utils.HashMap<>();
        event.put("profile_id", String.valueOf(profileId));
        logEvent(context, "увидел_промо_окно", event);
    }

    public static void logOfferSent(@NonNull Context context, long profileId, @Nullable String region, @NonNull String typeProfitable, boolean isFree, boolean isLite) {
        Map<String, Object> event = new ru.torvovio.app.utils.HashMap<>();
        event.put("profile_id", String.valueOf(profileId));
        // A null region is stored as a null value under "region"; it is not left out.
        event.put("region", region);
        event.put("budget_category", typeProfitable);
        // isFree and isLite are each sent as one of two fixed Cyrillic text labels, not as true or
        // false.
        event.put("is_free", isFree ? "Бесплатный" : "Платный");
        event.put("is_light", isLite ? "Лайт" : "Полный");
        logEvent(context, "EVENT_OFFER_SENT", event);
    }

    public static void logContractorRegistrationSetName(@NonNull Context context) {
        logEvent(context, "REG_FIO_android");
    }

    public static void logContractorRegistrationConfirmed(@NonNull Context context) {
        logEvent(context, "REG_contacts_android");
    }

    public static void logContractorRegistrationChooseWorkRegion(@NonNull Context context) {
        logEvent(context, "REG_point_android");
    }

    public static void logContractorRegistrationChooseWorkType(@NonNull Context context) {
        logEvent(context, "REG_types-work_android");
    }

    public static void logContractorRegistrationFinished(@NonNull Context context, @Nullable String region) {
        // With an empty region the event goes out with null params; see getRegionParams.
        logEvent(context, "REG_masterfinal_android", getRegionParams(region));
    }

    public static void logContractorRegistrationCancelled(@NonNull Context context, @Nullable String region) {
        logEvent(context, "REG_master_cancel_android", getRegionParams(region));

    }

    @Nullable
    private static Map<String, Object> getRegionParams(@Nullable String region) {
        if (TextUtils.isEmpty(region)) {
            return null;
        }

        Map<String, Object> params = new ru.torvovio.app.utils.HashMap<>();
        params.put("region", region);
        return params;
    }

    public static void logOnFillOrderTitle(@NonNull Context context) {
        if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
            logEvent(context, "заполнил_заголовок_заказа");
        }
    }

    public static void logOnFillOrderDetails(@NonNull Context context) {
        // In the customer flavour two events are logged for one fill; other flavours log only the
        // first.
        logEvent(context, "заполнил_подробности_заказа");
        if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
            logEvent(context, "заполнил_подробное_описание_заказа");
        }
    }

    public static void logOnFillOrderPhone(@NonNull Context context) {
        if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
            logEvent(context, "ввел_свой_номер_телефона");
        }
    }

    public static void logOnFillNameOrderNoLogin(@NonNull Context context) {
        logEvent(context, "заполнил_имя_контакта");
        if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
            logEvent(context, "заполнил_контактное_лицо");
        }
    }

    public static void logOnSelectOrderBudget(@NonNull Context context) {
        // Same event name as logOnSetOrderBudget, but this one logs only in the customer flavour.
        if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
            logEvent(context, "выбрал_бюджет_заказа");
        }
    }

    public static void logOnFillOrderBudget(@NonNull Context context) {
        if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
            logEvent(context, "заполнил_бюджет_заказа");
        }
    }

    public static void logOnFillOrderAddress(@NonNull Context context) {
        if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
            logEvent(context, "заполнил_адрес_объекта");
        }
    }

    public static void logOnFillOrderWorkStartDate(@NonNull Context context) {
        logEvent(context, "выбрал_время_начала_работы");
    }

    public static void logOnFillOrderImages(@NonNull Context context) {
        logEvent(context, "прикрепил_изображение");
    }

    public static void logOnRequestSmsCodeNoLogin(@NonNull Context context) {
        logEvent(context, "запросил_смс_код");
    }

    public static void logOnConfirmSmsCodeNoLogin(@NonNull Context context) {
        logEvent(context, "прошёл_проверку_кода_из_смс");
    }

    public static void logOnSetOrderBudget(@NonNull Context context) {
        logEvent(context, "выбрал_бюджет_заказа");
    }

    public static void logTapRefillBalanceNoAccess(@NonNull Context context) {
        logEvent(context, "нажал_пополнить_баланс_попап_нет_доступа");
    }

    /**
     * Both lists are flattened with List.toString, so [1, 2] is sent as "[1, 2]"; a null list
     * throws NullPointerException before anything is logged.
     */
    public static void logOffersSentAbuse(@NonNull Context context, long orderId, List<Long> profileIds, List<Long> allProfileIds) {
        Map<String, Object> event = new ru.torvovio.app.utils.HashMap<>();
        event.put("ORDER_ID", String.valueOf(orderId));
        event.put("ABUSE_PROFILE_IDS", profileIds.toString());
        event.put("PROFILE_IDS", allProfileIds.toString());
        logEvent(context, "EVENT_OFFER_SENT_ABUSE", event);
    }

    public static void logOfferSentFailed(@NonNull Context context, long orderId, long profileId) {
        Map<String, Object> event = new ru.torvovio.app.utils.HashMap<>();
        event.put("PARAMS_OFFER_FAILED_ORDER_ID", String.valueOf(orderId));
        event.put("PARAMS_OFFER_FAILED_PROFILE_ID", String.valueOf(profileId));
        logEvent(context, "EVENT_OFFER_FAILED", event);
    }

    public static void logOpenOrdersScreen(@NonNull Context context) {
        logEvent(context, "посетил_страницу_со_списком_заказов");
    }

    public static void logOpenOrderScreen(@NonNull Context context) {
        logEvent(context, "посетил_страницу_заказа");
    }

    /**
     * Only op "OPERATION_CREATE" does anything; any other op returns without logging. It bypasses
     * logEvent and calls Google Analytics, Firebase, Facebook, Yandex Metrica and AppsFlyer one by
     * one, each with its own name and params, so Amplitude receives nothing for an order.
     */
    public static void logOrderCreated(BaseActivity activity, String regType, long orderId, String op, Map<String, Object> eventParams) {
        if ("OPERATION_CREATE".equals(op)) {
            TorvovioApplication app = activity.getApp();
            Settings settings = app.getSettings();
            Tracker tracker = app.getGoogleAnalyticsTracker();
            // &uid is set on the shared tracker, so later hits from that tracker also carry this
            // profile id.
            tracker.set("&uid", String.valueOf(settings.getProfileId()));
            tracker.send(new HitBuilders.EventBuilder()
                    .setAction("Order")
                    .setCategory("Customers")
                    .setLabel("Orderfinal")
                    .build());
        }

        if ("OPERATION_CREATE".equals(op)) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            // Firebase alone receives the caller's eventParams; the other SDKs get their own maps
            // or none.
            firebaseAnalytics.logEvent("order_created", CollectionUtils.convertMapToBundle(eventParams));
        }

        if ("OPERATION_CREATE".equals(op)) {
            // A regType of USER_REG_TYPE_UNREGISTERED picks the new-user description; any other
            // type picks the registered-user one.
            @StringRes int description = regType.equals("USER_REG_TYPE_UNREGISTERED") ? R.string.event_new_user_make_order : R.string.event_registered_user_make_order;
            Map<String, Object> event = new ru.torvovio.app.utils.HashMap<>();
            event.put("fb_description", activity.getString(description));
            logFacebookEvent(activity, "order_created", event);

            // The same split decides the name: USER_REG_TYPE_UNREGISTERED gives
            // ORDER_CREATED_NEW_USER, and any other value, null included, gives
            // ORDER_CREATED_OLD_USER.
            String eventName = "USER_REG_TYPE_UNREGISTERED".equals(regType) ? "ORDER_CREATED_NEW_USER" : "ORDER_CREATED_OLD_USER";
            YandexMetrica.reportEvent(eventName);
            logAppsFlyerEvent(activity, eventName, null);
        }
    }

    public static void logOpenSendOfferScreen(@NonNull Context context) {
        logEvent(context, "открыл_форму_предложения");
    }

    public static void logOrderConfirmed(@NonNull Context context) {
        logEvent(context, "EVENT_ORDER_CONFIRMED");
    }

    public static void logOrderConfirmFailed(@NonNull Context context) {
        logEvent(context, "EVENT_ORDER_CONFIRM_FAIL");
    }

    public static void logOrderEditActivityOpened(@NonNull Context context) {
        if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
            logEvent(context, "посетил_добавление_заказа");
        }
    }

    public static void logOrderEditActivityNoLoginOpened(@NonNull Context context) {
        if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
            logEvent(context, "посетил_экран_с_кнопкой_добавить_заказ");
        }
    }

    public static void logOrderSendFail(@NonNull Context context) {
        logEvent(context, "EVENT_ORDER_SEND_FAIL");
    }

    public static void logPhoneConfirmed(@NonNull Context context) {
        logEvent(context, "EVENT_PHONE_CONFIRMED");
    }

    public static void logPhoneConfirmFailed(@NonNull Context context) {
        logEvent(context, "EVENT_PHONE_CONFIRM_FAIL");
    }

    public static void logOnFastCallButtonPressed(@NonNull Context context) {
        logEvent(context, "нажал_позвонить_заказчику");
    }

    public static void logOnChangeFastCallSwitch(@NonNull Context context, boolean isChecked) {
        Map<String, Object> event = new ru.torvovio.app.utils.HashMap<>();
        // isChecked is sent as the text "true" or "false".
        event.put("включено", String.valueOf(isChecked));
        logEvent(context, "переключил_звонки_от_мастеров", event);
    }

    public static void logOnFastCallStarted(@NonNull Context context) {
        logEvent(context, "стартовал_звонок_заказчику");
    }

    public static void logOnEditOrderWithActivatedFastCall(@NonNull Context context) {
        // the "c" after "заказ_" is a Latin letter
        logEvent(context, "отредактировал_заказ_c_быстрым_зв");
    }

    public static void logOnEditOrderWithoutActivatedFastCall(@NonNull Context context) {
        logEvent(context, "отредактировал_заказ_без_быстрого_зв");
    }

    public static void logUniversalAuthByPhone(@NonNull Context context) {
        logEvent(context, "UNIVERSAL_AUTH_PHONE");
    }

    public static void logUniversalAuthByEmail(@NonNull Context context) {
        logEvent(context, "UNIVERSAL_AUTH_EMAIL");
    }

    public static void logUniversalAddNewOrderButton(@NonNull Context context) {
        logEvent(context, "UNIVERSAL_ADD_NEW_ORDER_BUTTON");
    }

    public static void logUniversalAddNewOrderDrawer(@NonNull Context context) {
        logEvent(context, "UNIVERSAL_ADD_NEW_ORDER_DRAWER");
    }

    public static void logContactsOpened(@NonNull Context context) {
        Map<String, Object> event = new ru.torvovio.app.utils.HashMap<>();
        // fb_description comes from a string resource, so its text follows the device locale's
        // resources.
        event.put("fb_description", context.getString(R.string.event_user_send_contacts));
        logEvent(context, "contact_opened", event);
    }

    public static void logTapSendOfferNoDisable(@NonNull Context context) {
        logEvent(context, "нажал_отправить_предл_недизебл");
    }

    public static void logTapSendOfferDisable(@NonNull Context context) {
        logEvent(context, "нажал_отправить_предлож_дизебл");
    }

    public static void logCustomerDial(Context context) {
        logEvent(context, "CUSTOMER_DIAL");
    }

    public static void logCustomerCancelledCall(Context context) {
        logEvent(context, "CUSTOMER_CANCELLED_CALL");
    }

    public static void logMasterCanceledCall(Context context) {
        logEvent(context, "MASTER_CANCELLED_CALL");
    }

    public static void logRefundRequest(@NonNull Context context) {
        logEvent(context, "REFUNDS_REQUEST");
    }

    public static void logConversationSuccess(@NonNull Context context, @Nullable String region) {
        logEvent(context, "CONVERSATION_SUCCESS", getRegionParams(region));
    }

    /**
     * Region and amount are added only when present: a non-empty region and a strictly positive
     * amount. For example, 500.0 becomes "500.0 руб." because double concatenation keeps the ".0".
     * With neither present, an empty map is sent, and Facebook then uses its call without
     * parameters.
     */
    public static void logFillBalance(@NonNull Context context, @Nullable String region, double amount) {
        Map<String, Object> event = new ru.torvovio.app.utils.HashMap<>();

        if (!TextUtils.isEmpty(region)) event.put("region", region);
        if (amount > 0)  event.put("deposit_amount", amount + " руб.");

        logEvent(context, "FILL_BALANCE_SUCCESS", event);
    }

    /**
     * Callback for requestFirebaseAppInstanceId; it is invoked only with a non-empty id.
     */
    public interface FirebaseRequestAppInstanceIdListener {
        void onRequestAppInstanceId(@NonNull String appInstanceId);
    }

    /**
     * Sends a Google Analytics screen view named after the activity's simple class name, with
     * custom dimension 1 set to the profile id and dimension 2 set to the user type letter, then a
     * Firebase opened_screen event with the same name. This overload calls no other SDK.
     */
    public static void logOpenScreenEvent(Activity activityView) {
        String activityName = activityView.getClass().getSimpleName();

        TorvovioApplication app = TorvovioApplication.getApp();

        {
            Settings settings = app.getSettings();
            Tracker tracker = app.getGoogleAnalyticsTracker();
            // &uid and the screen name stay set on the shared tracker, so later hits from it carry
            // them too.
            tracker.set("&uid", String.valueOf(settings.getProfileId()));
            tracker.setScreenName(activityName);
            HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder();
            screenViewBuilder.setCustomDimension(1, String.valueOf(settings.getProfileId()));
            screenViewBuilder.setCustomDimension(2, String.valueOf(settings.getUserTypeLetter()));
            screenViewBuilder.build();
            tracker.send(screenViewBuilder.build());
        }

        HashMap<String, Object> event = new ru.torvovio.app.utils.HashMap<>();
        event.put("screen_name", activityName);
        Analytics.logFirebaseEvent(activityView, "opened_screen", event);
    }

    /**
     * Uses screenName when it is non-null, else the simple class name. Reports to Facebook as a
     * content view, then to Firebase, Yandex Metrica and AppsFlyer, but not to Google Analytics,
     * unlike the one-argument overload.
     */
    public static void logOpenScreenEvent(Activity activityView, CharSequence screenName) {
        String activityName = activityView.getClass().getSimpleName();
        if (screenName != null) activityName = screenName.toString();

        {
            HashMap<String, Object> fbEvent = new ru.torvovio.app.utils.HashMap<>();
            fbEvent.put("fb_description", activityName);
            Analytics.logFacebookEvent(activityView, "fb_mobile_content_view", fbEvent);
        }


        HashMap<String, Object> event = new ru.torvovio.app.utils.HashMap<>();
        event.put("screen_name", activityName);
        Analytics.logFirebaseEvent(activityView, "opened_screen", event);
        // The Metrica event name is the event_open string resource formatted with the screen name,
        // so each screen becomes its own event name rather than a parameter.
        YandexMetrica.reportEvent(activityView.getString(R.string.event_open, activityName));

        {
            HashMap<String, Object> afEvent = new ru.torvovio.app.utils.HashMap<>();
            afEvent.put("screen_name", activityName);
            Analytics.logAppsFlyerEvent(activityView, "opened_screen", afEvent);
        }
    }
}
