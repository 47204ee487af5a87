/*
 * Holds int constants, kept only in source, for an uncensored or censored status.
 */
package ru.torvovio.app.messaging;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CensuredStatus {

    int UNCENSORED = 0;
    int CENSORED = 1;
}
