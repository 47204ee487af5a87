/*
 * Stand-in for com.esafirm.imagepicker 3.x (esafirm/android-image-picker, served only on JitPack).
 * File name helper.
 */
package com.esafirm.imagepicker.helper;

public final class ImagePickerUtils {

    private ImagePickerUtils() {
    }

    /** The last segment of a file path (the path itself when it has no separator). */
    public static String getNameFromFilePath(String path) {
        return path.contains("/") ? path.substring(path.lastIndexOf('/') + 1) : path;
    }
}
