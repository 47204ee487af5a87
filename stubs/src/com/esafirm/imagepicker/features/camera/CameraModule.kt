/*
 * Stand-in for com.esafirm.imagepicker 3.x (esafirm/android-image-picker, served only on JitPack).
 * Takes photos for the picker: the intent that starts the camera, and the images it produced.
 */
package com.esafirm.imagepicker.features.camera

import android.content.Context
import android.content.Intent
import com.esafirm.imagepicker.features.common.BaseConfig
import com.esafirm.imagepicker.model.Image

interface CameraModule {
    fun getCameraIntent(context: Context, config: BaseConfig): Intent?

    fun getImage(context: Context, intent: Intent?, imageReadyListener: (List<Image>?) -> Unit)

    fun removeImage()
}
