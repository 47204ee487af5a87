package ru.torvovio.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * The device's id sent with the push registration: the Android id of this device and user.
 */
public class DeviceIds {
    private final Context context;

    public DeviceIds(Context context) {
        this.context = context;
    }

    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
