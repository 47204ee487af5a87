/*
 * Two static helpers: one signs a string with HMAC-SHA256 under a string key and returns the
 * digest as lowercase hex, or null if anything throws; the other packs optional "fields" and
 * "limit" values into an Android Bundle.
 */
package ru.torvovio.app.utils.fb.util;

import android.os.Bundle;

import java.util.Formatter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

public final class Utils
{
    public static String encode(String key, String data)
    {
        try
        {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            byte[] bytes = sha256_HMAC.doFinal(data.getBytes());

            final StringBuilder builder = new StringBuilder(bytes.length * 2);
            Formatter fm = new Formatter(builder);
            // The 32 digest bytes give 64 hex characters; %02x prints a negative byte as its
            // unsigned value, so 0xF3 becomes "f3".
            for (byte b : bytes)
                fm.format("%02x", b);
            return builder.toString();
        }
        catch (Exception e)
        {
            Timber.e(e);
        }
        return null;
    }

    public static Bundle getBundle(String fields, int limit)
    {
        Bundle bundle = new Bundle();
        if (fields != null)
            bundle.putString("fields", fields);
        // Zero or a negative limit leaves the key out, and the value is stored as a string, so 25
        // becomes "25".
        if (limit > 0)
            bundle.putString("limit", String.valueOf(limit));

        return bundle;
    }
}
