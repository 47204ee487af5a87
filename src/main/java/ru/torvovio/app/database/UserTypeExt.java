/*
 * MASTER and COMPANY count as contractors. MANAGER, CUSTOMER and any other int return false
 * through the default branch.
 */
package ru.torvovio.app.database;

public class UserTypeExt {
    public static boolean isContractor(@UserType int type) {
        switch (type) {
            case UserType.MASTER:
            case UserType.COMPANY:
                return true;

            default:
                return false;
        }
    }
}
