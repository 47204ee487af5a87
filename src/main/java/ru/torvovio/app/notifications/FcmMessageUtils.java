/*
 * Sorts incoming push payloads (JSON strings) into numeric kinds and pulls display data from
 * parsed messages. getType runs up to three key checks, and each check parses the same JSON again.
 * A filter message gets its title from a fixed format string; any other message gets its title
 * from NotificationFactory. Malformed JSON, or JSON that is not an object, throws from the Gson
 * parser because nothing here catches it.
 */
package ru.torvovio.app.notifications;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ru.torvovio.app.notifications.notification.NotificationFactory;
import ru.torvovio.app.notifications.notification.NotificationNotImplementedException;

import timber.log.Timber;

public final class FcmMessageUtils {
    /**
     * Filter keys win over action keys, so {"filters":[],"order":{},"action":"x"} gives 5.
     * {"action":"x"} gives 3, {"action":"x","order_id":1} gives 2, and a payload with no "action"
     * key gives 6.
     */
    public static int getType(@NonNull String json) {
        if (hasFilters(json)) {
            return 5;
        }
        return hasAction(json) ? isSupport(json) ? 3 : 2 : 6;
    }

    public static boolean isSupport(@NonNull String json) {
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
        return jsonObject.has("action") && !jsonObject.has("order_id");
    }

    public static boolean hasAction(@NonNull String json) {
        return new JsonParser().parse(json).getAsJsonObject().has("action");
    }

    public static boolean hasFilters(@NonNull String json) {
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
        return jsonObject.has("filters") && jsonObject.has("order");
    }

    public static String getTitle(@NonNull Context context, @NonNull FcmBaseMessage fcmBaseMessage) {
        if (fcmBaseMessage instanceof FcmFilterMessage) {
            FcmFilterMessage fcmFilterMessage = (FcmFilterMessage) fcmBaseMessage;
            // An empty filter list still gives a title, with empty quotes.
            return String.format("Новый заказ по фильтру \"%s\"", !fcmFilterMessage.getFilters().isEmpty() ? fcmFilterMessage.getFilters().get(0).getTitle() : "");
        }
        try {
            // Any message that is not a filter message is cast to FcmMessage, and null is passed
            // as the second factory argument.
            return new NotificationFactory().getNotification(context, null, (FcmMessage) fcmBaseMessage).getTitle();
        } catch (NotificationNotImplementedException e) {
            Timber.e(e);
            return "";
        }
    }

    @Nullable
    public static Long parseContractorId(@NonNull FcmMessage fcmMessage) {
        String text = fcmMessage.getText();
        // The id is the text between the first "/master/" and the first "/reviews/", so
        // ".../master/42/reviews/" gives 42; a non-numeric segment throws NumberFormatException.
        if (!TextUtils.isEmpty(text) && (text.contains("/master/") && text.contains("/reviews/")))
            return Long.valueOf(text.substring(text.indexOf("/master/") + 8, text.indexOf("/reviews/")));
        else
            return null;
    }
}
