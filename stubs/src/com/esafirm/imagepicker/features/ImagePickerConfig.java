/*
 * Stand-in for com.esafirm.imagepicker 3.x (esafirm/android-image-picker, served only on JitPack).
 * Settings of the picker screen: how many images may be chosen (0: any number), the images chosen
 * already, the theme. The stand-in screen has no camera tile and no folder grouping, so those two
 * settings change nothing.
 */
package com.esafirm.imagepicker.features;

import com.esafirm.imagepicker.features.common.BaseConfig;
import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerConfig extends BaseConfig {

    private int limit;
    private int theme;
    private List<Image> selectedImages = new ArrayList<>();

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setShowCamera(boolean showCamera) {
    }

    public void setFolderMode(boolean folderMode) {
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public List<Image> getSelectedImages() {
        return selectedImages;
    }

    public void setSelectedImages(List<Image> selectedImages) {
        this.selectedImages = selectedImages == null ? new ArrayList<>() : new ArrayList<>(selectedImages);
    }
}
