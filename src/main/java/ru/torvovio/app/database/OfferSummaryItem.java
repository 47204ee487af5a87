/*
 * Parses one offer's state flags and action permissions from server JSON into an immutable holder.
 * The four state booleans are required, and from throws JSONException without them. The
 * permissions sit in optional nested limitations objects and default to false. Any failure reading
 * valid_until, including a missing key, leaves that date null.
 */
package ru.torvovio.app.database;

import androidx.annotation.Nullable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.utils.date.SystemDateParser;

public class OfferSummaryItem {

    private static final SystemDateParser VALID_UNTIL_DATE_PARSER = new SystemDateParser("yyyy-MM-dd'T'HH:mm:ssz");

    private long id;
    private boolean isFrozenBySystem;
    private boolean isFrozenByContractor;
    private boolean isDeleted;
    private boolean isBlocked;
    /**
     * Each permission stays false unless its limitations entry exists and is_granted is true.
     */
    private boolean canDelete = false;
    private boolean canFreeze = false;
    private boolean canUnfreeze = false;
    @Nullable
    private Date validUntil;
    private boolean expired;
    /**
     * Null unless can_unfreeze has a reason object; a reason object without a code gives an empty
     * string.
     */
    private String canUnfreezeReasonCode;

    public static OfferSummaryItem from(JSONObject json) throws JSONException {
        OfferSummaryItem result = new OfferSummaryItem();
        result.id = json.getLong("id");
        result.isFrozenBySystem = json.getBoolean("is_frozen_by_system");
        result.isFrozenByContractor = json.getBoolean("is_frozen_by_contractor");
        result.isDeleted = json.getBoolean("is_deleted");
        result.isBlocked = json.getBoolean("is_blocked");

        // Each can_* object is optional on its own, so a partial limitations object only sets the
        // permissions it contains.
        JSONObject limitations = json.optJSONObject("limitations");
        if (null != limitations) {
            JSONObject canDelete = limitations.optJSONObject("can_delete");
            if (null != canDelete) {
                result.canDelete = canDelete.optBoolean("is_granted");
            }

            JSONObject canFreeze = limitations.optJSONObject("can_freeze");
            if (null != canFreeze) {
                result.canFreeze = canFreeze.optBoolean("is_granted");
            }

            JSONObject canUnfreeze = limitations.optJSONObject("can_unfreeze");
            if (null != canUnfreeze) {
                result.canUnfreeze = canUnfreeze.optBoolean("is_granted");
                JSONObject reason = canUnfreeze.optJSONObject("reason");
                if (null != reason) {
                    result.canUnfreezeReasonCode = reason.optString("code");
                }
            }
        }
        result.expired = json.optBoolean("is_expired", false);

        // Catching Exception makes valid_until optional here, unlike in OfferItem, where a missing
        // key fails the parse.
        try {
            result.validUntil = VALID_UNTIL_DATE_PARSER.parse(json.getString("valid_until"));
        } catch (Exception e) {
            result.validUntil = null;
        }

        return result;
    }

    public boolean canDelete() {
        return canDelete;
    }

    public boolean canUnfreeze() {
        return canUnfreeze;
    }

    public boolean canFreeze() {
        return canFreeze;
    }

    public String canUnfreezeReasonCode() {
        return canUnfreezeReasonCode;
    }

    public long getId() {
        return id;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isFrozenByContractor() {
        return isFrozenByContractor;
    }

    public boolean isFrozenBySystem() {
        return isFrozenBySystem;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    @Nullable
    public Date getValidUntil() {
        return validUntil;
    }

    public boolean isExpired() {
        return expired;
    }
}
