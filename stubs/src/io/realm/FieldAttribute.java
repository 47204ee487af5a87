/*
 * Stand-in for io.realm (Realm Java), in-memory store: attributes of a field added by a migration.
 */
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
