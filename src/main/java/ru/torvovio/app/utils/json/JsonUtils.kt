/*
 * Builds push-notification message objects, either from a target screen or from a raw FCM data
 * map. A filter message is chosen when the map has both the filters and order keys, and a plain
 * message otherwise. Nested JSON values are parsed with Gson.
 */
@file:JvmName("JsonUtils")

package ru.torvovio.app.utils.json

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import ru.torvovio.app.notifications.FcmBaseMessage
import ru.torvovio.app.notifications.FcmFilterMessage
import ru.torvovio.app.notifications.FcmMessage
import ru.torvovio.app.notifications.TargetScreen

inline fun fcmMessageOf(target: TargetScreen?): FcmBaseMessage =
    FcmMessage().apply {
        targetScreen = target ?: TargetScreen.DEFAULT
    }

/**
 * Compares enum names after uppercasing the input, falling back to DEFAULT for unknown values; for
 * example, null fails the any check and returns DEFAULT.
 */
@Suppress("KotlinConstantConditions")
inline fun optTargetScreen(value: String?): TargetScreen =
    if (TargetScreen.values().any { it.name == value?.uppercase() })
        TargetScreen.valueOf(value?.uppercase()!!)
    else
        TargetScreen.DEFAULT

inline fun fcmMessageOf(data: Map<String, String>): FcmBaseMessage {
    val gson = GsonBuilder()
        .serializeNulls()
        .create()

    // A filter message needs both keys, so a map holding only filters still becomes a plain
    // FcmMessage.
    return if (!data.containsKey("filters") || !data.containsKey("order"))
        FcmMessage().apply {
            targetScreen = TargetScreen.from(data["target_screen"])
            action = data["action"]
            caption = data["caption"]
            text = data["text"]
            uuid = data["uuid"]
            eventLabels = data["event_labels"]
            threadId = data["thread_id"]
            // toLong and the Gson calls throw on malformed values, so one bad field fails the
            // whole conversion.
            orderId = data["order_id"]?.toLong()
            offerId = data["offer_id"]?.toLong()
            // toBoolean is true only for "true", ignoring case; any other value or a missing key
            // gives false.
            resumeAvailable = data["resume_available"]?.toBoolean() ?: false
            billId = data["bill_id"]?.toLong()
            fromUser = data["from_user"]?.let { json ->
                gson.fromJson(json, FcmMessage.FromUser::class.java)
            }
        } else FcmFilterMessage().apply {
            uuid = data["uuid"]
            caption = data["caption"]
            text = data["text"]
            targetScreen = TargetScreen.from(data["target_screen"])

            order = data["order"]?.let { json ->
                gson.fromJson(json, FcmFilterMessage.Order::class.java)
            }

            filters = data["filters"]?.let { json ->
                val type = object : TypeToken<List<FcmFilterMessage.Filter>>() {}.type
                gson.fromJson<Any>(json, type) as List<FcmFilterMessage.Filter>
            } ?: emptyList()
        }
}
