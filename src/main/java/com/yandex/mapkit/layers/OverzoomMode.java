/*
 * Three overzoom settings: disabled, enabled, or enabled with prefetch.
 */
package com.yandex.mapkit.layers;

public enum OverzoomMode {
    
    DISABLED,
    
    ENABLED,
    WITH_PREFETCH;
}
