/*
 * Stand-in for io.realm (Realm Java), in-memory store: marks a module of model classes, as the app's
 * generated DefaultRealmModule is. The in-memory store takes any model class, so it reads no module.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
    boolean allClasses() default false;
}
