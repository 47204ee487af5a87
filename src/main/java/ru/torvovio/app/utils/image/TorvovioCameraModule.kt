/*
 * Handles camera capture for the image picker. getCameraIntent creates an empty JPEG in the app's
 * external DCIM folder, passes its content URI to the camera app as the output target, and
 * remembers the file. getImage later wraps that remembered file as a single Image, and removeImage
 * forgets it.
 */
package ru.torvovio.app.utils.image

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.esafirm.imagepicker.features.camera.CameraModule
import com.esafirm.imagepicker.features.common.BaseConfig
import com.esafirm.imagepicker.helper.ImagePickerUtils
import com.esafirm.imagepicker.model.Image
import java.io.File
import ru.torvovio.app.R

class TorvovioCameraModule : CameraModule {

    /**
     * Set by setImageUri and cleared by removeImage. getImage reports null while it is unset, so
     * getCameraIntent must run first.
     */
    private var currentFile: File? = null

    private fun setImageUri(context: Context): Uri {
        val folder = File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM).toString())
        folder.mkdirs()
        // Names start with the current milliseconds. On a clash the loop retries with a fresh
        // timestamp and a growing suffix until it finds an unused name.
        var count = 0
        var file = File(folder, "${System.currentTimeMillis()}_0.jpg")
        while (file.exists()) {
            file = File(folder, "${System.currentTimeMillis()}_$count.jpg")
            count++
        }
        file.createNewFile()
        // The authority is the fixed prefix joined with the provider_package string resource, so
        // it must match a FileProvider declared under that exact name.
        val uri = FileProvider.getUriForFile(
            context,
            "ru.torvovio.app.customer" + context.getString(R.string.provider_package),
            file
        )
        currentFile = file
        return uri
    }

    override fun getCameraIntent(context: Context, config: BaseConfig): Intent? {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri(context))
        intent.addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION
                    or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        return intent
    }

    override fun getImage(
        context: Context,
        intent: Intent?,
        imageReadyListener: (List<Image>?) -> Unit
    ) {
        if (currentFile == null) {
            imageReadyListener.invoke(null)
            return
        }

        val path = currentFile?.absolutePath
        val uri = Uri.parse(path)

        if (path != null && uri != null) {
            context.grantUriPermission(
                "ru.torvovio.app.customer",
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
                        or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )

            // Gets id -1 and the file's absolute path, not the content URI handed to the camera.
            val image = Image(-1, ImagePickerUtils.getNameFromFilePath(path), path)
            imageReadyListener.invoke(listOf<Image>(image))
        }
    }

    override fun removeImage() {
        currentFile = null
    }

}
