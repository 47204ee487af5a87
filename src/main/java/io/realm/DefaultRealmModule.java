/*
 * Empty class whose annotation alone defines a Realm schema module.
 */
package io.realm;

import io.realm.annotations.RealmModule;

/**
 * allClasses = true puts every model class into this module.
 */
@RealmModule(allClasses = true)
public class DefaultRealmModule {
}
