/*
 * Stand-in for io.realm (Realm Java): the native Realm core does not load on the host JVM, so the app's
 * Realm models live in an in-memory store (see Realm). This is the marker interface of a model class.
 */
package io.realm;

public interface RealmModel {
}
