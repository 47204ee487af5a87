/*
 * Lists the int constants allowed wherever @PollStatus annotates a field, parameter or local. It
 * uses source retention, so lint can flag other values at no runtime cost.
 */
package ru.torvovio.app.superleads;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@IntDef({
        PollStatus.NONE,
        PollStatus.INITIAL,
        PollStatus.PUTTING, PollStatus.PUTTING_COMPLETE, PollStatus.PUTTING_FAILED,
        PollStatus.GETTING, PollStatus.GETTING_FAILED, PollStatus.GETTING_COMPLETE})
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
@Retention(RetentionPolicy.SOURCE)
public @interface PollStatus {
    int NONE = 0;
    // The values do not follow declaration order (PUTTING_FAILED 400 lies between GETTING 300 and
    // GETTING_FAILED 500), so compare them only for equality.
    int INITIAL = 100;
    int PUTTING = 200;
    int PUTTING_COMPLETE = 600;
    int PUTTING_FAILED = 400;
    int GETTING = 300;
    int GETTING_FAILED = 500;
    int GETTING_COMPLETE = 700;
}
