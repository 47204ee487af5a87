/*
 * Image source choices, each carrying the string resource for its label. RxImagePicker passes an
 * array of them as a serializable extra to the shadow activity.
 */
package ru.torvovio.app.utils.rx.image.picker;

import androidx.annotation.StringRes;

import ru.torvovio.app.R;

/**
 * Параметры выбора источника изображения
 */

public enum PickerOptions {
    pick_photo(R.string.imagepick_from_imagepicker),
    pick_from_gallery(R.string.imagepick_from_gallery),
    camera(R.string.imagepick_from_camera);

    private final int resId;

    PickerOptions(@StringRes int resId) {
        this.resId = resId;
    }

    @StringRes
    public int getResId() {
        return resId;
    }
}
