/*
 * Restricts strings marked with it to the three replace-mode constants listed below. The check
 * happens in tooling at build time, since the annotation is kept only in source and is not
 * enforced at runtime.
 */
package ru.torvovio.app.profile;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({ContactReplaceMode.REPLACE_PRIMARY, ContactReplaceMode.REPLACE_PRIMARY_DELAYED,
        ContactReplaceMode.DONT_REPLACE_PRIMARY})
public @interface ContactReplaceMode {
    String REPLACE_PRIMARY_DELAYED = "replace_primary_delayed";
    String REPLACE_PRIMARY = "replace_primary";
    String DONT_REPLACE_PRIMARY = "dont_replace";
}
