/*
 * Models a push notification payload that Gson builds from JSON, holding shared fields,
 * support-thread fields and billing or offer fields. isSupport decides the kind of message from
 * orderId alone. The of factory builds one locally from a target screen plus optional order and
 * thread ids.
 */
package ru.torvovio.app.notifications

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ru.torvovio.app.utils.Textifator

class FcmMessage() : FcmBaseMessage, Serializable{

    //общие
    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("text")
    var text: String? = null
        get() = field?.let { Textifator.textifyAndRemoveBreaks(it) }

    @SerializedName("caption")
    var caption: String? = null

    @SerializedName("target_screen")
    var targetScreen: TargetScreen? = null

    override var id: Long = 0

    //support
    @SerializedName("thread_id")
    var threadId: String? = null

    @SerializedName("from_user")
    var fromUser: FromUser? = null

    @SerializedName("order_id")
    var orderId: Long? = null

    /**
     * Any message without order_id counts as support, whatever its target screen.
     */
    fun isSupport() = orderId == null

    //other
    @SerializedName("bill_id")
    var billId: Long? = null

    @SerializedName("action")
    var action: String? = null

    @SerializedName("offer_id")
    var offerId: Long? = null

    /**
     * Stays false when the key is missing, because the no-arg constructor sets the default before
     * Gson fills fields.
     */
    @SerializedName("resume_available")
    var resumeAvailable: Boolean = false



    @SerializedName("event_labels")
    var eventLabels: String? = null

    inner class FromUser : Serializable {
        var id: Long? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("picture_url")
        var pictureUrl: String? = null

        var type: Int? = null
    }

    companion object {
        /**
         * Only the three given fields are set; everything else keeps its default, so id is 0 and
         * text is null.
         */
        fun of(targetScreen: TargetScreen, orderId: Long? = null, threadId: String? = null): FcmMessage {
            val fcmMessage = FcmMessage()
            fcmMessage.targetScreen = targetScreen
            fcmMessage.orderId = orderId
            fcmMessage.threadId = threadId
            return fcmMessage
        }
    }
}
