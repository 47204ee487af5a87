/*
 * Stand-in for com.esafirm.imagepicker 3.x (esafirm/android-image-picker, served only on JitPack).
 * Reads the images chosen on the picker screen from its result intent.
 */
package com.esafirm.imagepicker.features;

import android.content.Intent;

import com.esafirm.imagepicker.model.Image;

import java.util.List;

public final class ImagePicker {

    public static final ImagePicker INSTANCE = new ImagePicker();

    private ImagePicker() {
    }

    public List<Image> getImages(Intent intent) {
        return intent == null ? null : intent.getParcelableArrayListExtra(ImagePickerActivity.EXTRA_SELECTED);
    }
}
