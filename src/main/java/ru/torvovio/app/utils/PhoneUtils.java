/*
 * Phone helpers built on the decoro mask library: install or apply a terminated Russian phone
 * mask, check a masked number by its length, prefix a plus sign, and place a call after a
 * CALL_PHONE permission check. A missing permission is requested with code 255 and no call is
 * made, so the host must call again after the grant.
 */
package ru.torvovio.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ru.tinkoff.decoro.MaskImpl;
import ru.tinkoff.decoro.slots.PredefinedSlots;
import ru.tinkoff.decoro.watchers.MaskFormatWatcher;

public class PhoneUtils {

    /**
     * Request code, указываемый при requestPermissions во фрагментах/активити.
     */
    public final static int PERMISSION_PHONE_CALLS_REQUEST_CODE = 255;

    public static void addPhoneMask(TextView textView) {
        if (textView instanceof EditText) {
            EditTextExt.moveCursorToEnd((EditText) textView);
        }

        MaskImpl mask = MaskImpl.createTerminated(PredefinedSlots.RUS_PHONE_NUMBER);
        MaskFormatWatcher formatWatcher = new MaskFormatWatcher(mask);
        formatWatcher.installOn(textView);
    }

    public static boolean isValidPhone(@NonNull CharSequence str) {
        // Only the length is checked, so any 18-character text passes; the check assumes the input
        // was already shaped by the phone mask above.
        return str.length() == 18;
    }

    public static String formatWithMask(String phone) {
        MaskImpl mask = MaskImpl.createTerminated(PredefinedSlots.RUS_PHONE_NUMBER);
        // The raw string is inserted at the front of the mask, and toString returns it in masked
        // form.
        mask.insertFront(phone);
        return mask.toString();
    }

    public static String formatWithPlus(String phone) {
        // null gives an empty string; 79001234567 becomes +79001234567, and a string that already
        // starts with + is returned unchanged.
        if (phone == null) {
            return "";
        }

        if (!phone.startsWith("+")) {
            return "+" + phone;
        } else {
            return phone;
        }
    }

    public final static String PERMISSION_PHONE_CALLS = Manifest.permission.CALL_PHONE;
    /**
     * Совершает телефонный звонок. Перед этим программно проверяет разрешения
     * и, если их нет, запрашивает.
     * @param activityContext контекст, обязательно должен быть активити.
     * @param phoneE164Formatted номер телефона.
     */
    public static void call(Context activityContext, String phoneE164Formatted) {
        if (ContextCompat.checkSelfPermission(activityContext,
                PERMISSION_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phoneE164Formatted));
            activityContext.startActivity(callIntent);
        } else {
            // The cast needs an Activity context; the result of the request goes to that
            // activity's permission callback, and no call is placed now.
            ActivityCompat.requestPermissions((Activity) activityContext,
                    new String[] {PERMISSION_PHONE_CALLS}, PERMISSION_PHONE_CALLS_REQUEST_CODE);
        }
    }
}
