/*
 * Source-only IntDef with four user type codes, 0 to 3, so lint can check ints marked @UserType
 * against these values.
 */
package ru.torvovio.app.database;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        UserType.MANAGER,
        UserType.CUSTOMER,
        UserType.MASTER,
        UserType.COMPANY
})
public @interface UserType {
    int MANAGER = 0;
    int CUSTOMER = 1;
    int MASTER = 2;
    int COMPANY = 3;
}
