/*
 * Stand-in for io.realm (Realm Java): the native Realm core does not load on the host JVM, so the app's
 * Realm models live in an in-memory store (see Realm). Base class of the app's model classes.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
}
