/*
 * Holds one region record that Gson reads from JSON. Each property is bound to its snake_case key
 * by SerializedName.
 */
package ru.torvovio.app.api.regions

import com.google.gson.annotations.SerializedName

/**
 * All properties are var, so a parsed region can be changed in place; only genitiveName may be
 * null.
 */
data class Region(
    @SerializedName("id")
    var id: Long,

    @SerializedName("slug")
    var slug: String,

    @SerializedName("genitive_name")
    var genitiveName: String?,

    @SerializedName("name")
    var name: String,

    @SerializedName("mptt_level")
    var mpttLevel: Int,

    @SerializedName("parent_id")
    var parentId: Long,

    @SerializedName("favorite")
    var favorite: Boolean,

    @SerializedName("priority")
    var priority: Int,

    @SerializedName("special")
    var special: Boolean
)
