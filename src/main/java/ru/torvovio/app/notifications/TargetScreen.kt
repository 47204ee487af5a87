/*
 * Lists the screens a push notification can open. Each constant carries its wire string twice: in
 * @SerializedName, which Gson uses when reading a target_screen field, and in value, for code that
 * matches strings directly. Keeping the two equal makes both paths agree. from hands string lookup
 * to optTargetScreen.
 */
package ru.torvovio.app.notifications

import com.google.gson.annotations.SerializedName
import ru.torvovio.app.utils.json.optTargetScreen

enum class TargetScreen(val value: String) {

    /**
     * When Gson reads a string that matches none of these names, the field is set to null rather
     * than to a constant.
     */
    @SerializedName("default")
    DEFAULT("default"),

    @SerializedName("message_thread")
    MESSAGE_THREAD("message_thread"),

    @SerializedName("support_thread")
    SUPPORT_THREAD("support_thread"),

    @SerializedName("transactions")
    TRANSACTIONS("transactions"),

    @SerializedName("payment")
    PAYMENT("payment"),

    @SerializedName("payment_resume")
    PAYMENT_RESUME("payment_resume"),

    //заказ для исполнителя
    @SerializedName("order_for_master")
    ORDER_FOR_MASTER("order_for_master"),

    //заказ для заказчика
    @SerializedName("order_for_customer")
    ORDER_FOR_CUSTOMER("order_for_customer"),

    //создал новый заказ
    @SerializedName("order_new")
    ORDER_NEW("order_new"),

    @SerializedName("master_profile")
    MASTER_PROFILE("master_profile"),

    @SerializedName("profile_edit")
    PROFILE_EDIT("profile_edit"),

    @SerializedName("profile_services")
    PROFILE_SERVICES("profile_services"),

    @SerializedName("profile_education")
    PROFILE_EDUCATION("profile_education"),

    @SerializedName("profile_portfolio")
    PROFILE_PORTFOLIO("profile_portfolio"),

    @SerializedName("profile_certificates")
    PROFILE_CERTIFICATES("profile_certificates"),

    @SerializedName("contractor_card")
    CONTRACTOR_CARD("contractor_card"),

    @SerializedName("subscription_payment")
    SUBSCRIPTION_PAYMENT ("subscription_payment"),

    @SerializedName("order_by_filter")
    ORDER_BY_FILTER ("order_by_filter"),

    @SerializedName("orders_my")
    ORDERS_MY ("orders_my");

    companion object {
        /**
         * Accepts null; what null or an unmatched string returns is decided by optTargetScreen.
         */
        fun from(value: String?) = optTargetScreen(value)
    }
}
