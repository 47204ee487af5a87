/*
 * Defines a Realm-stored message record and builds it from a server JSON object. from() reads the
 * nested payload first and falls back to top-level keys for the id, the sender and the timestamp.
 * It then turns the timestamp string into epoch milliseconds through one shared parser. The
 * incoming flag is never read from JSON, so the caller must set it.
 */
package ru.torvovio.app.messaging;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.utils.date.SystemDateParser;

import timber.log.Timber;

public class MessageItem extends RealmObject {

    /**
     * Sentinel that stays in fromUserId when neither the payload nor the outer object has a usable
     * from_user_id.
     */
    public static final long FROM_USER_ID_NOT_FOUND = Long.MIN_VALUE;

    private static final String TAG = "MessageItem";

    /**
     * The pattern ends in a zone field, so from() appends "Z" to the raw timestamp before parsing.
     */
    private static final SystemDateParser TIMESTAMP_PARSER = new SystemDateParser("yyyy-MM-dd'T'HH:mm:ssz");

    @PrimaryKey
    @Required
    private String id;
    private String threadId;
    private String text;
    private long timestamp;
    private long fromUserId;
    private boolean incoming;

    /**
     * Throws JSONException when the payload or its text is missing, or when the payload has no id
     * and the outer object has none either.
     */
    public static MessageItem from(JSONObject messageJson) throws JSONException {
        MessageItem messageItem = new MessageItem();

        messageItem.setThreadId(messageJson.optString("thread_id"));
        JSONObject payloadJson = messageJson.getJSONObject("payload");
        // A null default makes an absent key come back as null. TextUtils.isEmpty treats null and
        // "" alike, so an empty payload id also falls back to the outer id.
        String payloadId = payloadJson.optString("id", null);
        if (TextUtils.isEmpty(payloadId)) {
            messageItem.setId(messageJson.getString("id"));
        } else {
            messageItem.setId(payloadId);
        }
        messageItem.setText(payloadJson.getString("text"));
        // The payload sender wins. The outer from_user_id is tried only when optLong gave the
        // sentinel, meaning the key was absent or not numeric.
        messageItem.setFromUserId(payloadJson.optLong("from_user_id", FROM_USER_ID_NOT_FOUND));
        if (messageItem.getFromUserId() == FROM_USER_ID_NOT_FOUND) {
            messageItem.setFromUserId(messageJson.optLong("from_user_id", FROM_USER_ID_NOT_FOUND));
        }
        // optString without a default returns "" for a missing key, which triggers the fallback to
        // the outer timestamp.
        String payloadTimestamp = payloadJson.optString("timestamp");
        if (TextUtils.isEmpty(payloadTimestamp)) {
            payloadTimestamp = messageJson.optString("timestamp");
        }
        // The suffix fills the zone field that the parser pattern ends with.
        payloadTimestamp = payloadTimestamp + "Z";
        try {
            Date transformedDate = TIMESTAMP_PARSER.parse(payloadTimestamp);
            messageItem.setTimestamp(transformedDate.getTime());
        } catch (ParseException e) {
            Timber.e("parsing timestamp from message item failed");
        }
        return messageItem;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getThreadId() {
        return threadId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "MessageItem{" +
                "id='" + id + '\'' +
                ", threadId='" + threadId + '\'' +
                ", text='" + text + '\'' +
                ", timestamp=" + timestamp +
                ", fromUserId=" + fromUserId +
                ", incoming=" + incoming +
                '}';
    }
}
