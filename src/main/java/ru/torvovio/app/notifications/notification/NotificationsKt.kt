/*
 * Defines the string keys and action names used to tell notification kinds apart, plus a set of
 * further action names. As const vals, the single names are inlined at compile time, while
 * ACTION_SYSTEM_PUSH_TYPES is an ordinary object built once.
 */
@file:JvmName("NotificationsKt")

package ru.torvovio.app.notifications.notification

const val NOTIFICATION_FCM_MESSAGE = "NOTIFICATION_FCM_MESSAGE"
const val NOTIFICATION_UUID = "NOTIFICATION_UUID"
const val ACTION_EMPTY = ""
const val ACTION_REVIEW_ADDED = "review_added"
const val ACTION_OFFERS_FROZEN = "offers_frozen"
const val ACTION_TEXT_RECEIVED = "text_received"
const val ACTION_ORDERS_INVITE = "orders_invite"
const val ACTION_ORDERS_NEW_OFFERS = "orders_new_offers"
const val ACTION_VOICE_LEAD_REFUNDED = "voice_lead_refunded"
const val ACTION_CONTACT_SHOWN = "contact_shown"
const val ACTION_ORDER_CONFIRMED = "order_confirmed"
const val ACTION_ORDER_REJECTED = "order_rejected"
const val ACTION_CALLING_BACK_INFORMATION_FOR_CONTRACTOR = "calling_back_information_for_contractor"
/**
 * Groups eight action names in one Set, so code can match all of them with a single contains check
 * instead of one comparison per name.
 */
val ACTION_SYSTEM_PUSH_TYPES: Set<String> = setOf(
    "review_set_meeting_date",
    "review_postponed_meeting",
    "review_postponed_work_start",
    "review_customer_set_meeting_date",
    "review_customer_canceled_meeting",
    "review_customer_postponed_meeting",
    "review_customer_canceled_work_start",
    "review_customer_postponed_work_start",
)
