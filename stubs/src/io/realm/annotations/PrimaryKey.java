/*
 * Stand-in for io.realm (Realm Java), in-memory store: marks the primary key field of a model class
 * (kept at run time: the store reads it to key its tables).
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
