/*
 * Wraps an Android SharedPreferences instance in typed getters and setters, and every method reads
 * or writes through the public sharedPreferences field. Writes go through an editor committed with
 * apply(), which updates memory at once and saves to disk in the background. Doubles are stored as
 * their toString text and parsed back. The nullable Integer and Double setters remove the key or
 * store null instead of writing a placeholder number.
 */
package ru.torvovio.app.core.settings;

import android.content.SharedPreferences;

public abstract class BaseSettings {

    /**
     * Must be assigned before any method is called, since none of them check it for null.
     */
    public SharedPreferences sharedPreferences;

    public boolean getBooleanValue(final String preferenceKey) {
        return sharedPreferences.getBoolean(preferenceKey, false);
    }

    public int getIntValue(final String preferenceKey) {
        return getIntValue(preferenceKey, 0);
    }
    public Integer getIntegerValue(final String preferenceKey) {
        return getIntegerValue(preferenceKey, 0);
    }

    public Double getDoubleValue(final String preferenceKey) {
        final String caseValue = getStringValue(preferenceKey);
        // The text written by setDoubleValue is parsed back; a key holding non-numeric text makes
        // Double.valueOf throw NumberFormatException.
        return caseValue != null ? Double.valueOf(caseValue) : null;
    }

    public long getLongValue(final String preferenceKey) {
        return getLongValue(preferenceKey, 0);
    }

    public String getStringValue(final String preferenceKey) {
        return getStringValue(preferenceKey, null);
    }

    public void setBooleanValue(final String preferenceKey, final boolean value) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(preferenceKey, value);
        editor.apply();
    }

    public boolean getBooleanValue(final String preferenceKey, final boolean defaultValue) {
        return sharedPreferences.getBoolean(preferenceKey, defaultValue);
    }

    public void setIntValue(final String preferenceKey, final int value) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(preferenceKey, value);
        editor.apply();
    }
    public void setIntegerValue(final String preferenceKey, final Integer value) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null value removes the key, so getIntegerValue returns null afterwards rather than a
        // default.
        if (value != null) {
            editor.putInt(preferenceKey, value);
        } else {
            editor.remove(preferenceKey);
        }
        editor.apply();
    }

    public void setDoubleValue(final String preferenceKey, final Double value) {
        // A null Double becomes a null string, so the overload without a default later returns
        // null.
        setStringValue(preferenceKey, value != null ? value.toString() : null);
    }

    public int getIntValue(final String preferenceKey, final int defaultValue) {
        return sharedPreferences.getInt(preferenceKey, defaultValue);
    }
    public Integer getIntegerValue(final String preferenceKey, final Integer defaultValue) {
        // An absent key yields null whatever defaultValue is; when the key is present, the stored
        // int is returned.
        if (sharedPreferences.contains(preferenceKey)) {
            return sharedPreferences.getInt(preferenceKey, defaultValue);
        } else {
            return null;
        }
    }

    public void setLongValue(final String preferenceKey, final long value) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(preferenceKey, value);
        editor.apply();
    }

    public long getLongValue(final String preferenceKey, final long defaultValue) {
        return sharedPreferences.getLong(preferenceKey, defaultValue);
    }

    public void setStringValue(final String preferenceKey, final String value) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(preferenceKey, value);
        editor.apply();
    }

    public String getStringValue(final String preferenceKey, final String defaultValue) {
        return sharedPreferences.getString(preferenceKey, defaultValue);
    }

    public Double getDoubleValue(final String preferenceKey, final double defaultValue) {
        // Falls back when the key is missing or stored as null: with nothing stored and a default
        // of 1.5, this returns 1.5.
        Double value = getDoubleValue(preferenceKey);
        return value != null ? value : defaultValue;
    }

    public void clear() {
        // Removes every key in this preferences file, including keys not written through this
        // class.
        sharedPreferences.edit().clear().apply();
    }

    public void incIntValue(final String preferenceKey) {
        // A missing key counts from 0, so the first call stores 1.
        setIntValue(preferenceKey, getIntValue(preferenceKey, 0) + 1);
    }
}
