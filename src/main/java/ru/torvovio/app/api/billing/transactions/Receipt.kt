/*
 * Gson-read, Java-serializable receipt holding an id and a list of field/value pairs, exposed only
 * through getters.
 */
package ru.torvovio.app.api.billing.transactions

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Receipt : Serializable {

    @SerializedName("fields")
    private var fields: MutableList<Field?>? = null

    @SerializedName("uuid")
    private var uuid: String? = null

    fun getFields(): MutableList<Field?>? {
        return fields
    }

    fun getUuid(): String? {
        return uuid
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing Receipt; both fields stay
     * null unless deserialization sets them.
     */
    inner class Field {
        @SerializedName("field")
        private var field: String? = null

        @SerializedName("value")
        private var value: String? = null

        fun getField(): String? {
            return field
        }

        fun getValue(): String? {
            return value
        }
    }
}
