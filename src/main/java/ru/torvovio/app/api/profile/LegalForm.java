/*
 * Source-retained @IntDef: lint restricts ints annotated @LegalForm to 1, 2 or 3, and nothing
 * survives into the runtime.
 */
package ru.torvovio.app.api.profile;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({LegalForm.COMPANY,
        LegalForm.IP,
        LegalForm.INDIVIDUAL
})
public @interface LegalForm {
    int COMPANY = 1;
    int IP = 2;
    int INDIVIDUAL = 3;
}
