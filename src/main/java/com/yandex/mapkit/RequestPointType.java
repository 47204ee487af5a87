package com.yandex.mapkit;

/**
 * Route request point kind: a stop or a pass-through point.
 */
public enum RequestPointType {

    /**
     * Начальная/путевая точка маршрута
     */
    WAYPOINT,
    /**
     * Промежуточная точка, через которую проходит маршрут
     */
    VIAPOINT,
    ;

}
