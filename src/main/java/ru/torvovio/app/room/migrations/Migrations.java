/*
 * Holds the Room schema migrations that take the database from version 1 to 7, one step per
 * constant. Room chains the steps whose start and end versions match, so a version-1 database runs
 * all six in order, while a version-5 database runs only the last two. Every step only creates new
 * tables and leaves existing ones untouched. The statements have no IF NOT EXISTS, so running a
 * step against a database that already holds the table throws. After migrating, Room compares the
 * resulting schema with the entity classes, so these column definitions have to stay in line with
 * them.
 */
package ru.torvovio.app.room.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrations {
    public static final Migration FROM_1_TO_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // AUTOINCREMENT stops SQLite from reusing the id of a deleted row, so a new
            // notification never takes an old id; the NOT NULL defaults fill in zero time and an
            // empty message when a value is left out.
            database.execSQL(
                "CREATE TABLE notifications (" +
                " id INTEGER NOT NULL" +
                " PRIMARY KEY AUTOINCREMENT," +
                " receiving_time_millis INTEGER NOT NULL DEFAULT 0," +
                " message TEXT NOT NULL DEFAULT ''" +
                " )"
            );
        }
    };

    public static final Migration FROM_2_TO_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The id has no AUTOINCREMENT, so rows are keyed by whatever id the writer supplies;
            // graduate_year and moderation_status fall back to their defaults when an insert omits
            // them.
            database.execSQL(
                "CREATE TABLE educations (" +
                " id INTEGER NOT NULL PRIMARY KEY," +
                " type_name TEXT," +
                " city TEXT," +
                " occupation TEXT," +
                " university TEXT," +
                " graduate_year INTEGER NOT NULL DEFAULT 1938," +
                " moderation_status INTEGER NOT NULL DEFAULT 0," +
                " moderation_reason TEXT" +
                " )"
            );
        }
    };

    public static final Migration FROM_3_TO_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Both tables of this step are created in one migrate call; if the second statement
            // fails, the version change does not complete and the step is attempted again on the
            // next open.
            database.execSQL(
                "CREATE TABLE filled_offers (" +
                " orderId INTEGER NOT NULL PRIMARY KEY," +
                " minPrice INTEGER," +
                " maxPrice INTEGER," +
                " comingDatesJson TEXT," +
                " additionalInfo TEXT," +
                " lastAccess INTEGER NOT NULL DEFAULT 0," +
                " quickViewNeeded INTEGER NOT NULL DEFAULT 0," +
                " comingAndMeasureNeeded INTEGER NOT NULL DEFAULT 0," +
                " budgetingNeeded INTEGER NOT NULL DEFAULT 0," +
                " budgetingDaysOption INTEGER NOT NULL DEFAULT 0," +
                " prepayForServices INTEGER NOT NULL DEFAULT 0," +
                " prepayForMaterials INTEGER NOT NULL DEFAULT 0," +
                " comingTerms INTEGER NOT NULL DEFAULT 1," +
                " comingPaid INTEGER NOT NULL DEFAULT 0," +
                " comingPrice INTEGER," +
                " workDaysMin INTEGER," +
                " workDaysMax INTEGER," +
                " contactId INTEGER," +
                " balanceId INTEGER" +
                " )"
            );
            // Thread rows are keyed by a text id rather than a number; the flag and counter
            // columns default to 0, so an insert only has to supply the values that differ.
            database.execSQL(
                "CREATE TABLE threads (" +
                " id TEXT NOT NULL PRIMARY KEY," +
                " lastMessageSnippet TEXT," +
                " isRead INTEGER NOT NULL DEFAULT 0," +
                " flagOffer INTEGER NOT NULL DEFAULT 0," +
                " flagSupport INTEGER NOT NULL DEFAULT 0," +
                " flagClosed INTEGER NOT NULL DEFAULT 0," +
                " locked INTEGER NOT NULL DEFAULT 0," +
                " userFlagActive INTEGER NOT NULL DEFAULT 0," +
                " userFlagFavorite INTEGER NOT NULL DEFAULT 0," +
                " userFlagDeleted INTEGER NOT NULL DEFAULT 0," +
                " userName TEXT," +
                " unreadMessagesCount INTEGER NOT NULL DEFAULT 0," +
                " toUser TEXT," +
                " fromUser TEXT," +
                " lastMessageTimestamp INTEGER NOT NULL DEFAULT 0," +
                " orderId INTEGER," +
                " offerId INTEGER," +
                " censorshipStatus INTEGER NOT NULL DEFAULT 0," +
                " requestId TEXT" +
                " )"
            );
        }
    };

    public static final Migration FROM_4_TO_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The primary key is the coordinate pair, so a second address at exactly the same
            // latitude and longitude collides with the first instead of forming a new row.
            database.execSQL(
                "CREATE TABLE addresses (" +
                    " latitude REAL NOT NULL," +
                    " longitude REAL NOT NULL," +
                    " address TEXT NOT NULL," +
                    " locality_name TEXT," +
                    " full_address TEXT NOT NULL," +
                    " PRIMARY KEY (latitude, longitude)" +
                    " )"
            );
        }
    };

    public static final Migration FROM_5_TO_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Each table in this step keys rows by an id supplied by the writer; filter_id and
            // order_id default to 0 when left out.
            database.execSQL(
                    "CREATE TABLE work_categories (" +
                    " id INTEGER NOT NULL PRIMARY KEY," +
                    " title TEXT NOT NULL," +
                    " is_empty INTEGER NOT NULL DEFAULT 0" +
                    " )"
            );
            database.execSQL(
                    "CREATE TABLE new_orders_notifications (" +
                    " id INTEGER NOT NULL PRIMARY KEY," +
                    " filter_id INTEGER NOT NULL DEFAULT 0," +
                    " filter_title TEXT," +
                    " order_id INTEGER NOT NULL DEFAULT 0," +
                    " order_title TEXT" +
                    " )"
            );
        }
    };

    public static final Migration FROM_6_TO_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // min_budget and max_budget are REAL and nullable, so a category may have neither
            // bound, either one, or both.
            database.execSQL(
                    "CREATE TABLE budget_categories (" +
                    " id INTEGER NOT NULL PRIMARY KEY," +
                    " title TEXT NOT NULL," +
                    " details TEXT NOT NULL," +
                    " weight INTEGER NOT NULL DEFAULT 0," +
                    " is_major INTEGER NOT NULL DEFAULT 0," +
                    " cost TEXT," +
                    " min_budget REAL," +
                    " max_budget REAL" +
                    " )"
            );
        }
    };
}
