/*
 * Stand-in for com.esafirm.imagepicker 3.x (esafirm/android-image-picker, served only on JitPack).
 * What the picker and the camera module share: whether a taken photo is kept.
 */
package com.esafirm.imagepicker.features.common;

public abstract class BaseConfig {

    private boolean saveImage = true;

    public boolean isSaveImage() {
        return saveImage;
    }

    public void setSaveImage(boolean saveImage) {
        this.saveImage = saveImage;
    }
}
