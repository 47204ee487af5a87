/*
 * Holds one unlimited-contacts service record parsed from JSON and works out when it expires. from
 * requires only "id"; every other field is optional and falls back to 0, 0.0, "" or the result of
 * parseOrNull. getExpirationDate prefers the explicit "until" time and otherwise adds the duration
 * to the activation time.
 */
package ru.torvovio.app.api.unlimit;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.utils.date.SystemDateParser;

public class CheckUnlimitResult {
    private long id;
    private Date created;
    private Date activated;
    private long durationMinutes;
    private Date until;
    private long budgetCategoryId;
    private double regionRate;
    private String type;

    /**
     * Shared static parser for the ISO-like timestamps with a zone suffix used by created,
     * activated and until.
     */
    private static final SystemDateParser dateParser = new SystemDateParser("yyyy-MM-dd'T'HH:mm:ssz");

    /**
     * getLong throws JSONException when "id" is absent; missing date fields pass optString's empty
     * string to parseOrNull.
     */
    public static CheckUnlimitResult from(JSONObject j) throws JSONException {
        CheckUnlimitResult r = new CheckUnlimitResult();
        r.id = j.getLong("id");
        r.created = dateParser.parseOrNull(j.optString("created"));
        r.activated = dateParser.parseOrNull(j.optString("activated"));
        r.durationMinutes = j.optLong("duration_minutes", 0);
        r.until = dateParser.parseOrNull(j.optString("until"));
        r.budgetCategoryId = j.optLong("budget_category", 0);
        r.regionRate = j.optDouble("region_rate", 0.0);
        r.type = j.optString("type", "");
        return r;
    }

    /**
     * Example: with until null, activated at 12:00 and durationMinutes 90, 90*60*1000 = 5,400,000
     * ms is added, giving 13:30. The math is done in long because durationMinutes is long. A zero
     * duration returns the activation time itself. It returns null only when both until and
     * activated are null.
     */
    public Date getExpirationDate() {
        Date exp;
        if (until != null) {
            exp = until;
        } else if (activated != null) {
            long activatedEpochMillis = activated.getTime();
            long expirationEpochMillis = activatedEpochMillis + (durationMinutes * 60 * 1000);
            exp = new Date(expirationEpochMillis);
        } else {
            exp = null;
        }
        return exp;
    }

    public long getId() {
        return id;
    }

    public Date getActivated() {
        return activated;
    }

    public long getBudgetCategoryId() {
        return budgetCategoryId;
    }

    public double getRegionRate() {
        return regionRate;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CheckUnlimitResult{");
        sb.append("id=").append(id);
        sb.append(", created=").append(created);
        sb.append(", activated=").append(activated);
        sb.append(", durationMinutes=").append(durationMinutes);
        sb.append(", until=").append(until);
        sb.append(", budgetCategoryId=").append(budgetCategoryId);
        sb.append(", regionRate=").append(regionRate);
        sb.append(", type='").append(type).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getType() {
        return type;
    }

    /**
     * Exposes the shared parser so other code can parse dates in the same format.
     */
    public static SystemDateParser getDateParser() {
        return dateParser;
    }

    private Date getCreated() {
        return created;
    }

    private long getDurationMinutes() {
        return durationMinutes;
    }

    private Date getUntil() {
        return until;
    }
}
