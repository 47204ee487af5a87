/*
 * Each getter first asks isNull, which is true for an absent key and for JSON null alike, so both
 * return null or the caller's default before any conversion.
 */
package ru.torvovio.app.utils;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * JSON getters that give null (or the default) for a missing or null field, where JSONObject's
 * own opt methods give "null", NaN or false.
 */
public final class JSONObjectExt {

    private JSONObjectExt() {
    }

    @Nullable
    public static String optString(JSONObject json, String name) {
        return json.isNull(name) ? null : json.optString(name);
    }

    @Nullable
    public static Double optDouble(JSONObject json, String name) {
        if (json.isNull(name)) {
            return null;
        }
        // optDouble also parses numeric strings; a non-numeric value gives NaN, turned into null
        // here.
        double value = json.optDouble(name);
        return Double.isNaN(value) ? null : value;
    }

    @Nullable
    public static Integer optInteger(JSONObject json, String name, @Nullable Integer def) {
        if (json.isNull(name)) {
            return def;
        }
        // A JSON number is truncated, e.g. 3.9 gives 3; a string such as "42" is parsed, and
        // anything else, "3.9" included, returns def.
        Object value = json.opt(name);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.valueOf(String.valueOf(value));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Nullable
    public static Boolean optBoolean(JSONObject json, String name, @Nullable Boolean def) {
        if (json.isNull(name)) {
            return def;
        }
        Object value = json.opt(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // The strings "true" and "false" are accepted in any letter case; every other value falls
        // back to def.
        if ("true".equalsIgnoreCase(String.valueOf(value))) {
            return true;
        }
        if ("false".equalsIgnoreCase(String.valueOf(value))) {
            return false;
        }
        return def;
    }
}
