/*
 * Source-retained @IntDef: lint checks that ints annotated @Role are one of the six constants, 1
 * to 6, and no annotation remains at runtime.
 */
package ru.torvovio.app.api.profile;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({Role.MANAGER,
        Role.INDIVIDUAL_MASTER,
        Role.FOREMAN,
        Role.ENGINEER,
        Role.DESIGNER_ARCHITECTOR,
        Role.ESTIMATOR
})
public @interface Role {
    int MANAGER = 1;
    int INDIVIDUAL_MASTER = 2;
    int FOREMAN = 3;
    int ENGINEER = 4;
    int DESIGNER_ARCHITECTOR = 5;
    int ESTIMATOR = 6;
}
