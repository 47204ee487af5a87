/*
 * Stand-in for io.realm (Realm Java), in-memory store: sort direction of RealmQuery.sort.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
