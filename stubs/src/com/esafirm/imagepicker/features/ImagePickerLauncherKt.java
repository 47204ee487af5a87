/*
 * Stand-in for com.esafirm.imagepicker 3.x (esafirm/android-image-picker, served only on JitPack).
 * Builds the intent that opens the picker screen (ImagePickerActivity) with a config.
 */
package com.esafirm.imagepicker.features;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public final class ImagePickerLauncherKt {

    private ImagePickerLauncherKt() {
    }

    public static Intent createImagePickerIntent(Context context, ImagePickerConfig config) {
        return new Intent(context, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_LIMIT, config.getLimit())
                .putExtra(ImagePickerActivity.EXTRA_THEME, config.getTheme())
                .putParcelableArrayListExtra(ImagePickerActivity.EXTRA_SELECTED, new ArrayList<>(config.getSelectedImages()));
    }
}
