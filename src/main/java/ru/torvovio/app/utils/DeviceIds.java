package ru.torvovio.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * The id the server knows this device by when it registers for pushes.
 */
public class DeviceIds {

    private final Context context;

    public DeviceIds(Context context) {
        this.context = context.getApplicationContext();
    }

    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
