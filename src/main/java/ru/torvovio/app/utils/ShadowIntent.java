/*
 * Holds an activity class, an action, a data URI and lazily created extras, so an intent can be
 * described and compared without a Context; toIntent builds the real Intent once a Context is
 * available. Equality and hashing compare extras by their key-value contents rather than by Bundle
 * identity.
 */
package ru.torvovio.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Set;

public class ShadowIntent {
    private Class<? extends Activity> activityClass;
    private String action;
    private Uri data;
    private Bundle extras;

    public ShadowIntent(String action, Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
        this.action = action;
    }

    public void setActivityClass(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(Uri data) {
        this.data = data;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public String getAction() {
        return action;
    }

    /**
     * Extras stay null until a long extra is read or written, so getExtras can return null.
     */
    private void ensureExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
    }

    public Bundle getExtras() {
        return extras;
    }

    public long getLongExtra(String param) {
        ensureExtras();
        // A missing key reads as 0, as Bundle.getLong defines.
        return extras.getLong(param);
    }

    public void putLongExtra(String param, long val) {
        ensureExtras();
        extras.putLong(param, val);
    }

    /**
     * Complete means both the class and the action are set; data and extras are not required.
     */
    public boolean isComplete() {
        return activityClass != null && action != null;
    }

    public Intent toIntent(Context context) {
        Intent ret = new Intent();
        ret.setClass(context, activityClass);
        ret.setAction(action);
        ret.setData(data);
        // replaceExtras with null extras leaves the new Intent without extras.
        ret.replaceExtras(extras);
        return ret;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShadowIntent that = (ShadowIntent) o;

        if (!activityClass.equals(that.activityClass)) return false;
        if (!action.equals(that.action)) return false;
        if (data != null ? !data.equals(that.data) : that.data != null) return false;
        // A null extras bundle equals only another null one; an allocated but empty bundle does
        // not equal null.
        return extras != null ? that.extras != null && bundleEquals(extras, that.extras) : that.extras == null;
    }

    @Override
    public int hashCode() {
        int result = activityClass.hashCode();
        result = 31 * result + action.hashCode();
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (extras != null ? bundleHash(extras) : 0);
        return result;
    }

    private static boolean bundleEquals(Bundle a, Bundle b) {
        Set<String> keys = a.keySet();
        // Equal sizes, plus every key of a present in b with an equal value, mean the two key sets
        // match exactly.
        if (keys.size() != b.size()) return false;
        for (String key : keys) {
            if (!b.containsKey(key)) return false;
            Object va = a.get(key);
            Object vb = b.get(key);
            if (va != null ? !va.equals(vb) : vb != null) return false;
        }
        return true;
    }

    private static int bundleHash(Bundle b) {
        int h = 0;
        for (String key : b.keySet()) {
            Object v = b.get(key);
            // Summing the per-entry hashes makes the result independent of key order, in line with
            // bundleEquals.
            h += key.hashCode() ^ (v != null ? v.hashCode() : 0);
        }
        return h;
    }
}
