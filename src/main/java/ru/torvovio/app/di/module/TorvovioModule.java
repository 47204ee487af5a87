/*
 * Builds the app-wide singletons around two stores: a Room database and a Realm configuration. The
 * Room database is opened at once and, if the open fails, is rebuilt from a deleted file. The
 * Realm configuration carries a stepwise schema migration and is the state shared here:
 * MessageQueue and TorvovioRealmDb both receive it, so they follow one schema version.
 * TorvovioClient is assembled from the three named OkHttpClients, the Realm database, settings,
 * this module's EventBus and the API. Bindings from SystemServicesModule and ApiModule come in
 * through the include list.
 */
package ru.torvovio.app.di.module;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.room.Room;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.io.File;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.api.TorvovioApi;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.messaging.MessageQueue;
import ru.torvovio.app.messaging.MessageQueueRealm;
import ru.torvovio.app.notifications.Notificator;
import ru.torvovio.app.prefetcher.Prefetcher;
import ru.torvovio.app.regions.RegionsDirectoryV2;
import ru.torvovio.app.room.PersistentRoomDb;
import ru.torvovio.app.room.migrations.Migrations;
import ru.torvovio.app.room.notifications.order.NewOrderNotificationRepository;

import timber.log.Timber;

@Module(includes = {
        SystemServicesModule.class,
        ApiModule.class
})
public class TorvovioModule {
    // не удалять эти константы
    // всегда добавлять новые версии
    public static final int REALM_SCHEMA_VERSION_RELEASE_1_00 = 0;
    // Each constant is one more than the previous, and the migration depends on that: every step
    // moves oldVersion up by exactly one so the next step's check matches.
    public static final int REALM_SCHEMA_VERSION_RELEASE_1_03 = 1;
    public static final int REALM_SCHEMA_VERSION_RELEASE_1_1 = 2;
    public static final int REALM_SCHEMA_VERSION_RELEASE_1_29_a = 3;
    public static final int REALM_SCHEMA_VERSION_RELEASE_1_29_b = 4;
    public static final int REALM_SCHEMA_VERSION_RELEASE_1_45 = 5;    // add ThreadItem.censorshipStatus
    public static final int REALM_SCHEMA_VERSION_RELEASE_1_46 = 6;    // UserItem.contractorId add
    // Version 7 has no migration step of its own; the step keyed on
    // REALM_SCHEMA_VERSION_RELEASE_1_46 is the one that brings a version 6 file up to 7.
    public static final int REALM_SCHEMA_VERSION_RELEASE_1_47 = 7;

    // Always!!! make this the last version
    public static final int REALM_SCHEMA_CURRENT_VERSION = REALM_SCHEMA_VERSION_RELEASE_1_47;

    public TorvovioModule() {
    }

    // The file name here and in persistentRoomDb's recovery path must match, or the delete would
    // miss the real file. The migrations form one chain from schema 1 to 7; Room has no path to
    // follow for an on-disk version outside that chain.
    private PersistentRoomDb getPersistentRoomDb(Context context) {
        return Room.databaseBuilder(context, PersistentRoomDb.class, "torvovio_persistent.db")
                .addMigrations(Migrations.FROM_1_TO_2)
                .addMigrations(Migrations.FROM_2_TO_3)
                .addMigrations(Migrations.FROM_3_TO_4)
                .addMigrations(Migrations.FROM_4_TO_5)
                .addMigrations(Migrations.FROM_5_TO_6)
                .addMigrations(Migrations.FROM_6_TO_7)
                .build();
    }

    @Provides
    @Singleton
    public PersistentRoomDb persistentRoomDb(Context context) {
        PersistentRoomDb persistentDb = getPersistentRoomDb(context);

        // Room defers opening until first use, so without this call an open failure would surface
        // later, in whatever code first touches the database, outside this recovery.
        try {
            // force open database to check for create db errors
            persistentDb.getOpenHelper().getWritableDatabase();
        } catch (IllegalStateException ex) {
            // Recovery path: the broken file is discarded, which drops all data stored in it, then
            // a fresh database is built and opened.
            Timber.e(ex);
            // The helper is closed first so no open connection still points at the file being
            // deleted.
            persistentDb.getOpenHelper().close();
            File file = context.getDatabasePath("torvovio_persistent.db");
            // deleteDatabase also removes SQLite's journal and WAL side files. If it returns
            // false, the first, unopened instance is returned unchanged.
            if (SQLiteDatabase.deleteDatabase(file)) {
                persistentDb = getPersistentRoomDb(context);
                // This second open is outside the try, so a repeated failure propagates out of the
                // provider as an exception.
                persistentDb.getOpenHelper().getWritableDatabase();
            }
        }
        return persistentDb;
    }

    @Provides
    @Singleton
    public EventBus provideEventBus() {
        // This is a separate instance, not EventBus.getDefault(), so only code holding this
        // injected bus sees its events.
        return new EventBus();
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        // serializeNulls writes null fields as explicit JSON nulls; for example, a null name
        // becomes "name": null. The IGNORE_NULLS variant below drops such fields from its output.
        return new GsonBuilder()
                .setPrettyPrinting()
                .serializeNulls()
                .create();
    }

    // Shares the singleton RealmConfiguration with provideTorvovioRealmDb, so both use one schema
    // version and one migration.
    @Provides
    @Singleton
    public MessageQueue provideMessageQueue(RealmConfiguration realmConfiguration) {
        return new MessageQueueRealm(realmConfiguration);
    }

    // Only injection points asking for @Named("IGNORE_NULLS") get this instance; an unqualified
    // Gson resolves to provideGson.
    @Provides @Named("IGNORE_NULLS")
    @Singleton
    public Gson provideNonNullsGson() {
        return new GsonBuilder()
                .setPrettyPrinting()
                .create();
    }

    @Provides
    @Singleton
    public Notificator provideNotificator(Context context,
                                          NewOrderNotificationRepository newOrderNotificationRepository,
                                          Settings settings) {
        // The constructor order differs from the parameter list: settings first, then context,
        // then the repository.
        return new Notificator(settings, context, newOrderNotificationRepository);
    }

    @Provides
    @Singleton
    public Picasso providePicasso(Context context) {
        // Logging and debug indicators are off, so load failures are reported only through the
        // listener, which sends them to Timber.
        return new Picasso.Builder(context)
                .loggingEnabled(false)
                .indicatorsEnabled(false)
                .listener(TorvovioModule::logImageLoadFailure)
                .build();
    }

    // Matches the signature of Picasso.Listener's onImageLoadFailed, which lets the method
    // reference above stand in for a listener.
    static void logImageLoadFailure(Picasso picasso, Uri uri, Exception exception) {
        Timber.e(exception, "picasso failed to load image: %s", uri);
    }

    @Provides
    @Singleton
    public Prefetcher providePrefetcher(@NonNull TorvovioClient torvovioClient) {
        return new Prefetcher(torvovioClient);
    }

    @Provides
    @Singleton
    public RealmConfiguration provideRealmConfiguration() {
        // Realm compares this schema version with the one stored in the file and calls migrate
        // only when the file's version is lower, passing both numbers.
        return new RealmConfiguration.Builder()
                .schemaVersion(REALM_SCHEMA_CURRENT_VERSION)
                .migration(new RealmMigration() {
                    @Override
                    public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {
                        RealmSchema schema = realm.getSchema();

                        Timber.d("@@oldVersion = %s", oldVersion);
                        Timber.d("@@newVersion = %s", newVersion);

                        // The steps are plain ifs, not else-ifs, so one call walks every step from
                        // the stored version upward. Example: a file at version 3 skips the first
                        // three blocks, then gains unreadMessagesCount (3 to 4), locked (4 to 5),
                        // censorshipStatus (5 to 6) and finally contractorId.
                        if (oldVersion == REALM_SCHEMA_VERSION_RELEASE_1_00) {
                            // If FilledOfferItem already exists, the class is left as is, but the
                            // version still advances so later steps run.
                            if (!schema.contains("FilledOfferItem")) {

                                // Boxed types such as Long create nullable fields and primitives
                                // create required ones; orderId is the primary key.
                                RealmObjectSchema offerItem = schema.create("FilledOfferItem")
                                        .addField("lastAccess", long.class)
                                        .addField("orderId", long.class, FieldAttribute.PRIMARY_KEY)
                                        .addField("minPrice", Long.class)
                                        .addField("maxPrice", Long.class)
                                        .addField("comingDatesJson", String.class)
                                        .addField("quickViewNeeded", boolean.class)
                                        .addField("comingAndMeasureNeeded", boolean.class)
                                        .addField("budgetingNeeded", boolean.class)
                                        .addField("budgetingDaysOption", int.class)
                                        .addField("prepayForServices", boolean.class)
                                        .addField("prepayForMaterials", boolean.class)
                                        .addField("comingTerms", long.class)
                                        .addField("comingPaid", boolean.class)
                                        .addField("comingPrice", Long.class)
                                        .addField("workDaysMin", Long.class)
                                        .addField("workDaysMax", Long.class)
                                        .addField("additionalInfo", String.class)
                                        .addField("contactId", Long.class)
                                        .addField("balanceId", Long.class);
                            }
                            oldVersion++;
                        }

                        if (oldVersion == REALM_SCHEMA_VERSION_RELEASE_1_03) {
                            RealmObjectSchema threadItemSchema = schema.get("ThreadItem");
                            threadItemSchema.addField("requestId", String.class);
                            // Makes requestId nullable in case the added field came out required.
                            if (!threadItemSchema.isNullable("requestId")) {
                                threadItemSchema.setNullable("requestId", true);
                            }
                            oldVersion++;
                        }

                        // Kept so the chain moves from 2 to 3; without it, version 2 files would
                        // be stranded, since no later block matches 2.
                        if (oldVersion == REALM_SCHEMA_VERSION_RELEASE_1_1) {
                            // empty migration
                            oldVersion++;
                        }

                        if (oldVersion == REALM_SCHEMA_VERSION_RELEASE_1_29_a) {
                            RealmObjectSchema threadItemSchema = schema.get("ThreadItem");
                            threadItemSchema.addField("unreadMessagesCount", int.class);

                            oldVersion++;
                        }

                        if (oldVersion == REALM_SCHEMA_VERSION_RELEASE_1_29_b) {
                            RealmObjectSchema threadItemSchema = schema.get("ThreadItem");
                            // The hasField checks let this step run against a schema that already
                            // has the field without adding it twice.
                            if (!threadItemSchema.hasField("locked")) {
                                threadItemSchema.addField("locked", boolean.class);
                            }
                            oldVersion++;
                        }

                        if (oldVersion == REALM_SCHEMA_VERSION_RELEASE_1_45) {
                            RealmObjectSchema threadItemSchema = schema.get("ThreadItem");
                            if (!threadItemSchema.hasField("censorshipStatus")) {
                                threadItemSchema.addField("censorshipStatus", int.class);
                            }
                            oldVersion++;
                        }

                        // This is the last step, so it does not increment oldVersion; a step added
                        // after it only runs if this block also gains oldVersion++.
                        if (oldVersion == REALM_SCHEMA_VERSION_RELEASE_1_46) {
                            RealmObjectSchema userItemSchema = schema.get("UserItem");
                            if (!userItemSchema.hasField("contractorId")) {
                                userItemSchema.addField("contractorId", long.class);
                            }
                        }
                    }
                })
                .build();
    }

    @Provides
    @Singleton
    public RegionsDirectoryV2 provideRegionsDirectoryV2(Context context) {
        return new RegionsDirectoryV2(context.getAssets());
    }

    // The three clients differ only by their @Named qualifiers. They reach TorvovioClient in the
    // order main, no-redirect, no-retry.
    @Provides
    @Singleton
    public TorvovioClient provideTorvovioClient(Context context,
                                                  @Named("MAIN") OkHttpClient okHttpClient,
                                                  @Named("MAIN_NO_REDIRECT") OkHttpClient okHttpClientNoRedirect,
                                                  @Named("NO_RETRY") OkHttpClient okHttpClientNoRetry,
                                                  @NonNull TorvovioRealmDb database,
                                                  @NonNull Settings settings,
                                                  @NonNull EventBus eventBus,
                                                  @NonNull TorvovioApi torvovioApi) {
        // The arguments are positional: settings comes before database here, though the parameters
        // list them the other way round, and swapping the three same-typed clients would still
        // compile.
        return new TorvovioClient(context, settings, database, eventBus, okHttpClient, okHttpClientNoRedirect, okHttpClientNoRetry, torvovioApi);
    }

    @Provides
    @Singleton
    public TorvovioRealmDb provideTorvovioRealmDb(RealmConfiguration realmConfiguration) {
        return new TorvovioRealmDb(realmConfiguration);
    }
}
