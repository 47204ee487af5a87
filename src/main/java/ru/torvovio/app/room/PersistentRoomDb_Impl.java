/*
 * Builds and opens the app's local SQLite store of nine tables through Room, and hands out one
 * shared instance of each of nine DAOs. createOpenHelper wires a RoomOpenHelper delegate that
 * creates the schema on a fresh install, drops it for destructive rebuilds, checks every table
 * against the expected layout after a migration and, on each open, records the database and starts
 * invalidation tracking before user callbacks run. createInvalidationTracker names the same nine
 * tables so change observers can watch them, and clearAllTables empties them all in one
 * transaction before compacting the file. The DAO getters build each implementation lazily, at
 * most once per database object, using double-checked locking on this object and volatile fields.
 */
package ru.torvovio.app.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import ru.torvovio.app.room.addresses.AddressesDao;
import ru.torvovio.app.room.addresses.AddressesDao_Impl;
import ru.torvovio.app.room.budget.BudgetCategoryDao;
import ru.torvovio.app.room.budget.BudgetCategoryDao_Impl;
import ru.torvovio.app.room.messaging.threads.ThreadsDao;
import ru.torvovio.app.room.messaging.threads.ThreadsDao_Impl;
import ru.torvovio.app.room.notifications.NotificationDao;
import ru.torvovio.app.room.notifications.NotificationDao_Impl;
import ru.torvovio.app.room.notifications.order.NewOrderNotificationRecordDao;
import ru.torvovio.app.room.notifications.order.NewOrderNotificationRecordDao_Impl;
import ru.torvovio.app.room.offer.FilledOfferDao;
import ru.torvovio.app.room.offer.FilledOfferDao_Impl;
import ru.torvovio.app.room.workcategories.WorkCategoryDao;
import ru.torvovio.app.room.workcategories.WorkCategoryDao_Impl;

/**
 * Concrete database that PersistentRoomDb's abstract DAO getters resolve to; the schema is spelled
 * out three times (createAllTables, validateMigration, createInvalidationTracker), so any table or
 * column change has to be made in all three places and in dropAllTables and clearAllTables.
 */
@SuppressWarnings("ALL")
public final class PersistentRoomDb_Impl extends PersistentRoomDb {
  /**
   * Each of these fields caches one DAO and stays null until its getter first runs; volatile makes
   * a DAO built on one thread fully visible to another that reads the field without taking the
   * lock.
   */
  public volatile OffersSentDao _offersSentDao;

  public volatile NotificationDao _notificationDao;

  public volatile EducationDao _educationDao;

  public volatile FilledOfferDao _filledOfferDao;

  public volatile ThreadsDao _threadsDao;

  public volatile AddressesDao _addressesDao;

  public volatile WorkCategoryDao _workCategoryDao;

  public volatile NewOrderNotificationRecordDao _newOrderNotificationRecordDao;

  public volatile BudgetCategoryDao _budgetCategoryDao;

  /**
   * Returns the helper that actually opens the file; Room calls this once while building the
   * database, and every later read, write, migration and validation goes through the callback
   * built here.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 passed to the delegate is the schema version; raising it without a matching migration
    // makes Room either fail on open or, if destructive fallback is configured, call dropAllTables
    // followed by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      // Runs only on a database that has no schema yet, or right after dropAllTables; IF NOT
      // EXISTS keeps each statement harmless if a table is already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Composite key (profileId, orderId): one row per profile and order pair, so a second
        // record for the same pair collides on the key instead of adding a row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offersSent` (`profileId` INTEGER NOT NULL, `orderId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `orderId`))");
        // AUTOINCREMENT lets SQLite assign id, so inserted rows get increasing ids that are not
        // reused after deletion.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `receiving_time_millis` INTEGER NOT NULL, `message` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `educations` (`id` INTEGER NOT NULL, `city` TEXT, `occupation` TEXT, `type_name` TEXT, `university` TEXT, `graduate_year` INTEGER NOT NULL, `moderation_reason` TEXT, `moderation_status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Nullable columns such as minPrice or comingPrice can hold NULL, distinct from zero; the
        // NOT NULL integer columns always need a value on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `filled_offers` (`orderId` INTEGER NOT NULL, `minPrice` INTEGER, `maxPrice` INTEGER, `comingDatesJson` TEXT, `lastAccess` INTEGER NOT NULL, `isQuickViewNeeded` INTEGER NOT NULL, `isComingAndMeasureNeeded` INTEGER NOT NULL, `isBudgetingNeeded` INTEGER NOT NULL, `budgetingDaysOption` INTEGER NOT NULL, `isPrepayForServices` INTEGER NOT NULL, `isPrepayForMaterials` INTEGER NOT NULL, `comingTerms` INTEGER NOT NULL, `isComingPaid` INTEGER NOT NULL, `comingPrice` INTEGER, `workDaysMin` INTEGER, `workDaysMax` INTEGER, `additionalInfo` TEXT, `contactId` INTEGER, `balanceId` INTEGER, PRIMARY KEY(`orderId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `threads` (`id` TEXT NOT NULL, `lastMessageSnippet` TEXT, `isRead` INTEGER NOT NULL, `flagOffer` INTEGER NOT NULL, `flagSupport` INTEGER NOT NULL, `flagClosed` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `userFlagActive` INTEGER NOT NULL, `userFlagFavorite` INTEGER NOT NULL, `userFlagDeleted` INTEGER NOT NULL, `userName` TEXT, `unreadMessagesCount` INTEGER NOT NULL, `toUser` TEXT, `fromUser` TEXT, `lastMessageTimestamp` INTEGER NOT NULL, `orderId` INTEGER, `offerId` INTEGER, `censorshipStatus` INTEGER NOT NULL, `requestId` TEXT, PRIMARY KEY(`id`))");
        // The key is the coordinate pair, not the address text: two addresses with equal latitude
        // and longitude collide even if address and full_address differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `addresses` (`address` TEXT NOT NULL, `locality_name` TEXT, `full_address` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`latitude`, `longitude`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `work_categories` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `is_empty` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // No unique constraint besides the generated id, so the same filter_id and order_id pair
        // may be stored more than once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `new_orders_notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filter_id` INTEGER NOT NULL, `filter_title` TEXT, `order_id` INTEGER NOT NULL, `order_title` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `budget_categories` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `details` TEXT NOT NULL, `weight` INTEGER NOT NULL, `is_major` INTEGER NOT NULL, `cost` TEXT, `min_budget` REAL, `max_budget` REAL, PRIMARY KEY(`id`))");
        // Room keeps its bookkeeping in this table; it is not part of the app's nine tables and is
        // not touched by dropAllTables or clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so rerunning this after a
        // destructive rebuild overwrites the stored hash rather than adding a second one; the
        // value must equal the first hash string given to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1c77ab67cc54771c62921361c1cc75d2')");
      }

      // Used for destructive rebuilds; it drops only the nine app tables, after which
      // createAllTables recreates them and rewrites the hash row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `offersSent`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `educations`");
        _db.execSQL("DROP TABLE IF EXISTS `filled_offers`");
        _db.execSQL("DROP TABLE IF EXISTS `threads`");
        _db.execSQL("DROP TABLE IF EXISTS `addresses`");
        _db.execSQL("DROP TABLE IF EXISTS `work_categories`");
        _db.execSQL("DROP TABLE IF EXISTS `new_orders_notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `budget_categories`");
      }

      // Runs after createAllTables on a newly created database; registered callbacks are invoked
      // in list order, and a null list means none were registered.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so callbacks and the tracker below see an open database.
        mDatabase = _db;
        // Must run before user callbacks, so that writes those callbacks make are already picked
        // up by change observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Clears Room's FTS content-sync triggers before migration steps run; none of the tables
      // declared here is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to rebuild after a migration, since no FTS tables or views are declared.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Called after migrations finish; for each table it builds the expected layout, reads the
      // real one with TableInfo.read, and throws IllegalStateException with both layouts on the
      // first mismatch, which stops the open instead of running on a wrong schema.
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Column arguments are name, declared type, not-null flag and primary-key position, where
        // 0 means not in the key and 1, 2 give the order inside a composite key.
        final HashMap<String, TableInfo.Column> _columnsOffersSent = new HashMap<String, TableInfo.Column>(3);
        // profileId is key position 1 and orderId position 2, matching PRIMARY KEY(profileId,
        // orderId); swapping the order in the DDL would fail this check.
        _columnsOffersSent.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 1));
        _columnsOffersSent.put("orderId", new TableInfo.Column("orderId", "INTEGER", true, 2));
        _columnsOffersSent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        // Empty sets mean the table must have no foreign keys and no indices; adding an index to
        // the DDL without listing it here makes validation throw.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOffersSent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOffersSent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOffersSent = new TableInfo("offersSent", _columnsOffersSent, _foreignKeysOffersSent, _indicesOffersSent);
        // Reads the live layout from the opened database; a table missing after a migration yields
        // a layout that cannot equal the expected one, so the check below throws.
        final TableInfo _existingOffersSent = TableInfo.read(_db, "offersSent");
        if (!_infoOffersSent.equals(_existingOffersSent)) {
          throw new IllegalStateException("Migration didn't properly handle offersSent(ru.torvovio.app.room.OfferSentRecord).\n"
                  + " Expected:\n" + _infoOffersSent + "\n"
                  + " Found:\n" + _existingOffersSent);
        }
        // The notifications id is checked only as an INTEGER primary key at position 1; the
        // AUTOINCREMENT keyword is not among the arguments compared here.
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(3);
        _columnsNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNotifications.put("receiving_time_millis", new TableInfo.Column("receiving_time_millis", "INTEGER", true, 0));
        _columnsNotifications.put("message", new TableInfo.Column("message", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
        if (!_infoNotifications.equals(_existingNotifications)) {
          throw new IllegalStateException("Migration didn't properly handle notifications(ru.torvovio.app.room.notifications.NotificationRecord).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        // Eight columns; the not-null flags follow the DDL, for example graduate_year and
        // moderation_status true, city and university false.
        final HashMap<String, TableInfo.Column> _columnsEducations = new HashMap<String, TableInfo.Column>(8);
        _columnsEducations.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEducations.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsEducations.put("occupation", new TableInfo.Column("occupation", "TEXT", false, 0));
        _columnsEducations.put("type_name", new TableInfo.Column("type_name", "TEXT", false, 0));
        _columnsEducations.put("university", new TableInfo.Column("university", "TEXT", false, 0));
        _columnsEducations.put("graduate_year", new TableInfo.Column("graduate_year", "INTEGER", true, 0));
        _columnsEducations.put("moderation_reason", new TableInfo.Column("moderation_reason", "TEXT", false, 0));
        _columnsEducations.put("moderation_status", new TableInfo.Column("moderation_status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEducations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEducations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEducations = new TableInfo("educations", _columnsEducations, _foreignKeysEducations, _indicesEducations);
        final TableInfo _existingEducations = TableInfo.read(_db, "educations");
        if (!_infoEducations.equals(_existingEducations)) {
          throw new IllegalStateException("Migration didn't properly handle educations(ru.torvovio.app.database.Education).\n"
                  + " Expected:\n" + _infoEducations + "\n"
                  + " Found:\n" + _existingEducations);
        }
        // Nineteen columns, matching the CREATE statement one for one; orderId alone forms the
        // key.
        final HashMap<String, TableInfo.Column> _columnsFilledOffers = new HashMap<String, TableInfo.Column>(19);
        _columnsFilledOffers.put("orderId", new TableInfo.Column("orderId", "INTEGER", true, 1));
        _columnsFilledOffers.put("minPrice", new TableInfo.Column("minPrice", "INTEGER", false, 0));
        _columnsFilledOffers.put("maxPrice", new TableInfo.Column("maxPrice", "INTEGER", false, 0));
        _columnsFilledOffers.put("comingDatesJson", new TableInfo.Column("comingDatesJson", "TEXT", false, 0));
        _columnsFilledOffers.put("lastAccess", new TableInfo.Column("lastAccess", "INTEGER", true, 0));
        _columnsFilledOffers.put("isQuickViewNeeded", new TableInfo.Column("isQuickViewNeeded", "INTEGER", true, 0));
        _columnsFilledOffers.put("isComingAndMeasureNeeded", new TableInfo.Column("isComingAndMeasureNeeded", "INTEGER", true, 0));
        _columnsFilledOffers.put("isBudgetingNeeded", new TableInfo.Column("isBudgetingNeeded", "INTEGER", true, 0));
        _columnsFilledOffers.put("budgetingDaysOption", new TableInfo.Column("budgetingDaysOption", "INTEGER", true, 0));
        _columnsFilledOffers.put("isPrepayForServices", new TableInfo.Column("isPrepayForServices", "INTEGER", true, 0));
        _columnsFilledOffers.put("isPrepayForMaterials", new TableInfo.Column("isPrepayForMaterials", "INTEGER", true, 0));
        _columnsFilledOffers.put("comingTerms", new TableInfo.Column("comingTerms", "INTEGER", true, 0));
        _columnsFilledOffers.put("isComingPaid", new TableInfo.Column("isComingPaid", "INTEGER", true, 0));
        _columnsFilledOffers.put("comingPrice", new TableInfo.Column("comingPrice", "INTEGER", false, 0));
        _columnsFilledOffers.put("workDaysMin", new TableInfo.Column("workDaysMin", "INTEGER", false, 0));
        _columnsFilledOffers.put("workDaysMax", new TableInfo.Column("workDaysMax", "INTEGER", false, 0));
        _columnsFilledOffers.put("additionalInfo", new TableInfo.Column("additionalInfo", "TEXT", false, 0));
        _columnsFilledOffers.put("contactId", new TableInfo.Column("contactId", "INTEGER", false, 0));
        _columnsFilledOffers.put("balanceId", new TableInfo.Column("balanceId", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilledOffers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilledOffers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilledOffers = new TableInfo("filled_offers", _columnsFilledOffers, _foreignKeysFilledOffers, _indicesFilledOffers);
        final TableInfo _existingFilledOffers = TableInfo.read(_db, "filled_offers");
        if (!_infoFilledOffers.equals(_existingFilledOffers)) {
          throw new IllegalStateException("Migration didn't properly handle filled_offers(ru.torvovio.app.room.offer.FilledOfferItemNew).\n"
                  + " Expected:\n" + _infoFilledOffers + "\n"
                  + " Found:\n" + _existingFilledOffers);
        }
        // Nineteen columns with a TEXT primary key; isRead, the flag columns, unreadMessagesCount,
        // lastMessageTimestamp and censorshipStatus are the not-null integers.
        final HashMap<String, TableInfo.Column> _columnsThreads = new HashMap<String, TableInfo.Column>(19);
        _columnsThreads.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsThreads.put("lastMessageSnippet", new TableInfo.Column("lastMessageSnippet", "TEXT", false, 0));
        _columnsThreads.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0));
        _columnsThreads.put("flagOffer", new TableInfo.Column("flagOffer", "INTEGER", true, 0));
        _columnsThreads.put("flagSupport", new TableInfo.Column("flagSupport", "INTEGER", true, 0));
        _columnsThreads.put("flagClosed", new TableInfo.Column("flagClosed", "INTEGER", true, 0));
        _columnsThreads.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0));
        _columnsThreads.put("userFlagActive", new TableInfo.Column("userFlagActive", "INTEGER", true, 0));
        _columnsThreads.put("userFlagFavorite", new TableInfo.Column("userFlagFavorite", "INTEGER", true, 0));
        _columnsThreads.put("userFlagDeleted", new TableInfo.Column("userFlagDeleted", "INTEGER", true, 0));
        _columnsThreads.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
        _columnsThreads.put("unreadMessagesCount", new TableInfo.Column("unreadMessagesCount", "INTEGER", true, 0));
        _columnsThreads.put("toUser", new TableInfo.Column("toUser", "TEXT", false, 0));
        _columnsThreads.put("fromUser", new TableInfo.Column("fromUser", "TEXT", false, 0));
        _columnsThreads.put("lastMessageTimestamp", new TableInfo.Column("lastMessageTimestamp", "INTEGER", true, 0));
        _columnsThreads.put("orderId", new TableInfo.Column("orderId", "INTEGER", false, 0));
        _columnsThreads.put("offerId", new TableInfo.Column("offerId", "INTEGER", false, 0));
        _columnsThreads.put("censorshipStatus", new TableInfo.Column("censorshipStatus", "INTEGER", true, 0));
        _columnsThreads.put("requestId", new TableInfo.Column("requestId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThreads = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThreads = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThreads = new TableInfo("threads", _columnsThreads, _foreignKeysThreads, _indicesThreads);
        final TableInfo _existingThreads = TableInfo.read(_db, "threads");
        if (!_infoThreads.equals(_existingThreads)) {
          throw new IllegalStateException("Migration didn't properly handle threads(ru.torvovio.app.room.messaging.threads.ThreadItemNew).\n"
                  + " Expected:\n" + _infoThreads + "\n"
                  + " Found:\n" + _existingThreads);
        }
        final HashMap<String, TableInfo.Column> _columnsAddresses = new HashMap<String, TableInfo.Column>(5);
        _columnsAddresses.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        _columnsAddresses.put("locality_name", new TableInfo.Column("locality_name", "TEXT", false, 0));
        _columnsAddresses.put("full_address", new TableInfo.Column("full_address", "TEXT", true, 0));
        // latitude and longitude take key positions 1 and 2, mirroring PRIMARY KEY(latitude,
        // longitude) in the DDL.
        _columnsAddresses.put("latitude", new TableInfo.Column("latitude", "REAL", true, 1));
        _columnsAddresses.put("longitude", new TableInfo.Column("longitude", "REAL", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddresses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddresses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddresses = new TableInfo("addresses", _columnsAddresses, _foreignKeysAddresses, _indicesAddresses);
        final TableInfo _existingAddresses = TableInfo.read(_db, "addresses");
        if (!_infoAddresses.equals(_existingAddresses)) {
          throw new IllegalStateException("Migration didn't properly handle addresses(ru.torvovio.app.room.addresses.Address).\n"
                  + " Expected:\n" + _infoAddresses + "\n"
                  + " Found:\n" + _existingAddresses);
        }
        // Three columns; is_empty is a not-null INTEGER, as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsWorkCategories = new HashMap<String, TableInfo.Column>(3);
        _columnsWorkCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsWorkCategories.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsWorkCategories.put("is_empty", new TableInfo.Column("is_empty", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkCategories = new TableInfo("work_categories", _columnsWorkCategories, _foreignKeysWorkCategories, _indicesWorkCategories);
        final TableInfo _existingWorkCategories = TableInfo.read(_db, "work_categories");
        if (!_infoWorkCategories.equals(_existingWorkCategories)) {
          throw new IllegalStateException("Migration didn't properly handle work_categories(ru.torvovio.app.database.WorkCategoryItem).\n"
                  + " Expected:\n" + _infoWorkCategories + "\n"
                  + " Found:\n" + _existingWorkCategories);
        }
        // Five columns; filter_title and order_title may be NULL, the two ids may not.
        final HashMap<String, TableInfo.Column> _columnsNewOrdersNotifications = new HashMap<String, TableInfo.Column>(5);
        _columnsNewOrdersNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNewOrdersNotifications.put("filter_id", new TableInfo.Column("filter_id", "INTEGER", true, 0));
        _columnsNewOrdersNotifications.put("filter_title", new TableInfo.Column("filter_title", "TEXT", false, 0));
        _columnsNewOrdersNotifications.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0));
        _columnsNewOrdersNotifications.put("order_title", new TableInfo.Column("order_title", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewOrdersNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewOrdersNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewOrdersNotifications = new TableInfo("new_orders_notifications", _columnsNewOrdersNotifications, _foreignKeysNewOrdersNotifications, _indicesNewOrdersNotifications);
        final TableInfo _existingNewOrdersNotifications = TableInfo.read(_db, "new_orders_notifications");
        if (!_infoNewOrdersNotifications.equals(_existingNewOrdersNotifications)) {
          throw new IllegalStateException("Migration didn't properly handle new_orders_notifications(ru.torvovio.app.room.notifications.order.NewOrderNotificationRecord).\n"
                  + " Expected:\n" + _infoNewOrdersNotifications + "\n"
                  + " Found:\n" + _existingNewOrdersNotifications);
        }
        // min_budget and max_budget are nullable REAL columns, so they accept fractional values
        // and NULL.
        final HashMap<String, TableInfo.Column> _columnsBudgetCategories = new HashMap<String, TableInfo.Column>(8);
        _columnsBudgetCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBudgetCategories.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsBudgetCategories.put("details", new TableInfo.Column("details", "TEXT", true, 0));
        _columnsBudgetCategories.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0));
        _columnsBudgetCategories.put("is_major", new TableInfo.Column("is_major", "INTEGER", true, 0));
        _columnsBudgetCategories.put("cost", new TableInfo.Column("cost", "TEXT", false, 0));
        _columnsBudgetCategories.put("min_budget", new TableInfo.Column("min_budget", "REAL", false, 0));
        _columnsBudgetCategories.put("max_budget", new TableInfo.Column("max_budget", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBudgetCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBudgetCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBudgetCategories = new TableInfo("budget_categories", _columnsBudgetCategories, _foreignKeysBudgetCategories, _indicesBudgetCategories);
        final TableInfo _existingBudgetCategories = TableInfo.read(_db, "budget_categories");
        if (!_infoBudgetCategories.equals(_existingBudgetCategories)) {
          throw new IllegalStateException("Migration didn't properly handle budget_categories(ru.torvovio.app.room.budget.BudgetCategory).\n"
                  + " Expected:\n" + _infoBudgetCategories + "\n"
                  + " Found:\n" + _existingBudgetCategories);
        }
      }
    }, "1c77ab67cc54771c62921361c1cc75d2", "387caeddc88f0076f264ddadc5c8a1b6");
    // A null configuration.name gives an unnamed in-memory database, which is what Room's
    // in-memory builder passes; otherwise it is the database file name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room builder configuration, so the SQLite implementation behind
    // the helper is chosen there, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Room uses this tracker to tell observers which tables changed after a write.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables and no views are declared.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these nine names can be observed; a table added to createAllTables must also be listed
    // here or observers will not be notified of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "offersSent","notifications","educations","filled_offers","threads","addresses","work_categories","new_orders_notifications","budget_categories");
  }

  /**
   * Deletes every row of the nine app tables while keeping the tables themselves, then reclaims
   * file space.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes and VACUUM below can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes share one transaction: if any fails, setTransactionSuccessful is skipped
      // and endTransaction rolls all of them back, so tables are never left partly cleared.
      super.beginTransaction();
      // No foreign keys are declared, so the order of these deletes does not matter.
      _db.execSQL("DELETE FROM `offersSent`");
      _db.execSQL("DELETE FROM `notifications`");
      _db.execSQL("DELETE FROM `educations`");
      _db.execSQL("DELETE FROM `filled_offers`");
      _db.execSQL("DELETE FROM `threads`");
      _db.execSQL("DELETE FROM `addresses`");
      _db.execSQL("DELETE FROM `work_categories`");
      _db.execSQL("DELETE FROM `new_orders_notifications`");
      _db.execSQL("DELETE FROM `budget_categories`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs on failure too, so the transaction is always closed before the file
      // maintenance below.
      super.endTransaction();
      // A full checkpoint copies write-ahead-log pages into the main file; the cursor is closed at
      // once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction; if the caller had an outer transaction open, this
      // call's endTransaction leaves it open and VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * First call builds the DAO and every later call returns that same instance.
   */
  @Override
  public AddressesDao getAddressesDao() {
    // Fast path without locking once the field is set; the volatile read guarantees the object
    // seen here is fully constructed.
    if (_addressesDao != null) {
      return _addressesDao;
    } else {
      // The lock is this database object, shared by all nine getters, so two threads racing on
      // first use wait for each other.
      synchronized(this) {
        // Checked again inside the lock because another thread may have built the DAO between the
        // unlocked check and acquiring the lock; without it two instances could be created.
        if(_addressesDao == null) {
          _addressesDao = new AddressesDao_Impl(this);
        }
        return _addressesDao;
      }
    }
  }

  /**
   * Same lazy, once-only creation as the other getters, using the budget category DAO field.
   */
  @Override
  public BudgetCategoryDao getBudgetCategoryDao() {
    if (_budgetCategoryDao != null) {
      return _budgetCategoryDao;
    } else {
      synchronized(this) {
        if(_budgetCategoryDao == null) {
          _budgetCategoryDao = new BudgetCategoryDao_Impl(this);
        }
        return _budgetCategoryDao;
      }
    }
  }

  /**
   * Builds EducationDao_Impl on first use and returns the cached object afterwards.
   */
  @Override
  public EducationDao getEducationDao() {
    if (_educationDao != null) {
      return _educationDao;
    } else {
      synchronized(this) {
        if(_educationDao == null) {
          _educationDao = new EducationDao_Impl(this);
        }
        return _educationDao;
      }
    }
  }

  /**
   * Same double-checked pattern; the created filled-offer DAO is kept for the lifetime of this
   * database object.
   */
  @Override
  public FilledOfferDao getFilledOfferDao() {
    if (_filledOfferDao != null) {
      return _filledOfferDao;
    } else {
      synchronized(this) {
        if(_filledOfferDao == null) {
          _filledOfferDao = new FilledOfferDao_Impl(this);
        }
        return _filledOfferDao;
      }
    }
  }

  /**
   * Lazily creates the new-order notification record DAO once and then keeps returning it.
   */
  @Override
  public NewOrderNotificationRecordDao getNewOrderNotificationRecordDao() {
    if (_newOrderNotificationRecordDao != null) {
      return _newOrderNotificationRecordDao;
    } else {
      synchronized(this) {
        if(_newOrderNotificationRecordDao == null) {
          _newOrderNotificationRecordDao = new NewOrderNotificationRecordDao_Impl(this);
        }
        return _newOrderNotificationRecordDao;
      }
    }
  }

  /**
   * The notification DAO is built on the first call from any thread and shared from then on.
   */
  @Override
  public NotificationDao getNotificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  /**
   * Builds OffersSentDao_Impl under the shared lock only when the field is still null.
   */
  @Override
  public OffersSentDao getOffersSentDao() {
    if (_offersSentDao != null) {
      return _offersSentDao;
    } else {
      synchronized(this) {
        if(_offersSentDao == null) {
          _offersSentDao = new OffersSentDao_Impl(this);
        }
        return _offersSentDao;
      }
    }
  }

  /**
   * First call creates the threads DAO; all later calls read the cached field without locking.
   */
  @Override
  public ThreadsDao getThreadsDao() {
    if (_threadsDao != null) {
      return _threadsDao;
    } else {
      synchronized(this) {
        if(_threadsDao == null) {
          _threadsDao = new ThreadsDao_Impl(this);
        }
        return _threadsDao;
      }
    }
  }

  /**
   * Last of the nine getters, following the same pattern for the work category DAO.
   */
  @Override
  public WorkCategoryDao getWorkCategoryDao() {
    if (_workCategoryDao != null) {
      return _workCategoryDao;
    } else {
      synchronized(this) {
        if(_workCategoryDao == null) {
          _workCategoryDao = new WorkCategoryDao_Impl(this);
        }
        return _workCategoryDao;
      }
    }
  }
}
