/*
 * Stand-in for com.esafirm.imagepicker 3.x (esafirm/android-image-picker, served only on JitPack).
 * Settings of a camera-only capture.
 */
package com.esafirm.imagepicker.features.cameraonly;

import com.esafirm.imagepicker.features.common.BaseConfig;

public class CameraOnlyConfig extends BaseConfig {
}
