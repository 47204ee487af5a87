/*
 * Serializable place record; fullAddress puts the description first, then a comma, then the name.
 */
package ru.torvovio.app.utils.geo

import java.io.Serializable

class YaGeoObject(val name: String, val localityName: String, val description: String) : Serializable {

    val fullAddress: String
        get() = "$description, $name"

}
