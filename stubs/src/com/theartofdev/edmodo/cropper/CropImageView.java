/*
 * Stand-in for com.theartofdev.edmodo.cropper (ArthurHub/Android-Image-Cropper, not served on Maven Central).
 * Only the crop shape type is used by the app.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    private CropImageView() {
    }
}
