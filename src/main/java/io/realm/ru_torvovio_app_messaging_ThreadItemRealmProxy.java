/*
 * Backs the ThreadItem model with one row of the ThreadItem table in a Realm. Each
 * realmGet$/realmSet$ accessor checks the Realm and then reads or writes one column of that row,
 * using an index held in ThreadItemColumnInfo; those indices are looked up by name in the schema
 * that createExpectedObjectSchemaInfo describes. A proxy gets its Realm, row and column map only
 * from the thread-local BaseRealm object context, so each factory fills that context, constructs
 * the proxy and then clears it. The static helpers bring outside data into rows: JSON objects,
 * JSON streams, unmanaged ThreadItem graphs through copyOrUpdate, copy and update, and the insert
 * and insertOrUpdate paths that write straight through native table calls. The toUser and fromUser
 * links are handed to the matching UserItem proxy helpers, and one identity cache travels with
 * each call so a shared or repeated object maps to a single row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import app.shared.proxy.helpers.ProxyHelpers;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.UserItem;
import ru.torvovio.app.messaging.ThreadItem;

/**
 * The proxy class implementing the interface of the model class and updating the Realm when you change values of the
 * properties of the model class. By wrapping the model class into the proxy one, Realm is able to track changes
 * that happen in the model class.
 */
public class ru_torvovio_app_messaging_ThreadItemRealmProxy extends ThreadItem
    implements RealmObjectProxy, ru_torvovio_app_messaging_ThreadItemRealmProxyInterface {

    /**
     * Maps each persisted ThreadItem property to its column index in the opened Realm's table, so
     * accessors and static helpers index rows by these longs instead of resolving a column name on
     * every access. The indices come from the runtime schema, not from the order in which fields
     * are declared here.
     */
    static final class ThreadItemColumnInfo extends ColumnInfo {
        /**
         * Column of the string primary key. Every primary-key search in this class runs on this
         * column, and realmSet$id refuses writes to it once construction is over.
         */
        public long idIndex;
        public long lastMessageSnippetIndex;
        public long isReadIndex;
        public long flagOfferIndex;
        public long flagSupportIndex;
        public long flagClosedIndex;
        public long lockedIndex;
        public long userFlagActiveIndex;
        public long userFlagFavoriteIndex;
        public long userFlagDeletedIndex;
        public long userNameIndex;
        public long unreadMessagesCountIndex;
        /**
         * Link column into the UserItem table. It holds either the target row index or a null
         * link.
         */
        public long toUserIndex;
        /**
         * Second link column into the same UserItem table, so one user row may be the target of
         * both links.
         */
        public long fromUserIndex;
        public long lastMessageTimestampIndex;
        public long orderIdIndex;
        public long offerIdIndex;
        public long censorshipStatusIndex;
        public long requestIdIndex;
        /**
         * Not a column of its own: the highest column index reported by the schema, which copy and
         * update hand to each OsObjectBuilder they create.
         */
        public long maxColumnIndexValue;

        /**
         * Resolves every column by its property name in the "ThreadItem" object schema. The 19
         * passed to the superclass equals the number of addColumnDetails calls below. Adding a
         * persisted property therefore means raising that count, adding a field, adding a lookup
         * here and adding a line in copy.
         */
        public ThreadItemColumnInfo(OsSchemaInfo schemaInfo) {
            super(19, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ThreadItem");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.lastMessageSnippetIndex = addColumnDetails("lastMessageSnippet", "lastMessageSnippet", objectSchemaInfo);
            this.isReadIndex = addColumnDetails("isRead", "isRead", objectSchemaInfo);
            this.flagOfferIndex = addColumnDetails("flagOffer", "flagOffer", objectSchemaInfo);
            this.flagSupportIndex = addColumnDetails("flagSupport", "flagSupport", objectSchemaInfo);
            this.flagClosedIndex = addColumnDetails("flagClosed", "flagClosed", objectSchemaInfo);
            this.lockedIndex = addColumnDetails("locked", "locked", objectSchemaInfo);
            this.userFlagActiveIndex = addColumnDetails("userFlagActive", "userFlagActive", objectSchemaInfo);
            this.userFlagFavoriteIndex = addColumnDetails("userFlagFavorite", "userFlagFavorite", objectSchemaInfo);
            this.userFlagDeletedIndex = addColumnDetails("userFlagDeleted", "userFlagDeleted", objectSchemaInfo);
            this.userNameIndex = addColumnDetails("userName", "userName", objectSchemaInfo);
            this.unreadMessagesCountIndex = addColumnDetails("unreadMessagesCount", "unreadMessagesCount", objectSchemaInfo);
            this.toUserIndex = addColumnDetails("toUser", "toUser", objectSchemaInfo);
            this.fromUserIndex = addColumnDetails("fromUser", "fromUser", objectSchemaInfo);
            this.lastMessageTimestampIndex = addColumnDetails("lastMessageTimestamp", "lastMessageTimestamp", objectSchemaInfo);
            this.orderIdIndex = addColumnDetails("orderId", "orderId", objectSchemaInfo);
            this.offerIdIndex = addColumnDetails("offerId", "offerId", objectSchemaInfo);
            this.censorshipStatusIndex = addColumnDetails("censorshipStatus", "censorshipStatus", objectSchemaInfo);
            this.requestIdIndex = addColumnDetails("requestId", "requestId", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Builds a snapshot of src with the requested mutability. super copies the base state,
         * then copy(src, this) fills the 20 long fields declared here. src must be a
         * ThreadItemColumnInfo, or the cast in copy throws ClassCastException.
         */
        public ThreadItemColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance rather than this, so a caller holding the result keeps its
         * indices even if this instance is later overwritten through copy(src, dst).
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new ThreadItemColumnInfo(this, mutable);
        }

        /**
         * Overwrites every field of dst with the value from src. Both arguments are cast, so
         * passing the column info of another model fails with ClassCastException. A new index
         * field must be added here too, or copies keep whatever value they had before for it.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ThreadItemColumnInfo src = (ThreadItemColumnInfo) rawSrc;
            final ThreadItemColumnInfo dst = (ThreadItemColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.lastMessageSnippetIndex = src.lastMessageSnippetIndex;
            dst.isReadIndex = src.isReadIndex;
            dst.flagOfferIndex = src.flagOfferIndex;
            dst.flagSupportIndex = src.flagSupportIndex;
            dst.flagClosedIndex = src.flagClosedIndex;
            dst.lockedIndex = src.lockedIndex;
            dst.userFlagActiveIndex = src.userFlagActiveIndex;
            dst.userFlagFavoriteIndex = src.userFlagFavoriteIndex;
            dst.userFlagDeletedIndex = src.userFlagDeletedIndex;
            dst.userNameIndex = src.userNameIndex;
            dst.unreadMessagesCountIndex = src.unreadMessagesCountIndex;
            dst.toUserIndex = src.toUserIndex;
            dst.fromUserIndex = src.fromUserIndex;
            dst.lastMessageTimestampIndex = src.lastMessageTimestampIndex;
            dst.orderIdIndex = src.orderIdIndex;
            dst.offerIdIndex = src.offerIdIndex;
            dst.censorshipStatusIndex = src.censorshipStatusIndex;
            dst.requestIdIndex = src.requestIdIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Column map for this proxy's table, set once by realm$injectObjectContext from the
     * thread-local context. Every accessor indexes the row through it.
     */
    public ThreadItemColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm and row and tells the setters whether construction is still
     * running. It has no initializer, so a value assigned before this class's constructor body
     * runs is kept.
     */
    public ProxyState<ThreadItem> proxyState;
    /**
     * Built once when the class is initialised and handed out by getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Only marks construction as finished. Until this call the setters take their
     * under-construction branch. If nothing has set proxyState by the time this body runs, this
     * line throws NullPointerException.
     */
    public ru_torvovio_app_messaging_ThreadItemRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column map, default-value switch and excluded field names from the
     * thread-local object context into a new ProxyState. Callers fill that context just before
     * constructing a proxy and clear it just after, as newProxyInstance does.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the first state instead of rebinding the proxy to whatever row the
        // context holds now.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast expects the context to carry ThreadItem column info, which is what the
        // factories in this class put there.
        this.columnInfo = (ThreadItemColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ThreadItem>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs before every read in this class, so a proxy whose Realm can no longer be
     * used fails at that check instead of reading the row.
     */
    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * A managed object's key cannot change: outside construction this method always throws,
     * whatever value is passed, including the current one.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        proxyState.getRealm$realm().checkIfValid();
        // checkIfValid has already run, so on an unusable Realm the caller sees that error instead
        // of this one.
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Can return null, because the column is declared nullable in createExpectedObjectSchemaInfo.
     */
    @Override
    public String realmGet$lastMessageSnippet() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lastMessageSnippetIndex);
    }

    /**
     * Two paths. While construction is running, the model's initial value is written only if the
     * context accepts default values, and it goes through the table with the trailing flag set to
     * true. After construction the Realm is checked and the row is written directly. A null value
     * becomes setNull on either path because the column is nullable.
     */
    @Override
    public void realmSet$lastMessageSnippet(String value) {
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, the model's initial value is dropped and the row
            // keeps what it already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastMessageSnippetIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.lastMessageSnippetIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastMessageSnippetIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.lastMessageSnippetIndex, value);
            }
        }
    }

    /**
     * The column is required, so there is no null check; the stored flag is returned as read.
     */
    @Override
    public boolean realmGet$isRead() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isReadIndex);
    }

    /**
     * Same two-path pattern as realmSet$lastMessageSnippet, without a null branch because a
     * primitive boolean cannot be null.
     */
    @Override
    public void realmSet$isRead(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isReadIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isReadIndex, value);
        }
    }

    /**
     * Same read as realmGet$isRead, on the flagOffer column.
     */
    @Override
    public boolean realmGet$flagOffer() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.flagOfferIndex);
    }

    /**
     * The JSON readers throw before reaching this setter if the JSON holds null for flagOffer,
     * because the column is required.
     */
    @Override
    public void realmSet$flagOffer(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.flagOfferIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.flagOfferIndex, value);
        }
    }

    /**
     * Reads the required flagSupport column; no null is possible here.
     */
    @Override
    public boolean realmGet$flagSupport() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.flagSupportIndex);
    }

    /**
     * Construction-time writes are skipped when defaults are refused. Otherwise they go through
     * the table; later writes go through the row.
     */
    @Override
    public void realmSet$flagSupport(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.flagSupportIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.flagSupportIndex, value);
        }
    }

    /**
     * Reads the required flagClosed column.
     */
    @Override
    public boolean realmGet$flagClosed() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.flagClosedIndex);
    }

    /**
     * Same pattern as the other boolean setters, on flagClosed.
     */
    @Override
    public void realmSet$flagClosed(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.flagClosedIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.flagClosedIndex, value);
        }
    }

    /**
     * Reads the required locked column.
     */
    @Override
    public boolean realmGet$locked() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.lockedIndex);
    }

    /**
     * Same pattern as the other boolean setters; a refused default leaves the column as it was
     * when the row was made.
     */
    @Override
    public void realmSet$locked(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.lockedIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.lockedIndex, value);
        }
    }

    /**
     * Reads the required userFlagActive column.
     */
    @Override
    public boolean realmGet$userFlagActive() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.userFlagActiveIndex);
    }

    /**
     * Same pattern as the other boolean setters, on userFlagActive.
     */
    @Override
    public void realmSet$userFlagActive(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.userFlagActiveIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.userFlagActiveIndex, value);
        }
    }

    /**
     * Reads the required userFlagFavorite column.
     */
    @Override
    public boolean realmGet$userFlagFavorite() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.userFlagFavoriteIndex);
    }

    /**
     * Same pattern as the other boolean setters, on userFlagFavorite.
     */
    @Override
    public void realmSet$userFlagFavorite(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.userFlagFavoriteIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.userFlagFavoriteIndex, value);
        }
    }

    /**
     * Reads the required userFlagDeleted column.
     */
    @Override
    public boolean realmGet$userFlagDeleted() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.userFlagDeletedIndex);
    }

    /**
     * Same pattern as the other boolean setters, on userFlagDeleted.
     */
    @Override
    public void realmSet$userFlagDeleted(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.userFlagDeletedIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.userFlagDeletedIndex, value);
        }
    }

    /**
     * Nullable string column; returns null when nothing is stored.
     */
    @Override
    public String realmGet$userName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userNameIndex);
    }

    /**
     * Null is stored as a real null through setNull on both paths, since the column is nullable.
     * The JSON readers pass a JSON null straight through to here.
     */
    @Override
    public void realmSet$userName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.userNameIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.userNameIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.userNameIndex, value);
            }
        }
    }

    /**
     * The column stores a long that is narrowed to int here. The cast keeps only the low 32 bits,
     * so a stored 4294967297 would come back as 1. Values written through
     * realmSet$unreadMessagesCount always fit, because that setter takes an int.
     */
    @Override
    public int realmGet$unreadMessagesCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.unreadMessagesCountIndex);
    }

    /**
     * The int widens to long for setLong, so any int, negative ones included, reads back unchanged
     * through the getter.
     */
    @Override
    public void realmSet$unreadMessagesCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.unreadMessagesCountIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.unreadMessagesCountIndex, value);
        }
    }

    /**
     * A null link returns null. Otherwise Realm.get builds a UserItem for the linked row index,
     * with default values off and no excluded fields.
     */
    @Override
    public UserItem realmGet$toUser() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.toUserIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(UserItem.class, proxyState.getRow$realm().getLink(columnInfo.toUserIndex), false, Collections.<String>emptyList());
    }

    /**
     * During construction, refused defaults and excluded link fields are skipped, and an unmanaged
     * UserItem is first copied into the Realm so the link can point at a real row. Outside
     * construction the value is never copied, so it must already be a managed proxy for the cast
     * to RealmObjectProxy to succeed; checkValidObject runs before setLink.
     */
    @Override
    public void realmSet$toUser(UserItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject lists "toUser" here when its JSON carries that key.
            // The model's initial user is then not copied into the Realm only to be replaced by
            // the JSON one.
            if (proxyState.getExcludeFields$realm().contains("toUser")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                // The cast needs a typed Realm. copyToRealm returns the managed copy, whose row
                // the link will then use.
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.toUserIndex);
            } else {
                proxyState.checkValidObject(value);
                // A link stores the target's row index, read from the managed UserItem's own proxy
                // state.
                row.getTable().setLink(columnInfo.toUserIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.toUserIndex);
                // Returning here skips checkValidObject, which is only needed for a real target.
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.toUserIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same as realmGet$toUser, but for the fromUser column.
     */
    @Override
    public UserItem realmGet$fromUser() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.fromUserIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(UserItem.class, proxyState.getRow$realm().getLink(columnInfo.fromUserIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$toUser for the fromUser column. The exclusion check uses the string
     * "fromUser", which must match the key that createOrUpdateUsingJsonObject adds.
     */
    @Override
    public void realmSet$fromUser(UserItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("fromUser")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.fromUserIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.fromUserIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.fromUserIndex);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.fromUserIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Null is checked before getDate, so an empty timestamp comes back as null without calling
     * getDate.
     */
    @Override
    public Date realmGet$lastMessageTimestamp() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastMessageTimestampIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastMessageTimestampIndex);
    }

    /**
     * Stores the Date as given. The JSON readers feed it either a string parsed by
     * JsonUtils.stringToDate or a number of epoch milliseconds.
     */
    @Override
    public void realmSet$lastMessageTimestamp(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastMessageTimestampIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.lastMessageTimestampIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastMessageTimestampIndex);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.lastMessageTimestampIndex, value);
            }
        }
    }

    /**
     * Read as a full long with no narrowing, unlike the int-typed counters.
     */
    @Override
    public long realmGet$orderId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.orderIdIndex);
    }

    /**
     * Required column: the JSON readers throw on a JSON null for orderId, so only real numbers
     * reach this setter from there.
     */
    @Override
    public void realmSet$orderId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.orderIdIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.orderIdIndex, value);
        }
    }

    /**
     * Full long read, same as realmGet$orderId.
     */
    @Override
    public long realmGet$offerId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.offerIdIndex);
    }

    /**
     * Same pattern as realmSet$orderId, on the offerId column.
     */
    @Override
    public void realmSet$offerId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.offerIdIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.offerIdIndex, value);
        }
    }

    /**
     * Narrowed from the stored long to int, as in realmGet$unreadMessagesCount.
     */
    @Override
    public int realmGet$censorshipStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.censorshipStatusIndex);
    }

    /**
     * The int widens to long for storage, so any int reads back unchanged.
     */
    @Override
    public void realmSet$censorshipStatus(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.censorshipStatusIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.censorshipStatusIndex, value);
        }
    }

    /**
     * Nullable string; returns null when nothing is stored.
     */
    @Override
    public String realmGet$requestId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.requestIdIndex);
    }

    /**
     * The JSON readers map a JSON null to null here instead of throwing, because the column is
     * nullable.
     */
    @Override
    public void realmSet$requestId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.requestIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.requestIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.requestIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.requestIdIndex, value);
            }
        }
    }

    /**
     * Exposes the state so static helpers and link setters can reach another object's Realm and
     * row, as realmSet$toUser does through realmGet$proxyState().getRow$realm().
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Describes the table this class expects: the name "ThreadItem", 19 persisted properties and 0
     * computed ones. The three flags on each property are primary key, indexed and required. id
     * has all three, the booleans and integers are required, the strings and the date are
     * nullable, and both links point at the "UserItem" table. The JSON readers follow the same
     * split and throw on null only for required fields.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ThreadItem", 19, 0);
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("lastMessageSnippet", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isRead", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("flagOffer", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("flagSupport", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("flagClosed", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("locked", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("userFlagActive", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("userFlagFavorite", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("userFlagDeleted", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("userName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("unreadMessagesCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("toUser", RealmFieldType.OBJECT, "UserItem");
        builder.addPersistedLinkProperty("fromUser", RealmFieldType.OBJECT, "UserItem");
        builder.addPersistedProperty("lastMessageTimestamp", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("orderId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("offerId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("censorshipStatus", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("requestId", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built at class initialisation instead of building a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the Realm's actual schema, so the returned indices match the opened file.
     */
    public static ThreadItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ThreadItemColumnInfo(schemaInfo);
    }

    /**
     * Must equal the table name used in the schema builder and in the ThreadItemColumnInfo lookup.
     */
    public static String getSimpleClassName() {
        return "ThreadItem";
    }

    /**
     * Carries the same table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ThreadItem";
    }

    /**
     * Turns a JSONObject into a managed ThreadItem. With update set, an existing row with the same
     * id is reused; otherwise, or when none matches, a new row is created with that id. Each key
     * present in the JSON then overwrites its field, so absent keys leave the field untouched.
     * Required fields throw IllegalArgumentException on a JSON null. Nested toUser and fromUser
     * objects are imported recursively with the same update flag.
     */
    public static ThreadItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Links named in the JSON are excluded from construction-time defaults because the JSON
        // values are set below anyway. The list is sized for these two names.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("toUser")) {
            excludeFields.add("toUser");
        }
        if (json.has("fromUser")) {
            excludeFields.add("fromUser");
        }
        ru_torvovio_app_messaging_ThreadItemRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(ThreadItem.class);
            ThreadItemColumnInfo columnInfo = (ThreadItemColumnInfo) realm.getSchema().getColumnInfo(ThreadItem.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true for a missing key. Without an id the lookup is
            // skipped, obj stays null, and the check below throws for the missing key.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // Cleared in finally, so a failed construction does not leave this row bound in
                // the context for the next proxy made on this thread.
                try {
                    // acceptDefaultValue is false here, so the model's initial values cannot
                    // overwrite the existing row's columns while the proxy is built.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ThreadItem.class), false, Collections.<String> emptyList());
                    obj = new ru_torvovio_app_messaging_ThreadItemRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Reached when update is false or no row matched. Example: update true with id "a1" not in
        // the table leaves rowIndex at NO_MATCH, so a new row keyed "a1" is created here.
        if (obj == null) {
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                // A JSON null id is passed on as a null key.
                obj = (ru_torvovio_app_messaging_ThreadItemRealmProxy) realm.createObjectInternal(ThreadItem.class, null, true, excludeFields);
            } else {
                // true lets construction-time defaults be written, except for the link fields
                // collected in excludeFields.
                obj = (ru_torvovio_app_messaging_ThreadItemRealmProxy) realm.createObjectInternal(ThreadItem.class, json.getString("id"), true, excludeFields);
            }
        }

        // obj is a managed proxy at this point, so each setter below writes straight to the row.
        if (json.has("lastMessageSnippet")) {
            if (json.isNull("lastMessageSnippet")) {
                obj.realmSet$lastMessageSnippet(null);
            } else {
                obj.realmSet$lastMessageSnippet((String) json.getString("lastMessageSnippet"));
            }
        }
        // Required fields throw IllegalArgumentException on a JSON null. Fields set before the
        // throw stay set on the row.
        if (json.has("isRead")) {
            if (json.isNull("isRead")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isRead' to null.");
            } else {
                obj.realmSet$isRead((boolean) json.getBoolean("isRead"));
            }
        }
        if (json.has("flagOffer")) {
            if (json.isNull("flagOffer")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'flagOffer' to null.");
            } else {
                obj.realmSet$flagOffer((boolean) json.getBoolean("flagOffer"));
            }
        }
        if (json.has("flagSupport")) {
            if (json.isNull("flagSupport")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'flagSupport' to null.");
            } else {
                obj.realmSet$flagSupport((boolean) json.getBoolean("flagSupport"));
            }
        }
        if (json.has("flagClosed")) {
            if (json.isNull("flagClosed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'flagClosed' to null.");
            } else {
                obj.realmSet$flagClosed((boolean) json.getBoolean("flagClosed"));
            }
        }
        if (json.has("locked")) {
            if (json.isNull("locked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'locked' to null.");
            } else {
                obj.realmSet$locked((boolean) json.getBoolean("locked"));
            }
        }
        if (json.has("userFlagActive")) {
            if (json.isNull("userFlagActive")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userFlagActive' to null.");
            } else {
                obj.realmSet$userFlagActive((boolean) json.getBoolean("userFlagActive"));
            }
        }
        if (json.has("userFlagFavorite")) {
            if (json.isNull("userFlagFavorite")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userFlagFavorite' to null.");
            } else {
                obj.realmSet$userFlagFavorite((boolean) json.getBoolean("userFlagFavorite"));
            }
        }
        if (json.has("userFlagDeleted")) {
            if (json.isNull("userFlagDeleted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userFlagDeleted' to null.");
            } else {
                obj.realmSet$userFlagDeleted((boolean) json.getBoolean("userFlagDeleted"));
            }
        }
        if (json.has("userName")) {
            if (json.isNull("userName")) {
                obj.realmSet$userName(null);
            } else {
                obj.realmSet$userName((String) json.getString("userName"));
            }
        }
        // Read as int to match the model's field type, though the column stores a long.
        if (json.has("unreadMessagesCount")) {
            if (json.isNull("unreadMessagesCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'unreadMessagesCount' to null.");
            } else {
                obj.realmSet$unreadMessagesCount((int) json.getInt("unreadMessagesCount"));
            }
        }
        // A JSON null clears the link. A JSON object is imported by UserItem's own helper with the
        // same update flag, and the result becomes the link target.
        if (json.has("toUser")) {
            if (json.isNull("toUser")) {
                obj.realmSet$toUser(null);
            } else {
                UserItem toUserObj = ru_torvovio_app_database_UserItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("toUser"), update);
                obj.realmSet$toUser(toUserObj);
            }
        }
        // Handled like toUser, so the same user JSON under both keys is imported twice, once per
        // call.
        if (json.has("fromUser")) {
            if (json.isNull("fromUser")) {
                obj.realmSet$fromUser(null);
            } else {
                UserItem fromUserObj = ru_torvovio_app_database_UserItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("fromUser"), update);
                obj.realmSet$fromUser(fromUserObj);
            }
        }
        // A string is parsed by JsonUtils.stringToDate; any other non-null value is read as epoch
        // milliseconds with getLong, so 0 gives new Date(0).
        if (json.has("lastMessageTimestamp")) {
            if (json.isNull("lastMessageTimestamp")) {
                obj.realmSet$lastMessageTimestamp(null);
            } else {
                Object timestamp = json.get("lastMessageTimestamp");
                if (timestamp instanceof String) {
                    obj.realmSet$lastMessageTimestamp(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.realmSet$lastMessageTimestamp(new Date(json.getLong("lastMessageTimestamp")));
                }
            }
        }
        // Read with getLong to match the long column.
        if (json.has("orderId")) {
            if (json.isNull("orderId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'orderId' to null.");
            } else {
                obj.realmSet$orderId((long) json.getLong("orderId"));
            }
        }
        if (json.has("offerId")) {
            if (json.isNull("offerId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'offerId' to null.");
            } else {
                obj.realmSet$offerId((long) json.getLong("offerId"));
            }
        }
        // Read as int like unreadMessagesCount; null is refused because the column is required.
        if (json.has("censorshipStatus")) {
            if (json.isNull("censorshipStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'censorshipStatus' to null.");
            } else {
                obj.realmSet$censorshipStatus((int) json.getInt("censorshipStatus"));
            }
        }
        // Nullable like userName and lastMessageSnippet, so a JSON null clears it instead of
        // throwing.
        if (json.has("requestId")) {
            if (json.isNull("requestId")) {
                obj.realmSet$requestId(null);
            } else {
                obj.realmSet$requestId((String) json.getString("requestId"));
            }
        }
        // The managed proxy, whether an existing row was reused or a new one was created.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain ThreadItem, then copies it into the Realm
     * with copyToRealm and returns the managed result. Unlike createOrUpdateUsingJsonObject, it
     * never looks up an existing row. It checks for the id only after the whole object has been
     * consumed. JsonReader needs API 11, hence the TargetApi annotation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ThreadItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Unmanaged object: the setters below act on it, and the Realm is not touched until
        // copyToRealm at the end.
        ThreadItem obj = new ThreadItem();
        // Set for any id key, even one holding JSON null, so a null id passes the check after the
        // loop and reaches copyToRealm.
        boolean foundId = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id((String) reader.nextString());
                } else {
                    // skipValue consumes the null token so the next nextName call lines up with
                    // the following key.
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                foundId = true;
            } else if (name.equals("lastMessageSnippet")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$lastMessageSnippet((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$lastMessageSnippet(null);
                }
            } else if (name.equals("isRead")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$isRead((boolean) reader.nextBoolean());
                } else {
                    // ProxyHelpers.nonNullableFieldError supplies the exception thrown here, with
                    // a message naming the field.
                    throw ProxyHelpers.nonNullableFieldError(reader, "Trying to set non-nullable field 'isRead' to null.");
                }
            } else if (name.equals("flagOffer")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$flagOffer((boolean) reader.nextBoolean());
                } else {
                    throw ProxyHelpers.nonNullableFieldError(reader, "Trying to set non-nullable field 'flagOffer' to null.");
                }
            } else if (name.equals("flagSupport")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$flagSupport((boolean) reader.nextBoolean());
                } else {
                    throw ProxyHelpers.nonNullableFieldError(reader, "Trying to set non-nullable field 'flagSupport' to null.");
                }
            } else if (name.equals("flagClosed")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$flagClosed((boolean) reader.nextBoolean());
                } else {
                    throw ProxyHelpers.nonNullableFieldError(reader, "Trying to set non-nullable field 'flagClosed' to null.");
                }
            } else if (name.equals("locked")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$locked((boolean) reader.nextBoolean());
                } else {
                    throw ProxyHelpers.nonNullableFieldError(reader, "Trying to set non-nullable field 'locked' to null.");
                }
            } else if (name.equals("userFlagActive")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$userFlagActive((boolean) reader.nextBoolean());
                } else {
                    throw ProxyHelpers.nonNullableFieldError(reader, "Trying to set non-nullable field 'userFlagActive' to null.");
                }
            } else if (name.equals("userFlagFavorite")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$userFlagFavorite((boolean) reader.nextBoolean());
                } else {
                    throw ProxyHelpers.nonNullableFieldError(reader, "Trying to set non-nullable field 'userFlagFavorite' to null.");
                }
            } else if (name.equals("userFlagDeleted")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$userFlagDeleted((boolean) reader.nextBoolean());
                } else {
                    throw ProxyHelpers.nonNullableFieldError(reader, "Trying to set non-nullable field 'userFlagDeleted' to null.");
                }
            } else if (name.equals("userName")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$userName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$userName(null);
                }
            } else if (name.equals("unreadMessagesCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt matches the model's int field.
                    obj.realmSet$unreadMessagesCount((int) reader.nextInt());
                } else {
                    throw ProxyHelpers.nonNullableFieldError(reader, "Trying to set non-nullable field 'unreadMessagesCount' to null.");
                }
            } else if (name.equals("toUser")) {
                if (reader.peek() != JsonToken.NULL) {
                    // The nested user object is read from this same reader by UserItem's helper.
                    UserItem toUserObj = ru_torvovio_app_database_UserItemRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$toUser(toUserObj);
                } else {
                    reader.skipValue();
                    obj.realmSet$toUser(null);
                }
            } else if (name.equals("fromUser")) {
                if (reader.peek() != JsonToken.NULL) {
                    UserItem fromUserObj = ru_torvovio_app_database_UserItemRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$fromUser(fromUserObj);
                } else {
                    reader.skipValue();
                    obj.realmSet$fromUser(null);
                }
            } else if (name.equals("lastMessageTimestamp")) {
                // Three token kinds: null clears the date, a number is taken as epoch
                // milliseconds, and anything else is read as a string and parsed by
                // JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$lastMessageTimestamp(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only numbers of 0 or more are stored: 0 becomes new Date(0), while -1 or any
                    // lower number is consumed and dropped, leaving the field as the plain object
                    // already had it.
                    if (timestamp > -1) {
                        obj.realmSet$lastMessageTimestamp(new Date(timestamp));
                    }
                } else {
                    obj.realmSet$lastMessageTimestamp(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("orderId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$orderId((long) reader.nextLong());
                } else {
                    throw ProxyHelpers.nonNullableFieldError(reader, "Trying to set non-nullable field 'orderId' to null.");
                }
            } else if (name.equals("offerId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$offerId((long) reader.nextLong());
                } else {
                    throw ProxyHelpers.nonNullableFieldError(reader, "Trying to set non-nullable field 'offerId' to null.");
                }
            } else if (name.equals("censorshipStatus")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$censorshipStatus((int) reader.nextInt());
                } else {
                    throw ProxyHelpers.nonNullableFieldError(reader, "Trying to set non-nullable field 'censorshipStatus' to null.");
                }
            } else if (name.equals("requestId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$requestId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$requestId(null);
                }
            } else {
                // Unknown keys are skipped, so extra JSON fields do not fail the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so the missing-key error comes with the whole object
        // already consumed.
        if (!foundId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm returns the managed counterpart; obj itself stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy: fill the thread-local context, construct the proxy so it
     * picks up that context, then clear it. acceptDefaultValue is false, so the model's initial
     * values are not written over the row's data.
     */
    public static ru_torvovio_app_messaging_ThreadItemRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ThreadItem.class), false, Collections.<String>emptyList());
        ru_torvovio_app_messaging_ThreadItemRealmProxy obj = new ru_torvovio_app_messaging_ThreadItemRealmProxy();
        // Cleared once the proxy holds its own state, so the next proxy built on this thread does
        // not pick up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the managed ThreadItem for object in this Realm. A proxy already in this Realm is
     * returned unchanged, and one from a Realm on another thread is rejected. With update set and
     * a row already holding the same id, that row is overwritten through update; otherwise copy
     * inserts a new row. The cache maps source objects to their managed copies for the whole
     * operation, so an object reached twice is copied once.
     */
    public static ThreadItem copyOrUpdate(Realm realm, ThreadItemColumnInfo columnInfo, ThreadItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Compared before the path check, so even a proxy of this very file opened on another
            // thread throws.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file and same thread: the object already lives here and nothing is copied. A
            // managed object from a different file on this thread falls through and is copied like
            // an unmanaged one.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Checked before any lookup, so an object met earlier in the same operation returns its
        // existing copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ThreadItem) cachedRealmObject;
        }

        ru_torvovio_app_messaging_ThreadItemRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ThreadItem.class);
            // Primary-key search on id; NO_MATCH turns the update request into a plain copy.
            long rowIndex = table.findFirstString(columnInfo.idIndex, object.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new ru_torvovio_app_messaging_ThreadItemRealmProxy();
                    // Cached before update runs, so any later lookup of object in this operation
                    // finds this proxy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            // update overwrites realmObject's row with object's values and returns realmObject.
            return update(realm, columnInfo, realmObject, object, cache, flags);
        }
        // update is passed on so that the linked users are also copied or updated according to it.
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Inserts newObject as a new row. All scalar columns, id included, go into one
     * OsObjectBuilder, the row is created in a single step, and a proxy is made for it. The two
     * links are set afterwards on that managed proxy, each resolved from the cache or by copying
     * the user through UserItem's copyOrUpdate.
     */
    public static ThreadItem copy(Realm realm, ThreadItemColumnInfo columnInfo, ThreadItem newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ThreadItem) cachedRealmObject;
        }

        Table table = realm.getTable(ThreadItem.class);
        // flags carry the caller's ImportFlag set into the builder.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.lastMessageSnippetIndex, newObject.realmGet$lastMessageSnippet());
        builder.addBoolean(columnInfo.isReadIndex, newObject.realmGet$isRead());
        builder.addBoolean(columnInfo.flagOfferIndex, newObject.realmGet$flagOffer());
        builder.addBoolean(columnInfo.flagSupportIndex, newObject.realmGet$flagSupport());
        builder.addBoolean(columnInfo.flagClosedIndex, newObject.realmGet$flagClosed());
        builder.addBoolean(columnInfo.lockedIndex, newObject.realmGet$locked());
        builder.addBoolean(columnInfo.userFlagActiveIndex, newObject.realmGet$userFlagActive());
        builder.addBoolean(columnInfo.userFlagFavoriteIndex, newObject.realmGet$userFlagFavorite());
        builder.addBoolean(columnInfo.userFlagDeletedIndex, newObject.realmGet$userFlagDeleted());
        builder.addString(columnInfo.userNameIndex, newObject.realmGet$userName());
        builder.addInteger(columnInfo.unreadMessagesCountIndex, newObject.realmGet$unreadMessagesCount());
        builder.addDate(columnInfo.lastMessageTimestampIndex, newObject.realmGet$lastMessageTimestamp());
        builder.addInteger(columnInfo.orderIdIndex, newObject.realmGet$orderId());
        builder.addInteger(columnInfo.offerIdIndex, newObject.realmGet$offerId());
        builder.addInteger(columnInfo.censorshipStatusIndex, newObject.realmGet$censorshipStatus());
        builder.addString(columnInfo.requestIdIndex, newObject.realmGet$requestId());

        // createNewObject writes the row with every value collected above, and newProxyInstance
        // wraps it.
        ru_torvovio_app_messaging_ThreadItemRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, managedCopy);

        // Links are set after the row exists so that cyclic references resolve through the cache.
        UserItem toUserObj = newObject.realmGet$toUser();
        // The link setters run on a managed proxy outside construction, so they need a managed
        // UserItem, which the cache or copyOrUpdate supplies.
        if (toUserObj == null) {
            managedCopy.realmSet$toUser(null);
        } else {
            // A user already copied in this operation is linked again without a second copy. For
            // example, one user set as both toUser and fromUser is copied while handling toUser
            // and found in the cache for fromUser.
            UserItem cachetoUser = (UserItem) cache.get(toUserObj);
            if (cachetoUser != null) {
                managedCopy.realmSet$toUser(cachetoUser);
            } else {
                managedCopy.realmSet$toUser(ru_torvovio_app_database_UserItemRealmProxy.copyOrUpdate(realm, (ru_torvovio_app_database_UserItemRealmProxy.UserItemColumnInfo) realm.getSchema().getColumnInfo(UserItem.class), toUserObj, update, cache, flags));
            }
        }
        UserItem fromUserObj = newObject.realmGet$fromUser();
        if (fromUserObj == null) {
            managedCopy.realmSet$fromUser(null);
        } else {
            UserItem cachefromUser = (UserItem) cache.get(fromUserObj);
            if (cachefromUser != null) {
                managedCopy.realmSet$fromUser(cachefromUser);
            } else {
                managedCopy.realmSet$fromUser(ru_torvovio_app_database_UserItemRealmProxy.copyOrUpdate(realm, (ru_torvovio_app_database_UserItemRealmProxy.UserItemColumnInfo) realm.getSchema().getColumnInfo(UserItem.class), fromUserObj, update, cache, flags));
            }
        }
        return managedCopy;
    }

    /**
     * Writes the object's values straight into the table without creating a proxy and returns the
     * row index. An object that already belongs to this Realm's file returns its own row index and
     * writes nothing. A new row is created for the id; if a row with that id already exists,
     * Table.throwDuplicatePrimaryKeyException is called instead of overwriting it.
     */
    public static long insert(Realm realm, ThreadItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ProxyHelpers.realmPath((RealmObjectProxy) object).equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ThreadItem.class);
        long tableNativePtr = table.getNativePtr();
        ThreadItemColumnInfo columnInfo = (ThreadItemColumnInfo) realm.getSchema().getColumnInfo(ThreadItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id skips the search and goes straight to row creation with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // Insert never overwrites: a matching id is an error here, which is what separates it
            // from insertOrUpdate.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached as soon as the row exists, so the rest of this call and any nested insert sharing
        // the map can look up this object's row index.
        cache.put(object, rowIndex);
        String realmGet$lastMessageSnippet = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$lastMessageSnippet();
        // Null strings are not written: the row was just created, so the column keeps the value it
        // was created with. insertOrUpdate writes null explicitly because it may be reusing an
        // older row.
        if (realmGet$lastMessageSnippet != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastMessageSnippetIndex, rowIndex, realmGet$lastMessageSnippet, false);
        }
        // The trailing false on each native setter marks these as ordinary writes, not default
        // values.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isReadIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$isRead(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.flagOfferIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$flagOffer(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.flagSupportIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$flagSupport(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.flagClosedIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$flagClosed(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$locked(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userFlagActiveIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$userFlagActive(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userFlagFavoriteIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$userFlagFavorite(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userFlagDeletedIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$userFlagDeleted(), false);
        String realmGet$userName = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$userName();
        if (realmGet$userName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userNameIndex, rowIndex, realmGet$userName, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.unreadMessagesCountIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$unreadMessagesCount(), false);

        UserItem toUserObj = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$toUser();
        // A null link is left unset on the fresh row. Otherwise the user's row index comes from
        // the cache or from inserting the user now, and the link stores that index.
        if (toUserObj != null) {
            Long cacheItemIndextoUser = cache.get(toUserObj);
            if (cacheItemIndextoUser == null) {
                cacheItemIndextoUser = ru_torvovio_app_database_UserItemRealmProxy.insert(realm, toUserObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.toUserIndex, rowIndex, cacheItemIndextoUser, false);
        }
        UserItem fromUserObj = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$fromUser();
        if (fromUserObj != null) {
            Long cacheItemIndexfromUser = cache.get(fromUserObj);
            if (cacheItemIndexfromUser == null) {
                cacheItemIndexfromUser = ru_torvovio_app_database_UserItemRealmProxy.insert(realm, fromUserObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.fromUserIndex, rowIndex, cacheItemIndexfromUser, false);
        }
        Date realmGet$lastMessageTimestamp = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$lastMessageTimestamp();
        if (realmGet$lastMessageTimestamp != null) {
            // Dates are stored as epoch milliseconds taken from getTime(); a null date is not
            // written.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastMessageTimestampIndex, rowIndex, realmGet$lastMessageTimestamp.getTime(), false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.orderIdIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$orderId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.offerIdIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$offerId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.censorshipStatusIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$censorshipStatus(), false);
        String realmGet$requestId = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$requestId();
        if (realmGet$requestId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.requestIdIndex, rowIndex, realmGet$requestId, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert that resolves the table, native pointer and column info once for all
     * objects. Objects already in cache, whether from earlier in the batch or as a link target,
     * are skipped. Managed objects of this file are cached with their own row index instead of
     * being written. Each element must be a ThreadItem, or the cast in the loop throws
     * ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ThreadItem.class);
        long tableNativePtr = table.getNativePtr();
        ThreadItemColumnInfo columnInfo = (ThreadItemColumnInfo) realm.getSchema().getColumnInfo(ThreadItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (ThreadItem) objects.next();
            // Duplicates in the iterator are skipped: a second occurrence of the same object is
            // not inserted again, so it does not trigger the duplicate-key error.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ProxyHelpers.realmPath((RealmObjectProxy) object).equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // A different object carrying an id already in the table still fails here,
                    // even if the first one was inserted earlier in the same batch.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$lastMessageSnippet = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$lastMessageSnippet();
                if (realmGet$lastMessageSnippet != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastMessageSnippetIndex, rowIndex, realmGet$lastMessageSnippet, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isReadIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$isRead(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.flagOfferIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$flagOffer(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.flagSupportIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$flagSupport(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.flagClosedIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$flagClosed(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$locked(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.userFlagActiveIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$userFlagActive(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.userFlagFavoriteIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$userFlagFavorite(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.userFlagDeletedIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$userFlagDeleted(), false);
                String realmGet$userName = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$userName();
                if (realmGet$userName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userNameIndex, rowIndex, realmGet$userName, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.unreadMessagesCountIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$unreadMessagesCount(), false);

                UserItem toUserObj = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$toUser();
                if (toUserObj != null) {
                    Long cacheItemIndextoUser = cache.get(toUserObj);
                    if (cacheItemIndextoUser == null) {
                        cacheItemIndextoUser = ru_torvovio_app_database_UserItemRealmProxy.insert(realm, toUserObj, cache);
                    }
                    // Same link write as in the single insert, made through the Table wrapper
                    // instead of a native call.
                    table.setLink(columnInfo.toUserIndex, rowIndex, cacheItemIndextoUser, false);
                }
                UserItem fromUserObj = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$fromUser();
                if (fromUserObj != null) {
                    Long cacheItemIndexfromUser = cache.get(fromUserObj);
                    if (cacheItemIndexfromUser == null) {
                        cacheItemIndexfromUser = ru_torvovio_app_database_UserItemRealmProxy.insert(realm, fromUserObj, cache);
                    }
                    table.setLink(columnInfo.fromUserIndex, rowIndex, cacheItemIndexfromUser, false);
                }
                Date realmGet$lastMessageTimestamp = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$lastMessageTimestamp();
                if (realmGet$lastMessageTimestamp != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastMessageTimestampIndex, rowIndex, realmGet$lastMessageTimestamp.getTime(), false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.orderIdIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$orderId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.offerIdIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$offerId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.censorshipStatusIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$censorshipStatus(), false);
                String realmGet$requestId = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$requestId();
                if (realmGet$requestId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.requestIdIndex, rowIndex, realmGet$requestId, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused instead of causing an error. Every column
     * is written, nulls included, so the row ends up matching the object. Linked users go through
     * UserItem's insertOrUpdate, so they are inserted or updated the same way.
     */
    public static long insertOrUpdate(Realm realm, ThreadItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ProxyHelpers.realmPath((RealmObjectProxy) object).equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ThreadItem.class);
        long tableNativePtr = table.getNativePtr();
        ThreadItemColumnInfo columnInfo = (ThreadItemColumnInfo) realm.getSchema().getColumnInfo(ThreadItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only an id with no matching row creates a row. A match keeps rowIndex, and that row is
        // overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$lastMessageSnippet = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$lastMessageSnippet();
        if (realmGet$lastMessageSnippet != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastMessageSnippetIndex, rowIndex, realmGet$lastMessageSnippet, false);
        } else {
            // An explicit null is needed because a reused row may still hold an older snippet.
            Table.nativeSetNull(tableNativePtr, columnInfo.lastMessageSnippetIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isReadIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$isRead(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.flagOfferIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$flagOffer(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.flagSupportIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$flagSupport(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.flagClosedIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$flagClosed(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$locked(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userFlagActiveIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$userFlagActive(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userFlagFavoriteIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$userFlagFavorite(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userFlagDeletedIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$userFlagDeleted(), false);
        String realmGet$userName = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$userName();
        if (realmGet$userName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userNameIndex, rowIndex, realmGet$userName, false);
        } else {
            // Same reason as for the snippet: clears any earlier user name on a reused row.
            Table.nativeSetNull(tableNativePtr, columnInfo.userNameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.unreadMessagesCountIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$unreadMessagesCount(), false);

        UserItem toUserObj = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$toUser();
        if (toUserObj != null) {
            Long cacheItemIndextoUser = cache.get(toUserObj);
            if (cacheItemIndextoUser == null) {
                cacheItemIndextoUser = ru_torvovio_app_database_UserItemRealmProxy.insertOrUpdate(realm, toUserObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.toUserIndex, rowIndex, cacheItemIndextoUser, false);
        } else {
            // A null link clears any link the reused row had, instead of leaving it pointing at
            // the old user.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.toUserIndex, rowIndex);
        }
        UserItem fromUserObj = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$fromUser();
        if (fromUserObj != null) {
            Long cacheItemIndexfromUser = cache.get(fromUserObj);
            if (cacheItemIndexfromUser == null) {
                cacheItemIndexfromUser = ru_torvovio_app_database_UserItemRealmProxy.insertOrUpdate(realm, fromUserObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.fromUserIndex, rowIndex, cacheItemIndexfromUser, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.fromUserIndex, rowIndex);
        }
        Date realmGet$lastMessageTimestamp = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$lastMessageTimestamp();
        if (realmGet$lastMessageTimestamp != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastMessageTimestampIndex, rowIndex, realmGet$lastMessageTimestamp.getTime(), false);
        } else {
            // Clears a timestamp left on a reused row.
            Table.nativeSetNull(tableNativePtr, columnInfo.lastMessageTimestampIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.orderIdIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$orderId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.offerIdIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$offerId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.censorshipStatusIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$censorshipStatus(), false);
        String realmGet$requestId = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$requestId();
        if (realmGet$requestId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.requestIdIndex, rowIndex, realmGet$requestId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.requestIdIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate sharing one table lookup. As in the batch insert, objects
     * already in cache are skipped, and managed objects of this file only record their row index.
     * Two distinct objects with the same id both write to the same row, so the later one's values
     * win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ThreadItem.class);
        long tableNativePtr = table.getNativePtr();
        ThreadItemColumnInfo columnInfo = (ThreadItemColumnInfo) realm.getSchema().getColumnInfo(ThreadItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (ThreadItem) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ProxyHelpers.realmPath((RealmObjectProxy) object).equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$lastMessageSnippet = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$lastMessageSnippet();
                if (realmGet$lastMessageSnippet != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastMessageSnippetIndex, rowIndex, realmGet$lastMessageSnippet, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastMessageSnippetIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isReadIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$isRead(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.flagOfferIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$flagOffer(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.flagSupportIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$flagSupport(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.flagClosedIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$flagClosed(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$locked(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.userFlagActiveIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$userFlagActive(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.userFlagFavoriteIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$userFlagFavorite(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.userFlagDeletedIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$userFlagDeleted(), false);
                String realmGet$userName = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$userName();
                if (realmGet$userName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userNameIndex, rowIndex, realmGet$userName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.userNameIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.unreadMessagesCountIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$unreadMessagesCount(), false);

                UserItem toUserObj = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$toUser();
                if (toUserObj != null) {
                    Long cacheItemIndextoUser = cache.get(toUserObj);
                    if (cacheItemIndextoUser == null) {
                        cacheItemIndextoUser = ru_torvovio_app_database_UserItemRealmProxy.insertOrUpdate(realm, toUserObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.toUserIndex, rowIndex, cacheItemIndextoUser, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.toUserIndex, rowIndex);
                }
                UserItem fromUserObj = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$fromUser();
                if (fromUserObj != null) {
                    Long cacheItemIndexfromUser = cache.get(fromUserObj);
                    if (cacheItemIndexfromUser == null) {
                        cacheItemIndexfromUser = ru_torvovio_app_database_UserItemRealmProxy.insertOrUpdate(realm, fromUserObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.fromUserIndex, rowIndex, cacheItemIndexfromUser, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.fromUserIndex, rowIndex);
                }
                Date realmGet$lastMessageTimestamp = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$lastMessageTimestamp();
                if (realmGet$lastMessageTimestamp != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastMessageTimestampIndex, rowIndex, realmGet$lastMessageTimestamp.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastMessageTimestampIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.orderIdIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$orderId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.offerIdIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$offerId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.censorshipStatusIndex, rowIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$censorshipStatus(), false);
                String realmGet$requestId = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) object).realmGet$requestId();
                if (realmGet$requestId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.requestIdIndex, rowIndex, realmGet$requestId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.requestIdIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged ThreadItem from a managed one, copying links down to maxDepth. Depth
     * grows by one per link: with currentDepth 0 and maxDepth 0, the scalar fields are copied and
     * the two users are requested at depth 1, one past the limit. The cache keeps one plain copy
     * per managed object, together with the smallest depth at which it was reached.
     */
    public static ThreadItem createDetachedCopy(ThreadItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Above maxDepth, or for a null object, the result is null, so a caller asking past the
        // limit gets null for that link.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ThreadItem unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ThreadItem();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already copied at this depth or a shallower one, so that copy holds at least as much
            // of the graph and is reused as it is.
            if (currentDepth >= cachedObject.minDepth) {
                return (ThreadItem)cachedObject.object;
            }
            // Reached before only at a deeper level, so its links may have been cut short. The
            // same plain object is filled again from here, and minDepth records the shallower
            // level. Example: first met at depth 3, now met at depth 1, it is refilled and its
            // links are requested at depth 2.
            unmanagedObject = (ThreadItem) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.realmSet$id(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$id());
        unmanagedObject.realmSet$lastMessageSnippet(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$lastMessageSnippet());
        unmanagedObject.realmSet$isRead(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$isRead());
        unmanagedObject.realmSet$flagOffer(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$flagOffer());
        unmanagedObject.realmSet$flagSupport(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$flagSupport());
        unmanagedObject.realmSet$flagClosed(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$flagClosed());
        unmanagedObject.realmSet$locked(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$locked());
        unmanagedObject.realmSet$userFlagActive(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$userFlagActive());
        unmanagedObject.realmSet$userFlagFavorite(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$userFlagFavorite());
        unmanagedObject.realmSet$userFlagDeleted(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$userFlagDeleted());
        unmanagedObject.realmSet$userName(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$userName());
        unmanagedObject.realmSet$unreadMessagesCount(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$unreadMessagesCount());
        // Links are copied one level deeper, using the same cache.
        unmanagedObject.realmSet$toUser(ru_torvovio_app_database_UserItemRealmProxy.createDetachedCopy(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$toUser(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$fromUser(ru_torvovio_app_database_UserItemRealmProxy.createDetachedCopy(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$fromUser(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$lastMessageTimestamp(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$lastMessageTimestamp());
        unmanagedObject.realmSet$orderId(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$orderId());
        unmanagedObject.realmSet$offerId(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$offerId());
        unmanagedObject.realmSet$censorshipStatus(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$censorshipStatus());
        unmanagedObject.realmSet$requestId(((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) realmObject).realmGet$requestId());
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every value of newObject, using an
     * OsObjectBuilder and updateExistingObject instead of per-field setters. Linked users come
     * from the cache or from UserItem's copyOrUpdate with update forced to true. Returns
     * realmObject, whose proxy already points at the updated row.
     */
    public static ThreadItem update(Realm realm, ThreadItemColumnInfo columnInfo, ThreadItem realmObject, ThreadItem newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(ThreadItem.class), columnInfo.maxColumnIndexValue, flags);
        // When called from copyOrUpdate, this id equals realmObject's key, because that is the
        // value the row was matched on.
        builder.addString(columnInfo.idIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$id());
        builder.addString(columnInfo.lastMessageSnippetIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$lastMessageSnippet());
        builder.addBoolean(columnInfo.isReadIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$isRead());
        builder.addBoolean(columnInfo.flagOfferIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$flagOffer());
        builder.addBoolean(columnInfo.flagSupportIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$flagSupport());
        builder.addBoolean(columnInfo.flagClosedIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$flagClosed());
        builder.addBoolean(columnInfo.lockedIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$locked());
        builder.addBoolean(columnInfo.userFlagActiveIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$userFlagActive());
        builder.addBoolean(columnInfo.userFlagFavoriteIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$userFlagFavorite());
        builder.addBoolean(columnInfo.userFlagDeletedIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$userFlagDeleted());
        builder.addString(columnInfo.userNameIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$userName());
        builder.addInteger(columnInfo.unreadMessagesCountIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$unreadMessagesCount());
        UserItem toUserObj = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$toUser();
        if (toUserObj == null) {
            // addNull clears a link the existing row may have had.
            builder.addNull(columnInfo.toUserIndex);
        } else {
            UserItem cachetoUser = (UserItem) cache.get(toUserObj);
            if (cachetoUser != null) {
                builder.addObject(columnInfo.toUserIndex, cachetoUser);
            } else {
                // update is always true here, unlike copy, which passes its caller's flag on to
                // the linked copies.
                builder.addObject(columnInfo.toUserIndex, ru_torvovio_app_database_UserItemRealmProxy.copyOrUpdate(realm, (ru_torvovio_app_database_UserItemRealmProxy.UserItemColumnInfo) realm.getSchema().getColumnInfo(UserItem.class), toUserObj, true, cache, flags));
            }
        }
        UserItem fromUserObj = ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$fromUser();
        if (fromUserObj == null) {
            builder.addNull(columnInfo.fromUserIndex);
        } else {
            UserItem cachefromUser = (UserItem) cache.get(fromUserObj);
            if (cachefromUser != null) {
                builder.addObject(columnInfo.fromUserIndex, cachefromUser);
            } else {
                builder.addObject(columnInfo.fromUserIndex, ru_torvovio_app_database_UserItemRealmProxy.copyOrUpdate(realm, (ru_torvovio_app_database_UserItemRealmProxy.UserItemColumnInfo) realm.getSchema().getColumnInfo(UserItem.class), fromUserObj, true, cache, flags));
            }
        }
        // A null date goes in as null, so the existing row's timestamp is cleared rather than
        // kept.
        builder.addDate(columnInfo.lastMessageTimestampIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$lastMessageTimestamp());
        builder.addInteger(columnInfo.orderIdIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$orderId());
        builder.addInteger(columnInfo.offerIdIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$offerId());
        builder.addInteger(columnInfo.censorshipStatusIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$censorshipStatus());
        builder.addString(columnInfo.requestIdIndex, ((ru_torvovio_app_messaging_ThreadItemRealmProxyInterface) newObject).realmGet$requestId());
        // Nothing is written before this call; every value collected above is applied to the
        // existing object here.
        builder.updateExistingObject();
        return realmObject;
    }

}
