/*
 * Source-retained int constants for the crop mode, checked by lint wherever a parameter is
 * annotated @CropperOption. NONE means no cropping.
 */
package ru.torvovio.app.utils.rx.image.picker;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Параметры cropper'а (обрезка изображений) при выборе изображения
 */

@IntDef(value = {CropperOption.CIRCLE,
        CropperOption.RECTANGLE,
        CropperOption.NONE})
@Retention(RetentionPolicy.SOURCE)
public @interface CropperOption {
    int CIRCLE = 0x00000000;
    int RECTANGLE = 0x00000001;
    int NONE = 0x00000002;
}
