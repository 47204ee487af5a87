/*
 * Base activity for screens that attach up to MAX_ATTACHMENT_COUNT images from the document
 * picker, an image-picker library or the camera. The chooser dialog calls a tryPick method, which
 * checks runtime permissions and then launches the source under its request code. onActivityResult
 * routes the result by that code to a handler that adds AttachItems to the shared attachImages
 * list and pushes the list to imagesAdapter. Camera and picker results pass through onAttachImages
 * into attachPickedImages on the UI thread, and deletion goes through a confirmation dialog to
 * onDeleteAccepted.
 */
package ru.torvovio.app.view.base.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ImagePickerConfig;
import com.esafirm.imagepicker.features.ImagePickerLauncherKt;
import com.esafirm.imagepicker.features.camera.CameraModule;
import com.esafirm.imagepicker.features.cameraonly.CameraOnlyConfig;
import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import ru.torvovio.app.AttachFileDeleteDialogFragment;
import ru.torvovio.app.ImagesAdapter;
import ru.torvovio.app.R;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.dialogs.imagepicker.ImagePickerOptionDialogFragment;
import ru.torvovio.app.utils.AttachmentsUtils;
import ru.torvovio.app.utils.SystemUtils;
import ru.torvovio.app.utils.image.TorvovioCameraModule;

import timber.log.Timber;

public abstract class PickImagesActivity extends BaseActivity
        implements AttachFileDeleteDialogFragment.Listener,
        ImagePickerOptionDialogFragment.Listener {
    /**
     * Checked by the multi-select gallery path, the picker and camera path and the upload click
     * listener, and passed to the image picker as its limit.
     */
    public static final int MAX_ATTACHMENT_COUNT = 10;

    /**
     * Each request code serves both startActivityForResult and the permission request for the same
     * source.
     */
    public static final int PICK_ATTACH_FROM_GALLERY_REQUEST = 1;
    public static final String FTAG_DELETE_ATTACH_PHOTO = "FTAG_DELETE_ATTACH_PHOTO";
    public static final int PICK_ATTACH_FROM_IMAGE_PICKER_REQUEST = 2;
    public static final String FTAG_ATTACH_IMAGE_PICKER_OPTION_DIALOG = "FTAG_ATTACH_IMAGE_PICKER_OPTION_DIALOG";
    public static final int PICK_ATTACH_FROM_CAMERA_REQUEST = 3;

    public ImagesAdapter imagesAdapter;

    /**
     * Holds the current attachments for every add and delete path. Duplicates are screened with
     * contains and removed with remove, so AttachItem equality decides what counts as the same
     * image.
     */
    public List<AttachItem> attachImages = new ArrayList<>();

    /**
     * The same instance builds the camera intent and later reads the captured result.
     */
    private final CameraModule cameraModule = new TorvovioCameraModule();

    /**
     * Compares a picker path with each attachment's key: the path of its URI if it is local,
     * otherwise its thumbnail string. These are the same strings that pickAttachFromImagePicker
     * passes as preselected paths, so returned preselections match. TextUtils.equals treats two
     * nulls as equal.
     */
    private boolean isPreselectedPath(String path) {
        for (AttachItem attachItem : attachImages) {
            String preselectedPath = attachItem.isLocal() ? attachItem.getUri().getPath() : attachItem.getThumbnail();
            if (TextUtils.equals(path, preselectedPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refreshes the adapter once at the end, even when nothing was added.
     */
    private void attachPickedImages(List<Image> images) {
        for (Image image : images) {
            // Images preselected from the current attachments are already attached.
            if (isPreselectedPath(image.getPath())) {
                continue;
            }
            // This check runs after the preselected skip, so images that are already attached
            // never use up the limit. For example, with 9 attachments and 3 new images, the first
            // is added and the loop stops at 10.
            if (attachImages.size() >= MAX_ATTACHMENT_COUNT) {
                Timber.i("max attachment count is attached already");
                break;
            }
            AttachItem attachItem = new AttachItem();
            // Picker images arrive as file paths, so each one becomes a file URI.
            Uri fileUri = Uri.fromFile(new File(image.getPath()));
            attachItem.setUri(fileUri);

            // A failed grant throws SecurityException, which is only logged, so the image is still
            // attached.
            try {
                getContentResolver().takePersistableUriPermission(attachItem.getUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (SecurityException e) {
                Timber.w(e);
            }

            // A second duplicate guard by AttachItem equality catches items that the path
            // comparison did not match.
            if (!attachImages.contains(attachItem)) {
                attachImages.add(attachItem);
            }
        }

        imagesAdapter.setPictures(attachImages);
    }


    /**
     * The tag is handed back to onDeleteAccepted, which acts only on FTAG_DELETE_ATTACH_PHOTO.
     */
    public void createAttachFileDeleteDialogFragment(String ftagDeleteAttachPhoto, AttachItem attachItem) {
        AttachFileDeleteDialogFragment.newInstance(attachItem)
                .show(getSupportFragmentManager(), ftagDeleteAttachPhoto);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            // A gallery result can carry both a single URI and ClipData; the multiple branch is
            // tested first, so ClipData wins.
            boolean isSingleSelectedFromGallery = requestCode == PICK_ATTACH_FROM_GALLERY_REQUEST && data != null && data.getData() != null; // single file has been chosen
            boolean isMultipleSelectedFromGallery = requestCode == PICK_ATTACH_FROM_GALLERY_REQUEST && data != null && data.getClipData() != null; // multiple file has been chosen
            boolean isSelectedFromImagePicker = requestCode == PICK_ATTACH_FROM_IMAGE_PICKER_REQUEST && data != null;
            // The camera branch does not test data for null and passes it to cameraModule as it
            // is.
            boolean isSelectedFromCamera = requestCode == PICK_ATTACH_FROM_CAMERA_REQUEST;

            if (isMultipleSelectedFromGallery) {
                onMultipleSelectFromGallery(data);
            } else if (isSingleSelectedFromGallery) {
                onSingleSelectFromGallery(data);
            } else if (isSelectedFromImagePicker) {
                onSelectFromImagePicker(data);
            } else if (isSelectedFromCamera) {
                onSelectFromCamera(data);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = getLayoutInflater();
        // The adapter is created here, so methods that use imagesAdapter are valid only after
        // onCreate.
        imagesAdapter = new ImagesAdapter(inflater, true);
        // Kind 0 opens the delete confirmation, and kind 1 opens the source chooser unless the
        // limit has been reached.
        imagesAdapter.setDeleteListener(new PickImagesItemClickListener(this, 0));
        imagesAdapter.setUploadListener(new PickImagesItemClickListener(this, 1));
    }


    @Override
    public void onDeleteAccepted(String ftag, AttachItem attachItem) {

        // Other tags are ignored; remove drops the first element equal to attachItem.
        if (ftag.equals(FTAG_DELETE_ATTACH_PHOTO)) {
            attachImages.remove(attachItem);
            imagesAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onImagePickerOptionSelected(String ftag, @StringRes int optionStringId) {
        // Options are identified by string resource id, so the dialog must report exactly these
        // ids.
        if (optionStringId == R.string.imagepick_from_imagepicker) {
            tryPickAttachFromImagePicker();
        } else if (optionStringId == R.string.imagepick_from_gallery) {
            tryPickAttachFromGallery();
        } else if (optionStringId == R.string.imagepick_from_camera) {
            tryPickAttachFromCamera();
        } else {
            Timber.e("unknown optionStringId: %s", optionStringId);
        }
    }


    /**
     * ClipData items are processed in order, and items that are already attached are skipped; for
     * example, with 8 attachments and 4 new picks, 2 are added.
     */
    public void onMultipleSelectFromGallery(Intent data) {
        // multiple file has been chosen
        List<AttachItem> pickedItems = AttachmentsUtils.getAttachItemsFromIntent(data);

        for (AttachItem attachItem : pickedItems) {
            if (attachImages.size() >= MAX_ATTACHMENT_COUNT) {
                Timber.i("max attachment count is attached already");
                break;
            }
            if (attachImages.contains(attachItem)) {
                continue;
            }
            try {
                // The persistable grant keeps read access to the document URI after a restart; a
                // failure is logged and the item is still added.
                getContentResolver().takePersistableUriPermission(attachItem.getUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (SecurityException e) {
                Timber.w(e);
            }
            attachImages.add(attachItem);
        }

        imagesAdapter.setPictures(attachImages);
    }


    /**
     * A duplicate shows a toast instead of being skipped silently.
     */
    public void onSingleSelectFromGallery(Intent data) {
        // single file has been chosen
        Timber.d(SystemUtils.bundleToString(data.getExtras()));

        AttachItem attachItem = AttachmentsUtils.getAttachItemFromIntent(data);

        if (!attachImages.contains(attachItem)) {
            try {
                getContentResolver().takePersistableUriPermission(attachItem.getUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (SecurityException e) {
                Timber.w(e);
            }

            attachImages.add(attachItem);
            imagesAdapter.setPictures(attachImages);
        } else {
            toast(R.string.error_pic_is_already_added);
        }
    }


    public void onSelectFromImagePicker(Intent data) {
        // The cast assumes the picker returns an ArrayList.
        ArrayList<Image> images = (ArrayList<Image>) ImagePicker.INSTANCE.getImages(data);
        onAttachImages(images);
    }


    public void onSelectFromCamera(Intent data) {
        // The module delivers images through a callback that reuses onAttachImages, so camera
        // images follow the same duplicate and limit rules.
        cameraModule.getImage(getContext(), data, images -> onAttachImages((List<Image>) images));
    }


    @Override
    public abstract void onNothingSelected();

    /**
     * Returns Unit so it can serve as a Kotlin function body, as in ActivityListFunction. Because
     * the work is posted to the UI thread, callers on a background thread can call it directly.
     */
    public Unit onAttachImages(List<Image> images) {
        runOnUiThread(() -> attachPickedImages(images));

        return Unit.INSTANCE;
    }


    public void pickFromCamera() {
        Activity context = getContext();

        CameraOnlyConfig cameraOnlyConfig = new CameraOnlyConfig();
        cameraOnlyConfig.setSaveImage(true);

        Intent intent = cameraModule.getCameraIntent(context, cameraOnlyConfig);
        Timber.i("Camera image directory: %s", getString(R.string.ef_image_directory));

        // The capture returns under PICK_ATTACH_FROM_CAMERA_REQUEST and is read back by the same
        // cameraModule.
        startActivityForResult(intent, PickImagesActivity.PICK_ATTACH_FROM_CAMERA_REQUEST);
    }


    /**
     * ACTION_OPEN_DOCUMENT lets the returned URIs take persistable grants, which the result
     * handlers request. With EXTRA_ALLOW_MULTIPLE, several chosen images arrive as ClipData.
     */
    public void pickAttachFromGallery() {
        final Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        pickIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);

        Intent chooserIntent = Intent.createChooser(pickIntent, getString(R.string.select_picture));
        startActivityForResult(chooserIntent, PICK_ATTACH_FROM_GALLERY_REQUEST);
    }


    /**
     * Rebuilds the current attachments as Images so the picker opens with them preselected, using
     * the list index as the Image id. Local items use their URI path and remote items use the
     * thumbnail URL, which are the keys isPreselectedPath compares later.
     */
    public void pickAttachFromImagePicker() {
        ArrayList<Image> selectedImages = new ArrayList<>();

        for (int i = 0; i < attachImages.size(); i++) {
            AttachItem item = attachImages.get(i);
            if (item.isLocal()) {
                Uri uri = item.getUri();
                Image image = new Image(i, uri.getLastPathSegment(), uri.getPath());
                selectedImages.add(image);
            } else {
                String thumbnailUrl = item.getThumbnail();
                Image image = new Image(i, thumbnailUrl, thumbnailUrl);
                selectedImages.add(image);
            }
        }

        final ImagePickerConfig imagePickerConfig = new ImagePickerConfig();
        imagePickerConfig.setShowCamera(false);
        imagePickerConfig.setSelectedImages(selectedImages);
        imagePickerConfig.setFolderMode(true);
        imagePickerConfig.setTheme(R.style.TorvovioAppTheme_NoActionBar);
        // The full maximum is passed here, not the remaining slots; attachPickedImages enforces
        // the actual cap.
        imagePickerConfig.setLimit(MAX_ATTACHMENT_COUNT);

        final Intent intent = ImagePickerLauncherKt.createImagePickerIntent(PickImagesActivity.this, imagePickerConfig);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

        startActivityForResult(intent, PICK_ATTACH_FROM_IMAGE_PICKER_REQUEST);
    }


    public void showImagePickerOptionsDialog() {
        ImagePickerOptionDialogFragment.newInstance()
                .show(getSupportFragmentManager(), FTAG_ATTACH_IMAGE_PICKER_OPTION_DIALOG);
    }


    /**
     * Launches only if write-storage permission is already granted; otherwise it requests the
     * permission under the picker's code and returns without launching.
     */
    public void tryPickAttachFromImagePicker() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            pickAttachFromImagePicker();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PickImagesActivity.PICK_ATTACH_FROM_IMAGE_PICKER_REQUEST);
        }
    }


    /**
     * Both permissions must be granted; if either one is missing, both are requested together.
     */
    public void tryPickAttachFromCamera() {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        int isCameraGranted = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        int isWriteExternalStorageGranted = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (isCameraGranted == PackageManager.PERMISSION_GRANTED && isWriteExternalStorageGranted == PackageManager.PERMISSION_GRANTED) {
            pickFromCamera();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PickImagesActivity.PICK_ATTACH_FROM_CAMERA_REQUEST);
        }
    }


    public void tryPickAttachFromGallery() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            pickAttachFromGallery();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PickImagesActivity.PICK_ATTACH_FROM_GALLERY_REQUEST);
        }
    }
}
