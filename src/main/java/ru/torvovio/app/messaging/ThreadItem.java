/*
 * Defines a Realm-stored message thread record and builds it from a server JSON thread object
 * through the static from factory. from reads the required keys is_read, id,
 * last_message_timestamp, flags and from_user, and fills the rest from optional keys with
 * defaults. It turns string flag arrays into separate boolean fields and parses nested user
 * objects with UserItem.from. Equality and hashing use only id, locked and orderId, so two items
 * differing in any other field still compare equal.
 */
package ru.torvovio.app.messaging;

import androidx.annotation.Nullable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.UserItem;
import ru.torvovio.app.utils.date.SystemDateParser;

@Deprecated
public class ThreadItem extends RealmObject {

    /**
     * Realm primary key; from fills it with getString, so a thread object without "id" makes from
     * throw JSONException instead of storing a null key.
     */
    @PrimaryKey
    @Required
    private String id;

    private String lastMessageSnippet;

    private boolean isRead;

    private boolean flagOffer;

    private boolean flagSupport;

    private boolean flagClosed;

    /**
     * Has no setter: only from assigns it, taking "is_locked" or false when that key is absent.
     */
    private boolean locked;

    private boolean userFlagActive;

    private boolean userFlagFavorite;

    private boolean userFlagDeleted;

    /**
     * Copied from the "name" of from_user, separately from the fromUser object built later.
     */
    private String userName;

    private int unreadMessagesCount;

    @Nullable
    private UserItem toUser;

    private UserItem fromUser;

    @Nullable
    private Date lastMessageTimestamp;

    /**
     * Holds Long.MIN_VALUE when from finds no "order_id", but 0 on an item made with the no-arg
     * constructor.
     */
    private long orderId;

    /**
     * Same rule as orderId: Long.MIN_VALUE for a missing "offer_id" in from, 0 otherwise.
     */
    private long offerId;

    /**
     * Compared with CensuredStatus.CENSORED by isCensored; from keeps UNCENSORED when
     * "censorship_status" is absent.
     */
    private int censorshipStatus;

    @Nullable
    private String requestId;


    /**
     * Throws JSONException when a required key is missing or has the wrong type; every other key
     * falls back to a default, so a minimal object needs only is_read, id, last_message_timestamp,
     * flags and from_user with a name.
     */
    public static ThreadItem from(JSONObject threadObject) throws JSONException {
        ThreadItem threadItem = new ThreadItem();
        threadItem.setRead(threadObject.getBoolean("is_read"));
        threadItem.setId(threadObject.getString("id"));
        threadItem.setLastMessageSnippet(threadObject.optString("last_message_snippet"));

        // The key must be present, since getString throws otherwise; the pattern carries no zone,
        // and whatever parseOrNull returns is stored, which the nullable field allows.
        threadItem.setLastMessageTimestamp(new SystemDateParser("yyyy-MM-dd'T'HH:mm:ss").parseOrNull(threadObject.getString("last_message_timestamp")));

        threadItem.setRead(threadObject.getBoolean("is_read"));
        threadItem.locked = threadObject.optBoolean("is_locked", false);
        
        threadItem.setCensorshipStatus(threadObject.optInt("censorship_status", CensuredStatus.UNCENSORED));

        // Unknown flag strings are ignored and flags are only ever set to true, so for ["offer",
        // "closed"] flagOffer and flagClosed become true while flagSupport keeps its default
        // false; repeating a flag changes nothing.
        JSONArray flags = threadObject.getJSONArray("flags");
        for (int j = 0; j < flags.length(); ++j) {
            final String flagEnabled = flags.getString(j);

            if ("offer".equals(flagEnabled))
                threadItem.setFlagOffer(true);
            if ("support".equals(flagEnabled))
                threadItem.setFlagSupport(true);
            if ("closed".equals(flagEnabled))
                threadItem.setFlagClosed(true);
        }

        // Unlike flags, user_flags may be missing, in which case all three user flags stay false.
        flags = threadObject.optJSONArray("user_flags");
        if (flags != null) {
            for (int j = 0; j < flags.length(); ++j) {
                final String flagEnabled = flags.getString(j);

                if ("active".equals(flagEnabled))
                    threadItem.setUserFlagActive(true);
                if ("favorite".equals(flagEnabled))
                    threadItem.setUserFlagFavorite(true);
                if ("deleted".equals(flagEnabled))
                    threadItem.setUserFlagDeleted(true);
            }
        }

        // Required: a thread without from_user fails here before any user is parsed.
        JSONObject fromUser = threadObject.getJSONObject("from_user");
        threadItem.setUserName(fromUser.getString("name"));

        // to_user is optional; without it toUser stays null, which is why getToUser may return
        // null.
        JSONObject toUserObject = threadObject.optJSONObject("to_user");
        if (toUserObject != null) {
            UserItem toUser = UserItem.from(toUserObject);
            threadItem.setToUser(toUser);
        }

        // from_user is read a second time here to build the full user record.
        UserItem fromUserItem = UserItem.from(threadObject.getJSONObject("from_user"));
        threadItem.setFromUser(fromUserItem);

        long offerId = threadObject.optLong("offer_id", Long.MIN_VALUE);
        threadItem.setOfferId(offerId);
        long orderId = threadObject.optLong("order_id", Long.MIN_VALUE);
        threadItem.setOrderId(orderId);

        // The result of optString is stored whether or not "request_id" is present.
        threadItem.setRequestId(threadObject.optString ("request_id"));
        // A missing count reads as zero unread messages.
        threadItem.setUnreadMessagesCount(threadObject.optInt("unread_messages_count", 0));

        return threadItem;
    }

    /**
     * Realm needs this public no-arg constructor; it sets the default censorship status that from
     * may then overwrite.
     */
    public ThreadItem() {
        setCensorshipStatus(CensuredStatus.UNCENSORED);
    }

    /**
     * Compares only locked, orderId and id, in that order, treating two null ids as equal;
     * snippet, flags, users and counts are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ThreadItem that = (ThreadItem) o;

        if (this.isLocked() != that.isLocked()) return false;
        if (this.getOrderId() != that.getOrderId()) return false;
        return this.getId() != null ? this.getId().equals(that.getId()) : that.getId() == null;
    }

    /**
     * Mixes the same three fields as equals, so equal items always hash alike; orderId is folded
     * from 64 to 32 bits by xoring its high and low halves.
     */
    @Override
    public int hashCode() {
        int result = this.getId() != null ? this.getId().hashCode() : 0;
        result = 31 * result + (this.isLocked() ? 1 : 0);
        result = 31 * result + (int) (this.getOrderId() ^ (this.getOrderId() >>> 32));
        return result;
    }

    public int getCensorshipStatus() {
        return censorshipStatus;
    }

    public void setCensorshipStatus(int censorshipStatus) {
        this.censorshipStatus = censorshipStatus;
    }

    /**
     * True only for exactly CensuredStatus.CENSORED; every other status value counts as not
     * censored.
     */
    public boolean isCensored() {
        return this.censorshipStatus == CensuredStatus.CENSORED;
    }

    public void setFromUser(UserItem fromUser) {
        this.fromUser = fromUser;
    }

    public UserItem getFromUser() {
        return fromUser;
    }

    public void setToUser(@Nullable UserItem toUser) {
        this.toUser = toUser;
    }

    /**
     * Returns null when the JSON carried no to_user object.
     */
    public UserItem getToUser() {
        return toUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastMessageSnippet() {
        return lastMessageSnippet;
    }

    public void setLastMessageSnippet(String lastMessageSnippet) {
        this.lastMessageSnippet = lastMessageSnippet;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isFlagOffer() {
        return flagOffer;
    }

    public void setFlagOffer(boolean flagOffer) {
        this.flagOffer = flagOffer;
    }

    public boolean isFlagSupport() {
        return flagSupport;
    }

    public void setFlagSupport(boolean flagSupport) {
        this.flagSupport = flagSupport;
    }

    public boolean isFlagClosed() {
        return flagClosed;
    }

    public void setFlagClosed(boolean flagClosed) {
        this.flagClosed = flagClosed;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isUserFlagActive() {
        return userFlagActive;
    }

    public void setUserFlagActive(boolean userFlagActive) {
        this.userFlagActive = userFlagActive;
    }

    public boolean isUserFlagFavorite() {
        return userFlagFavorite;
    }

    public void setUserFlagFavorite(boolean userFlagFavorite) {
        this.userFlagFavorite = userFlagFavorite;
    }

    public boolean isUserFlagDeleted() {
        return userFlagDeleted;
    }

    public void setUserFlagDeleted(boolean userFlagDeleted) {
        this.userFlagDeleted = userFlagDeleted;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    public void setUnreadMessagesCount(int unreadMessagesCount) {
        this.unreadMessagesCount = unreadMessagesCount;
    }

    public void setLastMessageTimestamp(@Nullable Date lastMessageTimestamp) {
        this.lastMessageTimestamp = lastMessageTimestamp;
    }

    public Date getLastMessageTimestamp() {
        return lastMessageTimestamp;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getOfferId() {
        return offerId;
    }

    public void setOfferId(long offerId) {
        this.offerId = offerId;
    }

    @Nullable
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(@Nullable String requestId) {
        this.requestId = requestId;
    }

    /**
     * Nested users print through their own toString, and censorshipStatus is printed inside quotes
     * although it is an int.
     */
    @Override
    public String toString() {
        return "ThreadItem{" +
                "id='" + id + '\'' +
                ", lastMessageSnippet='" + lastMessageSnippet + '\'' +
                ", isRead=" + isRead +
                ", flagOffer=" + flagOffer +
                ", flagSupport=" + flagSupport +
                ", flagClosed=" + flagClosed +
                ", locked=" + locked +
                ", userFlagActive=" + userFlagActive +
                ", userFlagFavorite=" + userFlagFavorite +
                ", userFlagDeleted=" + userFlagDeleted +
                ", userName='" + userName + '\'' +
                ", unreadMessagesCount=" + unreadMessagesCount +
                ", toUser=" + toUser +
                ", fromUser=" + fromUser +
                ", lastMessageTimestamp=" + lastMessageTimestamp +
                ", orderId=" + orderId +
                ", offerId=" + offerId +
                ", censorshipStatus='" + censorshipStatus + '\'' +
                ", requestId='" + requestId + '\'' +
                '}';
    }

}
