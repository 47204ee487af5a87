/*
 * Keeps the app's settings in the private SharedPreferences file "SETTINGS", with typed getters
 * and setters over BaseSettings that supply a default for most keys. Some values are stored as
 * JSON strings and rebuilt on read: the orders filter, customer info, profile and notification
 * settings. The orders screen state is two keys that work together. SECTION_MY_ORDERS always pairs
 * with FilterItem.MY_ORDERS_FILTER, while SECTION_ALL_ORDERS uses the stored filter, and
 * fixOrderSections repairs states that break this pairing. Login state depends only on whether a
 * token is stored, and clear() wipes everything except the tutorial flag, which it sets again.
 */
package ru.torvovio.app.core.settings;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mapkit.geometry.Point;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.authentication.register.RegisterInfo;
import ru.torvovio.app.database.CustomerInfoItem;
import ru.torvovio.app.database.FilterItem;
import ru.torvovio.app.database.NotificationSettings;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.database.SectionAndFilter;
import ru.torvovio.app.database.UserType;
import ru.torvovio.app.database.UserTypeExt;

import timber.log.Timber;

/**
 * Класс настроек приложения.
 */
public class Settings extends BaseSettings {
  /**
   * Log tag used by getProfileItem, which logs through android.util.Log rather than Timber.
   */
  public static final String TAG = "Settings";

  /**
   * Public key names can be read by callers, and saveBoolean accepts any key string, including
   * these.
   */
  public static final String BLOCKED_USER_COUNT = "BLOCKED_USER_COUNT";
  public static final String CONFIG_NAME = "CONFIG_NAME";
  public static final String COMING_TERMS_VISIT_BY = "COMING_TERMS_VISIT_BY";
  public static final String CONTRACTOR_FILTER_DIALOG_LAST_SHOW_TIME = "CONTRACTOR_FILTER_DIALOG_LAST_SHOW_TIME";
  public static final String CURRENT_ORDERS_SECTION = "CURRENT_ORDERS_SECTION";
  public static final String DELETABLE_OFFERS_COUNT = "DELETABLE_OFFERS_COUNT";
  public static final String FREEZABLE_OFFERS_COUNT = "FREEZABLE_OFFERS_COUNT";
  public static final String LAST_SELECTED_PHONE_FOR_SENDING_OFFER = "LAST_SELECTED_PHONE_FOR_SENDING_OFFER";
  public static final String LOCATION_LAT = "LOCATION_LAT";
  public static final String LOCATION_LON = "LOCATION_LON";
  public static final String LOCATION_NAME = "LOCATION_NAME";
  public static final String LOG_STATE = "LOG_STATE";
  public static final String SECTION_MY_ORDERS = "SECTION_MY_ORDERS";
  public static final String SECTION_ALL_ORDERS = "SECTION_ALL_ORDERS";
  public static final String SHOW_PUSH_NOTIFICATION_FOR_NEW_CONTACT = "SHOW_PUSH_NOTIFICATION_FOR_NEW_CONTACT";
  public static final String SHOW_PUSH_NOTIFICATION_FOR_NEW_MESSAGE = "SHOW_PUSH_NOTIFICATION_FOR_NEW_MESSAGE";
  public static final String SHOW_PUSH_NOTIFICATION_FOR_NEW_ORDERS = "SHOW_PUSH_NOTIFICATION_FOR_NEW_ORDERS";
  public static final String SHOW_SMS_NOTIFICATIONS = "SHOW_SMS_NOTIFICATIONS";
  public static final String TUTORIAL_WAS_SHOWN = "TUTORIAL_WAS_SHOWN";
  public static final String UNFREEZABLE_OFFERS_COUNT = "UNFREEZABLE_OFFERS_COUNT";

  /**
   * Private keys, reachable only through the methods of this class.
   */
  private static final String AUTO_GEOPICK_DIALOG_WAS_SHOWN = "AUTO_GEOPICK_DIALOG_WAS_SHOWN";
  private static final String AUTO_GEOPICK_ENABLED = "AUTO_GEOPICK_ENABLED";
  private static final String CURRENT_ORDERS_FILTER_JSON = "CURRENT_ORDERS_FILTER_JSON";
  private static final String CUSTOMER_ITEM_JSON = "CUSTOMER_ITEM_JSON";
  private static final String DO_NOT_SHOW_RECOMMENDATIONS_AGAIN = "DO_NOT_SHOW_RECOMMENDATIONS_AGAIN";
  private static final String FIREBASE_APP_INSTANCE_ID = "FIREBASE_APP_INSTANCE_ID";
  private static final String GA_CLIENT_ID_SENT_TO_SERVER = "GA_CLIENT_ID_SENT_TO_SERVER";
  private static final String GCM_TOKEN_SENT_TO_TORVOVIO_SERVER = "GCM_TOKEN_SENT_TO_TORVOVIO_SERVER";
  private static final String GOOGLE_ADVERTISING_ID = "GOOGLE_ADVERTISING_ID";
  private static final String MAX_BUDGET = "MAX_BUDGET";
  private static final String NEW_SUPPORT_THREAD_BUTTON_VISIBILITY = "NEW_SUPPORT_THREAD_BUTTON_VISIBILITY";
  private static final String NOTIFICATION_SETTINGS = "NOTIFICATION_SETTINGS";
  private static final String OFFERS_SENT_COUNT = "OFFERS_SENT_COUNT";
  private static final String OFFER_EXPIRATION_DAYS = "OFFER_EXPIRATION_DAYS";
  private static final String OFFER_EXPIRATION_HOURS = "OFFER_EXPIRATION_HOURS";
  private static final String OFFER_EXPIRATION_UNLIMITED = "OFFER_EXPIRATION_UNLIMITED";
  /**
   * Name of the preferences file opened in the constructor; it is not a key inside it.
   */
  private static final String PREF_SETTINGS = "SETTINGS";
  private static final String PROFILE_ID = "PROFILE_ID";
  private static final String PROFILE_ITEM_JSON = "PROFILE_ITEM_JSON";
  private static final String REGISTRATION_REGISTER_INFO = "REGISTRATION_REGISTER_INFO";
  private static final String SHOW_ONLY_PUBLISHED_ORDERS = "SHOW_ONLY_PUBLISHED_ORDERS";
  private static final String SHOW_PROMO = "SHOW_PROMO";
  private static final String TOKEN = "TOKEN";
  private static final String UNREAD_MESSAGES_COUNT_ACTIVE = "UNREAD_MESSAGES_COUNT_ACTIVE";
  private static final String UNREAD_MESSAGES_COUNT_SUPPORT = "UNREAD_MESSAGES_COUNT_SUPPORT";
  private static final String USER_TYPE = "USER_TYPE";
  private static final String VIEWED_OFFERS = "VIEWED_OFFERS";
  private static final String VIEWED_ORDERS = "VIEWED_ORDERS";


  /**
   * Every instance built with the same app context reads and writes the same preferences file, so
   * separate instances see each other's writes.
   */
  public Settings(@NonNull Context context) {
    sharedPreferences = context.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
  }

  /**
   * Returns ALL_ORDERS_FILTER when nothing is stored. For a special id it returns the shared
   * constant from FilterItem instead of parsing, because setCurrentOrdersFilter saved only the id
   * for those filters. Malformed JSON or a missing "id" also falls back to ALL_ORDERS_FILTER.
   */
  private synchronized FilterItem getCurrentOrdersFilter() {
    String filterJson = getStringValue(CURRENT_ORDERS_FILTER_JSON);
    if (filterJson == null) return FilterItem.ALL_ORDERS_FILTER;
    try {
      JSONObject json = new JSONObject(filterJson);
      long id = json.getLong("id");
      if (FilterItem.isSpecialFilterId(id)) return FilterItem.findSpecialFilterById(id);
      else return FilterItem.fromJsonObject(json);
    } catch (JSONException e) {
      Timber.e(e, "failed to parse orders filter - returnung default filter");
      return FilterItem.ALL_ORDERS_FILTER;
    }
  }

  /**
   * Synchronized together with getCurrentOrdersFilter, so a read never sees half of a read-modify
   * pair from another thread on this instance.
   */
  private synchronized void setCurrentOrdersFilter(FilterItem orderFilter) {
    // Для специальных фильтров сохраняется только id
    if (FilterItem.isSpecialFilterId(orderFilter.getId())) {
      // Stores a special filter as {"id": n} only; getCurrentOrdersFilter resolves that id back to
      // the predefined filter.
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("id", orderFilter.getId());
      } catch (JSONException e) {
        throw new RuntimeException("failed to save special filters to settings", e);
      }
      setStringValue(CURRENT_ORDERS_FILTER_JSON, jsonObject.toString());
    } else setStringValue(CURRENT_ORDERS_FILTER_JSON, orderFilter.getJsonString());
  }

  /**
   * Private; the only way to change the counter is incOffersSentCount.
   */
  private void setOffersSentCount(long offersCount) {
    setLongValue(OFFERS_SENT_COUNT, offersCount);
  }


  @Override
  public void clear() {
    // Removes every key, including TOKEN, so isLoggedIn turns false. apply() updates the in-memory
    // map at once, so the write that follows is kept.
    sharedPreferences.edit().clear().apply();
    // Marks the tutorial as shown again after the wipe, so clearing settings does not bring the
    // tutorial back.
    tutorialWasShown();
  }

  public void clearRegisterInfo() {
    // Uses commit(), so the removal is written to disk before the method returns, unlike clear().
    sharedPreferences.edit().remove(REGISTRATION_REGISTER_INFO).commit();
  }

  /**
   * Проверяет корректность "ключей", по которым хранятся разделы с заказами,
   * и фиксит их, если надо.
   */
  public void fixOrderSections() {
    // Runs only with a stored token; logged-out state is left untouched.
    if (!isLoggedIn()) return;
    // Catches MY_ORDERS_FILTER stored as the all-orders filter. The filter is reset to
    // ALL_ORDERS_FILTER and the "my orders" view is expressed through the section key instead,
    // matching what getCurrentOrdersSectionAndFilter expects.
    if (FilterItem.MY_ORDERS_FILTER.getId() == getCurrentOrdersFilter().getId()) {
      this.setCurrentOrdersFilter(FilterItem.ALL_ORDERS_FILTER);
      this.setCurrentOrdersSection(SECTION_MY_ORDERS);
    } else if (getStringValue(CURRENT_ORDERS_SECTION) == null) {
      if (UserTypeExt.isContractor(getUserType())) {
        setCurrentOrdersSection(SECTION_ALL_ORDERS);
      } else setCurrentOrdersSection(SECTION_MY_ORDERS);
    }
  }

  public int getBlockedUserCount() {
    return getIntValue(BLOCKED_USER_COUNT, 0);
  }

  public long getComingTermsVisitBy() {
    // Defaults to 1 when the value was never set.
    return getLongValue(COMING_TERMS_VISIT_BY, 1);
  }

  public String getConfigName() {
    // Falls back to "staging" until setConfigName stores another name.
    return getStringValue(CONFIG_NAME, "staging");
  }

  public SectionAndFilter getCurrentOrdersSectionAndFilter() {
    String currentSection = getStringValue(CURRENT_ORDERS_SECTION);
    // A missing section is treated like all orders and returned with a null section name plus the
    // stored filter.
    if (currentSection == null || SECTION_ALL_ORDERS.equals(currentSection)) {
      return new SectionAndFilter(currentSection, getCurrentOrdersFilter());
    }
    // Ignores the stored filter. For example, section SECTION_MY_ORDERS with an all-orders filter
    // saved still yields MY_ORDERS_FILTER.
    if (SECTION_MY_ORDERS.equals(currentSection)) {
      return new SectionAndFilter(currentSection, FilterItem.MY_ORDERS_FILTER);
    }
    // Reached for any section string other than the two SECTION_* constants or null.
    throw new IllegalStateException();
  }

  @Nullable
  public CustomerInfoItem getCustomerInfo() {
    try {
      // A missing key parses as "{}" and is passed to CustomerInfoItem.from; only malformed stored
      // JSON makes this return null.
      return CustomerInfoItem.from(new JSONObject(getStringValue(CUSTOMER_ITEM_JSON, "{}")));
    } catch (JSONException e) {
      Timber.v(e, "failed to parse customer info from settings");
      return null;
    }
  }

  public int getDeletableOffersCount() {
    return getIntValue(DELETABLE_OFFERS_COUNT, 0);
  }

  @Nullable
  public String getFirebaseAppInstanceId() {
    return getStringValue(FIREBASE_APP_INSTANCE_ID);
  }

  public int getFreezableOffersCount() {
    return getIntValue(FREEZABLE_OFFERS_COUNT, 0);
  }

  @Nullable
  public String getGaClientIdSentToServer() {
    // Null is passed explicitly as the default, so an unsent id reads as null.
    return getStringValue(GA_CLIENT_ID_SENT_TO_SERVER, null);
  }

  public String getGoogleAdvertisingId() {
    return getStringValue(GOOGLE_ADVERTISING_ID);
  }

  @NonNull
  public String getLastSelectedPhoneForSendingOffer() {
    // Never null: the default is "", and the setter also stores "" in place of null.
    return getStringValue(LAST_SELECTED_PHONE_FOR_SENDING_OFFER, "");
  }

  /**
   * Builds a point only when both coordinates are stored; if either is missing it returns null.
   * Point takes latitude first.
   */
  public Point getLocationGeoPoint() {
    Double lat = getLocationLat();
    Double lon = getLocationLon();
    if (lat != null && lon != null) {
      return new Point(lat, lon);
    } else return null;
  }

  public Double getLocationLat() {
    return getDoubleValue(LOCATION_LAT);
  }

  public Double getLocationLon() {
    return getDoubleValue(LOCATION_LON);
  }

  public String getLocationName() {
    return getStringValue(LOCATION_NAME);
  }

  public long getMainRegionFilterSuggestLastShowTime() {
    // Zero means the dialog has not been recorded as shown.
    return getLongValue(CONTRACTOR_FILTER_DIALOG_LAST_SHOW_TIME, 0);
  }

  public double getMaxBudget() {
    return getDoubleValue(MAX_BUDGET, 0.0);
  }

  @Deprecated
  public NotificationSettings getNotificationSettings() {
    try {
      // Unlike getCustomerInfo and getProfileItem, malformed JSON here throws a RuntimeException
      // instead of returning null.
      return NotificationSettings.from(new JSONObject(getStringValue(NOTIFICATION_SETTINGS, "{}")));

    } catch (JSONException e) {
      throw new RuntimeException("parsing NotificationSettings failed", e);
    }
  }

  public Integer getOfferExpirationDays() {
    return getIntegerValue(OFFER_EXPIRATION_DAYS);
  }

  public Integer getOfferExpirationHours() {
    return getIntegerValue(OFFER_EXPIRATION_HOURS);
  }

  public long getOffersSentCount() {
    return getLongValue(OFFERS_SENT_COUNT, 0);
  }

  public long getProfileId() {
    return getLongValue(PROFILE_ID);
  }

  @Deprecated
  @Nullable
  public ProfileItem getProfileItem() {
    try {
      // A missing key parses as "{}"; a parse failure is logged and returns null.
      return ProfileItem.from(new JSONObject(getStringValue(PROFILE_ITEM_JSON, "{}")));
    } catch (JSONException e) {
      Log.e(TAG, "failed to parse ProfileItem from settings", e);
      return null;
    }
  }

  @Nullable
  public RegisterInfo getRegisterInfo() {
    // The stored string may be absent; RegisterInfo.create decides what that yields, and the
    // result may be null.
    return RegisterInfo.create(getStringValue(REGISTRATION_REGISTER_INFO));
  }

  public Integer getTimberLogState() {
    // Stored under LOG_STATE with 0 as the default, then boxed to Integer.
    return getIntValue(LOG_STATE, 0);
  }

  public String getToken() {
    return getStringValue(TOKEN);
  }

  public int getUnFreezableOffersCount() {
    return getIntValue(UNFREEZABLE_OFFERS_COUNT, 0);
  }

  public int getUnreadMessagesCountActive() {
    return getIntValue(UNREAD_MESSAGES_COUNT_ACTIVE, 0);
  }

  public int getUnreadMessagesCountSupport() {
    return getIntValue(UNREAD_MESSAGES_COUNT_SUPPORT, 0);
  }

  public int getUserType() {
    // Falls back to UserType.MASTER until insertOrUpdateProfileItem or setUserType stores a type.
    return getIntValue(USER_TYPE, UserType.MASTER);
  }

  public String getUserTypeLetter() {
    // Reads the same key and default as getUserType: contractors get "M", and every other type
    // gets "Z".
    if (UserTypeExt.isContractor(getIntValue(USER_TYPE, UserType.MASTER))) {
      return "M";
    } else {
      return "Z";
    }
  }

  public String getViewedOffers() {
    // Defaults to the string "0", not an empty string.
    return getStringValue(VIEWED_OFFERS, "0");
  }

  public String getViewedOrders() {
    return getStringValue(VIEWED_ORDERS, "0");
  }

  public boolean ifShowPushNotificationForNewContact() {
    return getBooleanValue(SHOW_PUSH_NOTIFICATION_FOR_NEW_CONTACT, true);
  }

  public boolean ifShowPushNotificationForNewMessage() {
    return getBooleanValue(SHOW_PUSH_NOTIFICATION_FOR_NEW_MESSAGE, true);
  }

  public boolean ifShowPushNotificationForNewOrders() {
    return getBooleanValue(SHOW_PUSH_NOTIFICATION_FOR_NEW_ORDERS, true);
  }

  public boolean ifShowPushNotifications() {
    // True only when all three flags are on. For example, messages true, contacts false and orders
    // true gives false. Each flag defaults to true, so with nothing stored this returns true.
    return ifShowPushNotificationForNewMessage() &&
        ifShowPushNotificationForNewContact() &&
        ifShowPushNotificationForNewOrders();
  }

  public boolean ifShowSmsNotifications() {
    // SMS notifications are off until explicitly enabled.
    return getBooleanValue(SHOW_SMS_NOTIFICATIONS, false);
  }

  public void incOffersSentCount() {
    // Reads and then writes the counter. With nothing stored it reads 0, so the first call stores
    // 1.
    setOffersSentCount(getOffersSentCount() + 1);
  }

  public void insertOrUpdateCustomerInfo(CustomerInfoItem customerInfoItem) {
    setStringValue(CUSTOMER_ITEM_JSON, customerInfoItem.getJsonString());
  }

  public void insertOrUpdateMaxBudget(double value) {
    setDoubleValue(MAX_BUDGET, value);
  }

  public void insertOrUpdateProfileItem(ProfileItem item) {
    // Also updates USER_TYPE, so getUserType and getUserTypeLetter follow the last saved profile.
    setStringValue(PROFILE_ITEM_JSON, item.getJsonString());
    setUserType(item.getType());
  }

  public boolean isAutoGeopickDialogWasShown() {
    return getBooleanValue(AUTO_GEOPICK_DIALOG_WAS_SHOWN, false);
  }

  public boolean isAutoGeopickEnabled() {
    return getBooleanValue(AUTO_GEOPICK_ENABLED, false);
  }

  public boolean isLoggedIn() {
    // Depends only on whether a token is present; clear() removes it, which logs the user out.
    return getToken() != null;
  }

  public boolean isNewSupportThreadButtonVisible() {
    return getBooleanValue(NEW_SUPPORT_THREAD_BUTTON_VISIBILITY, false);
  }

  public boolean isOfferExpirationUnlimited() {
    // Defaults to true, so offers count as unlimited until the setter stores false.
    return getBooleanValue(OFFER_EXPIRATION_UNLIMITED, true);
  }

  public boolean isPromoWasShown() {
    return getBooleanValue(SHOW_PROMO, false);
  }

  public boolean isTutorialWasShown() {
    // Passes no default, so BaseSettings decides the value when the flag is absent.
    return getBooleanValue(TUTORIAL_WAS_SHOWN);
  }

  public void saveBoolean(@NonNull String key, boolean value) {
    // Writes under the caller's key with no check, so it can overwrite any key this class uses.
    setBooleanValue(key, value);
  }

  public void saveRegisterInfo(@NonNull RegisterInfo registerInfo) {
    // Stored as the serialized string that getRegisterInfo passes back to RegisterInfo.create.
    setStringValue(REGISTRATION_REGISTER_INFO, registerInfo.serialize());
  }

  public void setAutoGeopickDialogWasShown() {
    this.setBooleanValue(AUTO_GEOPICK_DIALOG_WAS_SHOWN, true);
  }

  public void setAutoGeopickEnabled(boolean value) {
    this.setBooleanValue(AUTO_GEOPICK_ENABLED, value);
  }

  public void setBlockedUserCount(int blockedUserCount) {
    setIntValue(BLOCKED_USER_COUNT, blockedUserCount);
  }

  public void setComingTermsVisitBy(long termsVisitBy) {
    setLongValue(COMING_TERMS_VISIT_BY, termsVisitBy);
  }

  public void setConfigName(String configName) {
    setStringValue(CONFIG_NAME, configName);
  }

  public void setCurrentOrdersFilterForSection(String section, FilterItem orderFilter) {
    // Only the all-orders section persists a filter. This method does not change the current
    // section; callers use setCurrentOrdersSection for that.
    if (SECTION_ALL_ORDERS.equals(section)) {
      setCurrentOrdersFilter(orderFilter);
    } else if (SECTION_MY_ORDERS.equals(section) && FilterItem.MY_ORDERS_FILTER.getId() != orderFilter.getId()) {
      throw new IllegalArgumentException("only FilterItem.MY_ORDERS_FILTER is suitable for SECTION_MY_ORDERS");
    }
  }

  public void setCurrentOrdersSection(String section) {
    // Only the SECTION_* constants should be stored here, because getCurrentOrdersSectionAndFilter
    // throws for any other value.
    setStringValue(CURRENT_ORDERS_SECTION, section);
  }

  public void setDeletableOffersCount(int offersCount) {
    setIntValue(DELETABLE_OFFERS_COUNT, offersCount);
  }

  public void setFirebaseAppInstanceId(@NonNull String firebaseAppInstanceId) {
    setStringValue(FIREBASE_APP_INSTANCE_ID, firebaseAppInstanceId);
  }

  public void setFreezableOffersCount(int freezableOffersCount) {
    setIntValue(FREEZABLE_OFFERS_COUNT, freezableOffersCount);
  }

  public void setGaClientIdSentToServer(String gaClientIdSentToServer) {
    setStringValue(GA_CLIENT_ID_SENT_TO_SERVER, gaClientIdSentToServer);
  }

  public void setGcmTokenSentToTorvovioServer(boolean value) {
    setBooleanValue(GCM_TOKEN_SENT_TO_TORVOVIO_SERVER, value);
  }

  public void setGoogleAdvertisingId(@NonNull String googleAdvertisingId) {
    setStringValue(GOOGLE_ADVERTISING_ID, googleAdvertisingId);
  }

  public void setIsPromoWasShown(boolean value) {
    setBooleanValue(SHOW_PROMO, value);
  }

  public void setLastSelectedPhoneForSendingOffer(String value) {
    // Maps null to "" so the getter can keep its non-null contract.
    setStringValue(LAST_SELECTED_PHONE_FOR_SENDING_OFFER, value == null ? "" : value);
  }

  /**
   * Сохраняет информацию о регионе, в котором находится пользователь.
   */
  public void setLocation(String locationName, Double locationLon, Double locationLat) {
    // The longitude argument comes before latitude in the parameter list, while the keys are
    // written latitude first. Callers must pass the name, then longitude, then latitude.
    setStringValue(LOCATION_NAME, locationName);
    setDoubleValue(LOCATION_LAT, locationLat);
    setDoubleValue(LOCATION_LON, locationLon);
  }

  public void setMainRegionFilterSuggestLastShowTime(long value) {
    setLongValue(CONTRACTOR_FILTER_DIALOG_LAST_SHOW_TIME, value);
  }

  public void setNewSupportThreadButtonVisible(boolean value) {
    setBooleanValue(NEW_SUPPORT_THREAD_BUTTON_VISIBILITY, value);
  }

  public void setNotificationsSettings(JSONObject jsonNotificationSettings) {
    // Saved as raw JSON text and rebuilt by getNotificationSettings, which throws if this text
    // cannot be parsed.
    setStringValue(NOTIFICATION_SETTINGS, jsonNotificationSettings.toString());
  }

  public void setOfferExpirationDays(Integer offerExpirationDays) {
    setIntegerValue(OFFER_EXPIRATION_DAYS, offerExpirationDays);
  }

  public void setOfferExpirationHours(Integer offerExpirationHours) {
    setIntegerValue(OFFER_EXPIRATION_HOURS, offerExpirationHours);
  }

  public void setOfferExpirationUnlimited(boolean value) {
    setBooleanValue(OFFER_EXPIRATION_UNLIMITED, value);
  }

  public void setProfileId(long profileId) {
    setLongValue(PROFILE_ID, profileId);
  }

  public void setShowOnlyPublishedOrders(boolean value) {
    setBooleanValue(SHOW_ONLY_PUBLISHED_ORDERS, value);
  }

  public void setShowPushNotificationForNewContact(boolean value) {
    setBooleanValue(SHOW_PUSH_NOTIFICATION_FOR_NEW_CONTACT, value);
  }

  public void setShowPushNotificationForNewMessage(boolean value) {
    setBooleanValue(SHOW_PUSH_NOTIFICATION_FOR_NEW_MESSAGE, value);
  }

  public void setShowPushNotificationForNewOrders(boolean value) {
    setBooleanValue(SHOW_PUSH_NOTIFICATION_FOR_NEW_ORDERS, value);
  }

  public void setShowPushNotifications(boolean value) {
    // Writes all three flags, so ifShowPushNotifications afterwards returns the same value.
    setShowPushNotificationForNewMessage(value);
    setShowPushNotificationForNewContact(value);
    setShowPushNotificationForNewOrders(value);
  }

  public void setShowRecommendationsDialog(boolean value) {
    // True means the dialog should be shown, whatever the key name says. showRecommendationsDialog
    // reads this key back with true as the default.
    setBooleanValue(DO_NOT_SHOW_RECOMMENDATIONS_AGAIN, value);
  }

  public void setShowSmsNotifications(boolean value) {
    setBooleanValue(SHOW_SMS_NOTIFICATIONS, value);
  }

  public void setTimberLogState(Integer value) {
    // Read back through getTimberLogState, with 0 as the default.
    setIntValue(LOG_STATE, value);
  }

  public void setToken(String token) {
    setStringValue(TOKEN, token);
  }

  public void setUnFreezableOffersCount(int unfreezableOffersCount) {
    setIntValue(UNFREEZABLE_OFFERS_COUNT, unfreezableOffersCount);
  }

  public void setUnreadMessagesCountActive(int unreadMessageCountActive) {
    // Stored through setIntegerValue but read by getUnreadMessagesCountActive through getIntValue
    // with a default of 0.
    setIntegerValue(UNREAD_MESSAGES_COUNT_ACTIVE, unreadMessageCountActive);
  }

  public void setUnreadMessagesCountSupport(int unreadMessageCountSupport) {
    setIntegerValue(UNREAD_MESSAGES_COUNT_SUPPORT, unreadMessageCountSupport);
  }

  public void setUserType(int userType) {
    // Changes only the stored type. insertOrUpdateProfileItem also calls this with the profile's
    // type.
    setIntValue(USER_TYPE, userType);
  }

  public void setViewedOffers(String vieovedOffers) {
    setStringValue(VIEWED_OFFERS, vieovedOffers);
  }

  public void setViewedOrders(String viewedOrders) {
    setStringValue(VIEWED_ORDERS, viewedOrders);
  }

  public boolean showOnlyPublishedOrders() {
    // Defaults to true, so only published orders are shown until the setter stores false.
    return getBooleanValue(SHOW_ONLY_PUBLISHED_ORDERS, true);
  }

  public boolean showRecommendationsDialog() {
    // Reads the key written by setShowRecommendationsDialog; with nothing stored the dialog is
    // shown.
    return getBooleanValue(DO_NOT_SHOW_RECOMMENDATIONS_AGAIN, true);
  }

  public void tutorialWasShown() {
    // Also called by clear(), so the flag survives a full settings wipe.
    setBooleanValue(TUTORIAL_WAS_SHOWN, true);
  }
}
