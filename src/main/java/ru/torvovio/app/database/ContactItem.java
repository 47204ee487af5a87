/*
 * Parses a contact from one of two JSON shapes and renders it for display. When the object has an
 * id key, the fields are read flat with lenient opt getters; otherwise a nested phone object, or
 * failing that an email object, supplies id and value and sets the type. In both shapes an
 * optional extra_info object adds an effect date and a new phone. toString formats phone and wired
 * numbers through PhoneUtils and returns other values unchanged.
 */
package ru.torvovio.app.database;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.utils.PhoneUtils;
import ru.torvovio.app.utils.date.SystemDateParser;

import timber.log.Timber;

public class ContactItem implements Serializable {
    public static final String TYPE_PHONE = "phone";
    public static final String TYPE_WIRED = "wiredphone";
    public static final String TYPE_EMAIL = "email";
    /**
     * One parser shared by every item; the quoted dots are literal, so day, month and four-digit
     * year must be separated by dots.
     */
    private static final SystemDateParser DATE_PARSER = new SystemDateParser("dd'.'MM'.'yyyy");

    /**
     * Boxed so it stays null when neither shape supplies an id.
     */
    private Long id;
    private String type;
    private String value;
    private String name;
    private boolean primary = false;
    private boolean confirmed = false;
    private boolean rejected = false;
    private Date extraInfoEffectDate;
    private String extraInfoNewPhone;

    public static ContactItem from(JSONObject obj) throws JSONException {
        ContactItem item = new ContactItem();
        if (obj.has("id")) {
            // optLong gives 0 when id is present but cannot be read as a number.
            item.id = obj.optLong("id");
            item.type = obj.optString("type");
            item.value = obj.optString("value");
            item.primary = obj.optBoolean("is_primary");
            item.confirmed = obj.optBoolean("is_confirmed");
            item.rejected = obj.optBoolean("is_rejected");
            // optString falls back to an empty string, so in this shape a missing contact_name
            // gives "", while in the nested shape name stays null.
            item.name = obj.optString("contact_name");
        } else {
            JSONObject phone = obj.optJSONObject("phone");
            JSONObject email = obj.optJSONObject("email");
            // phone wins when both nested objects exist; when neither does, type, id and value all
            // remain null.
            if (phone != null) {
                item.type = TYPE_PHONE;
                // Inside the nested objects the getters are strict, so a phone or email object
                // without id or value makes from throw JSONException.
                item.id = phone.getLong("id");
                item.value = phone.getString("value");
            } else if (email != null) {
                item.type = TYPE_EMAIL;
                item.id = email.getLong("id");
                item.value = email.getString("value");
            }
        }
        JSONObject extraInfo = obj.optJSONObject("extra_info");
        if (extraInfo != null) {
            try {
                // A ParseException is logged and rethrown unchecked, so a bad date aborts the
                // whole from call instead of leaving the date null.
                item.extraInfoEffectDate = DATE_PARSER.parse(extraInfo.optString("effect_date"));
            } catch (ParseException e) {
                Timber.e(e);
                throw new RuntimeException(e);
            }
            // Becomes an empty string when extra_info has no new_phone.
            item.extraInfoNewPhone = extraInfo.optString("new_phone");
        }
        return item;
    }

    @Override
    public String toString() {
        // Both the phone and the wiredphone types get the mask; a null type takes the plain
        // branch.
        if (isPhoneOrWired()) {
            return PhoneUtils.formatWithMask(PhoneUtils.formatWithPlus(value));
        } else {
            // Can be null when neither JSON shape supplied a value.
            return value;
        }
    }

    public Date getExtraInfoEffectDate() {
        return extraInfoEffectDate;
    }

    public String getExtraInfoNewPhone() {
        return extraInfoNewPhone;
    }

    public Long getId() {
        return id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isEmail() {
        return TYPE_EMAIL.equals(type);
    }

    public boolean isPhone() {
        return TYPE_PHONE.equals(type);
    }

    public boolean isPhoneOrWired() {
        return isPhone() || isWired();
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isRejected() {
        return rejected;
    }

    public boolean isWired() {
        return TYPE_WIRED.equals(type);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
