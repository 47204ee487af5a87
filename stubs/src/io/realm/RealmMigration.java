/*
 * Stand-in for io.realm (Realm Java), in-memory store: the app's schema migration. The in-memory store
 * starts empty in every process, so there is never an older schema version to migrate from.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
