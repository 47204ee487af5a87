/*
 * Holds one message thread as a Room row in the threads table, keyed by its id string. The static
 * from method builds an instance from a server JSON object. It reads required keys with get calls,
 * which throw JSONException, and optional keys with opt calls, which supply defaults. The flags
 * and user_flags arrays become separate boolean fields, so DAO queries can filter and sort on them
 * as columns. Equality and hashing use only id, locked and orderId, so two instances whose
 * snippets or counts differ still compare equal.
 */
package ru.torvovio.app.room.messaging.threads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.messaging.CensuredStatus;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.date.SystemDateParser;

@Entity(tableName = "threads")
public class ThreadItemNew
{
    /**
     * Primary key: an insert with the REPLACE strategy overwrites any existing row that has the
     * same id.
     */
    @NonNull
    @PrimaryKey
    private String  id;

    private String  lastMessageSnippet;
    private boolean isRead;

    /**
     * Set from entries of the flags array; ThreadsDao filters and orders on these columns, where
     * Room stores each boolean as 0 or 1.
     */
    private boolean flagOffer;
    private boolean flagSupport;
    private boolean flagClosed;

    private boolean locked;

    /**
     * Set from the optional user_flags array; getOfferActiveThreads keeps only rows with active
     * set and deleted clear.
     */
    private boolean userFlagActive;
    private boolean userFlagFavorite;
    private boolean userFlagDeleted;

    /**
     * from copies this from the from_user object's name, not from to_user.
     */
    private String  userName;
    private int     unreadMessagesCount;

    /**
     * Left null by from when the JSON has no to_user object.
     */
    @Nullable
    private UserItemNew toUser;
    private UserItemNew fromUser;

    @NonNull
    private Date    lastMessageTimestamp;

    @Nullable
    private Long    orderId;
    @Nullable
    private Long    offerId;

    /**
     * from stores an empty string here, never null, when request_id is absent.
     */
    @Nullable
    private String  requestId;

    private int     censorshipStatus        = 0; // 1 - censored

    /**
     * Throws JSONException when is_read, id, last_message_timestamp, flags or from_user is missing
     * or cannot be read as the needed type. It also throws when last_message_timestamp is empty
     * and timestamp is missing.
     */
    public static ThreadItemNew from(final JSONObject jsonData) throws JSONException
    {
        final ThreadItemNew newItem = new ThreadItemNew();
        newItem.isRead = jsonData.getBoolean("is_read");
        newItem.id = jsonData.getString("id");
        newItem.lastMessageSnippet = jsonData.optString("last_message_snippet");
        // The pattern has no zone or fraction part; the current time is passed to parseOrDef as
        // its default.
        SystemDateParser dateParser = new SystemDateParser("yyyy-MM-dd'T'HH:mm:ss");
        String strLastMsgTimestamp = jsonData.getString("last_message_timestamp");
        // An empty last_message_timestamp, as judged by StringUtils.isEmptyString, makes the
        // parser use the timestamp key instead.
        strLastMsgTimestamp = StringUtils.isEmptyString(strLastMsgTimestamp)? jsonData.getString("timestamp"): strLastMsgTimestamp;
        newItem.lastMessageTimestamp = dateParser.parseOrDef(strLastMsgTimestamp, new Date());

        newItem.isRead = jsonData.getBoolean("is_read");

        newItem.locked = jsonData.optBoolean("is_locked", false);

        // A missing censorship_status leaves 0; isCensored compares the stored value against
        // CensuredStatus.CENSORED.
        newItem.censorshipStatus = jsonData.optInt("censorship_status", 0);

        // flags is required. Entries other than offer, support and closed are ignored, and fields
        // not named stay false; for example, ["offer","closed"] sets flagOffer and flagClosed and
        // leaves flagSupport false.
        JSONArray jsonFlags = jsonData.getJSONArray("flags");
        for (int flagsIdx=0; flagsIdx<jsonFlags.length(); ++flagsIdx)
        {
            String flag = jsonFlags.getString(flagsIdx);
            if ("offer".equals(flag))
            {
                newItem.flagOffer = true;
            }
            if ("support".equals(flag))
            {
                newItem.flagSupport = true;
            }
            if ("closed".equals(flag))
            {
                newItem.flagClosed = true;
            }
        }

        // Unlike flags, user_flags may be absent, in which case all three user flags stay false.
        JSONArray jsonUserFlags = jsonData.optJSONArray("user_flags");
        if (jsonUserFlags != null)
        {
            for (int flagsIdx = 0; flagsIdx < jsonUserFlags.length(); ++flagsIdx)
            {
                String flag = jsonUserFlags.getString(flagsIdx);
                if ("active".equals(flag))
                {
                    newItem.userFlagActive = true;
                }
                if ("favorite".equals(flag))
                {
                    newItem.userFlagFavorite = true;
                }
                if ("deleted".equals(flag))
                {
                    newItem.userFlagDeleted = true;
                }
            }
        }

        // from_user is required and feeds both userName here and fromUser below.
        final JSONObject jsonUser = jsonData.getJSONObject("from_user");
        newItem.userName = jsonUser.getString("name");

        final JSONObject jsonToUser = jsonData.optJSONObject("to_user");
        if (jsonToUser != null)
        {
            // UserItemNew.from reparses the object's JSON text with Gson, so only keys that match
            // its SerializedName fields are kept.
            newItem.toUser = UserItemNew.from(jsonToUser.toString());
        }
        newItem.fromUser = UserItemNew.from(jsonData.getJSONObject("from_user").toString());

        // When the key is absent or not numeric, Long.MIN_VALUE is stored rather than null; for
        // example, {"order_id":42} gives orderId 42 and offerId Long.MIN_VALUE.
        newItem.offerId = jsonData.optLong("offer_id", Long.MIN_VALUE);
        newItem.orderId = jsonData.optLong("order_id", Long.MIN_VALUE);
        newItem.requestId = jsonData.optString("request_id");
        newItem.unreadMessagesCount = jsonData.optInt("unread_messages_count", 0);

        return newItem;
    }

    public int getCensorshipStatus()
    {
        return censorshipStatus;
    }

    /**
     * Compares locked, then orderId, then id, treating two null ids as equal. This matches
     * hashCode, so threads with the same id but different locked or orderId values are not equal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        final ThreadItemNew that = (ThreadItemNew) o;

        return this.locked != that.locked ? false : !Objects.equals(this.orderId, that.orderId) ? false : this.id != null ? this.id.equals(that.id) : that.id == null;
    }

    public UserItemNew getFromUser()
    {
        return fromUser;
    }

    @NonNull
    public String getId()
    {
        return id;
    }

    public String getLastMessageSnippet()
    {
        return lastMessageSnippet;
    }

    public Date getLastMessageTimestamp()
    {
        return lastMessageTimestamp;
    }

    @Nullable
    public Long getOfferId()
    {
        return offerId;
    }

    @Nullable
    public Long getOrderId()
    {
        return orderId;
    }

    @Nullable
    public String getRequestId()
    {
        return requestId;
    }

    @Nullable
    public UserItemNew getToUser()
    {
        return toUser;
    }

    public int getUnreadMessagesCount()
    {
        return unreadMessagesCount;
    }

    public String getUserName()
    {
        return userName;
    }

    @Override
    public int hashCode()
    {
        // Mixes id, locked and orderId with the factor 31. Changing any of them on an instance
        // already used as a HashSet element or HashMap key leaves it in the wrong bucket.
        int result = this.id != null ? this.id.hashCode() : 0;
        result = 31 * result + (this.locked ? 1 : 0);
        result = 31 * result + (this.orderId != null ? this.orderId.hashCode() : 0);
        return result;
    }

    /**
     * True only when censorshipStatus equals CensuredStatus.CENSORED; any other value counts as
     * not censored.
     */
    public boolean isCensored()
    {
        return censorshipStatus == CensuredStatus.CENSORED;
    }

    public boolean isFlagClosed()
    {
        return flagClosed;
    }

    public boolean isFlagOffer()
    {
        return flagOffer;
    }

    public boolean isFlagSupport()
    {
        return flagSupport;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public boolean isRead()
    {
        return isRead;
    }

    public boolean isUserFlagActive()
    {
        return userFlagActive;
    }

    public boolean isUserFlagDeleted()
    {
        return userFlagDeleted;
    }

    public boolean isUserFlagFavorite()
    {
        return userFlagFavorite;
    }

    public void setCensorshipStatus(int censorshipStatus)
    {
        this.censorshipStatus = censorshipStatus;
    }

    public void setFlagClosed(boolean flagClosed)
    {
        this.flagClosed = flagClosed;
    }

    public void setFlagOffer(boolean flagOffer)
    {
        this.flagOffer = flagOffer;
    }

    public void setFlagSupport(boolean flagSupport)
    {
        this.flagSupport = flagSupport;
    }

    public void setFromUser(UserItemNew fromUser)
    {
        this.fromUser = fromUser;
    }

    public void setId(@NonNull String id)
    {
        this.id = id;
    }

    public void setLastMessageSnippet(String lastMessageSnippet)
    {
        this.lastMessageSnippet = lastMessageSnippet;
    }

    public void setLastMessageTimestamp(Date lastMessageTimestamp)
    {
        this.lastMessageTimestamp = lastMessageTimestamp;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public void setOfferId(@Nullable Long offerId)
    {
        this.offerId = offerId;
    }

    public void setOrderId(@Nullable Long orderId)
    {
        this.orderId = orderId;
    }

    public void setRead(boolean read)
    {
        isRead = read;
    }

    public void setRequestId(@Nullable String requestId)
    {
        this.requestId = requestId;
    }

    public void setToUser(@Nullable UserItemNew toUser)
    {
        this.toUser = toUser;
    }

    public void setUnreadMessagesCount(int unreadMessagesCount)
    {
        this.unreadMessagesCount = unreadMessagesCount;
    }

    public void setUserFlagActive(boolean userFlagActive)
    {
        this.userFlagActive = userFlagActive;
    }

    public void setUserFlagDeleted(boolean userFlagDeleted)
    {
        this.userFlagDeleted = userFlagDeleted;
    }

    public void setUserFlagFavorite(boolean userFlagFavorite)
    {
        this.userFlagFavorite = userFlagFavorite;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // Users print through UserItemNew.toString, which includes their details.
        sb.append("ThreadItem{");
        sb.append("id='").append(id).append('\'');
        sb.append(", lastMessageSnippet='").append(lastMessageSnippet).append('\'');
        sb.append(", isRead=").append(isRead);
        sb.append(", flagOffer=").append(flagOffer);
        sb.append(", flagSupport=").append(flagSupport);
        sb.append(", flagClosed=").append(flagClosed);
        sb.append(", locked=").append(locked);
        sb.append(", userFlagActive=").append(userFlagActive);
        sb.append(", userFlagFavorite=").append(userFlagFavorite);
        sb.append(", userFlagDeleted=").append(userFlagDeleted);
        sb.append(", userName='").append(userName).append('\'');
        sb.append(", unreadMessagesCount=").append(unreadMessagesCount);
        sb.append(", toUser=").append(toUser);
        sb.append(", fromUser=").append(fromUser);
        sb.append(", lastMessageTimestamp=").append(lastMessageTimestamp);
        sb.append(", orderId=").append(orderId);
        sb.append(", offerId=").append(offerId);
        sb.append(", censorshipStatus='").append(censorshipStatus).append('\'');
        sb.append(", requestId='").append(requestId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
