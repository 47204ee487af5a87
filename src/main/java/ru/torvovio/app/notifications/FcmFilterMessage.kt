/*
 * Holds a filter push payload that Gson fills from the JSON keys named in @SerializedName: a
 * caption, text, target screen, a list of filters and an optional order. The class is
 * Serializable, so it can be stored or passed as a whole.
 */
package ru.torvovio.app.notifications

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ru.torvovio.app.utils.Textifator

class FcmFilterMessage() : FcmBaseMessage, Serializable{

    //общие
    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("target_screen")
    var targetScreen: TargetScreen? = null

    @SerializedName("caption")
    var caption: String? = null

    @SerializedName("text")
    var text: String? = null
        get() = Textifator.textifyAndRemoveBreaks(field)

    override var id: Long = 0

    @SerializedName("filters")
    var filters: List<Filter> = emptyList()



    inner class Order : Serializable {

        @SerializedName("id")
        var id: Long = 0

        @SerializedName("title")
        var title: String? = null
    }

    inner class Filter : Serializable {

        @SerializedName("id")
        var id: Long = 0

        @SerializedName("title")
        var title: String? = null

    }

    @SerializedName("order")
    var order: Order? = null

}
