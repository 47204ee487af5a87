/*
 * Lists map style variants; V_NAV2 is the navigation style.
 */
package com.yandex.mapkit;

public enum StyleType {

    V_MAP2,
    /**
     * Навигационный стиль
     */
    V_NAV2,
    V_MAP3,
    ;

}
