/*
 * Parses aggregate offer counters from the optional counters object of a server JSON response.
 * Each of the twelve counters is read with optInt and a default of 0. A missing counters object
 * therefore yields an item with every count at zero rather than an error. The getters and toString
 * only read back the parsed values.
 */
package ru.torvovio.app.database;

import org.json.JSONException;
import org.json.JSONObject;

public class OffersSummaryItem {

    private int countActive;
    private int countBlocked;
    private int countBlockedUser;
    private int countDeletable;
    private int countDeleted;
    private int countExpired;
    private int countFreezable;
    private int countFrozenByContractor;
    private int countFrozenBySystem;
    private int countPassedDelay;
    private int countUnfreezable;
    private int countVisible;

    /**
     * None of the reads here throw for missing keys, because only opt* accessors are used. A
     * counter that is present but not numeric also falls back to 0.
     */
    public static OffersSummaryItem from(JSONObject json) throws JSONException {
        OffersSummaryItem result = new OffersSummaryItem();
        JSONObject counters = json.optJSONObject("counters");
        // Missing counters leave every int field at its Java default of 0, which matches the
        // per-key default.
        if (null != counters) {
            result.countActive = counters.optInt("active", 0);
            result.countBlocked = counters.optInt("blocked", 0);
            result.countBlockedUser = counters.optInt("blocked_user", 0);
            result.countDeletable = counters.optInt("deletable", 0);
            result.countDeleted = counters.optInt("deleted", 0);
            result.countExpired = counters.optInt("expired", 0);
            result.countFreezable = counters.optInt("freezable", 0);
            result.countFrozenByContractor = counters.optInt("frozen_by_contractor", 0);
            result.countFrozenBySystem = counters.optInt("frozen_by_system", 0);
            result.countPassedDelay = counters.optInt("passed_delay", 0);
            result.countUnfreezable = counters.optInt("unfreezable", 0);
            result.countVisible = counters.optInt("visible", 0);
        }
        return result;
    }

    public int getCountActive() {
        return countActive;
    }

    public int getCountBlocked() {
        return countBlocked;
    }

    public int getCountBlockedUser() {
        return countBlockedUser;
    }

    public int getCountDeletable() {
        return countDeletable;
    }

    public int getCountDeleted() {
        return countDeleted;
    }

    public int getCountExpired() {
        return countExpired;
    }

    public int getCountFreezable() {
        return countFreezable;
    }

    public int getCountFrozenByContractor() {
        return countFrozenByContractor;
    }

    public int getCountFrozenBySystem() {
        return countFrozenBySystem;
    }

    public int getCountPassedDelay() {
        return countPassedDelay;
    }

    public int getCountUnfreezable() {
        return countUnfreezable;
    }

    public int getCountVisible() {
        return countVisible;
    }

    /**
     * Lists all twelve counters in field order, which is handy when inspecting a parsed summary in
     * logs.
     */
    @Override
    public String toString() {
        return "OffersSummaryItem{" +
                "countActive=" + countActive +
                ", countBlocked=" + countBlocked +
                ", countBlockedUser=" + countBlockedUser +
                ", countDeletable=" + countDeletable +
                ", countDeleted=" + countDeleted +
                ", countExpired=" + countExpired +
                ", countFreezable=" + countFreezable +
                ", countFrozenByContractor=" + countFrozenByContractor +
                ", countFrozenBySystem=" + countFrozenBySystem +
                ", countPassedDelay=" + countPassedDelay +
                ", countUnfreezable=" + countUnfreezable +
                ", countVisible=" + countVisible +
                '}';
    }
}
