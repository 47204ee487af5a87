/*
 * An annotation that tells lint which ints are valid moderation status codes.
 */
package ru.torvovio.app.database;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means the annotation only serves compile-time and lint checks and is absent at
 * run time.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef(
        flag = true, value = {
                ModerationStatusCode.STATUS_REJECTED,
                ModerationStatusCode.STATUS_ACCEPTED,
                ModerationStatusCode.STATUS_NOT_FILLED,
                ModerationStatusCode.STATUS_ON_MODERATION,
        }
)
public @interface ModerationStatusCode {
    // The values are not contiguous; 0 is the on-moderation code, and that is also the value
    // ModerationStatus.from gives when "status" is missing.
    int STATUS_REJECTED = -5;
    int STATUS_ACCEPTED = 10;
    int STATUS_NOT_FILLED = -1;
    int STATUS_ON_MODERATION = 0;
}
