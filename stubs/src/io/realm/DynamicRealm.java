/*
 * Stand-in for io.realm (Realm Java), in-memory store: the schema view a RealmMigration works on.
 */
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
