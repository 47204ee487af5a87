/*
 * Lets a subclass ask the user for images and receive them as AttachItem lists, with optional
 * cropping. showImagePickerOptionsDialog stores the action, limit, cropper option and preselected
 * images in fields, then shows an option dialog. The chosen option checks permissions, requesting
 * them and resuming in onRequestPermissionsResult if needed, and launches the system document
 * picker, the ImagePicker screen or the camera. onActivityResult dispatches on the request code
 * and passes the converted items with the stored action to onAttachUniversal. When cropping is on,
 * the first item goes to the crop activity, and its result comes back through onActivityResult.
 * Cancellations, denials and dialog dismissal end in onAttachNoResult.
 */
package ru.torvovio.app.view.base.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.annimon.stream.Stream;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ImagePickerConfig;
import com.esafirm.imagepicker.features.ImagePickerLauncherKt;
import com.esafirm.imagepicker.features.camera.CameraModule;
import com.esafirm.imagepicker.features.cameraonly.CameraOnlyConfig;
import com.esafirm.imagepicker.model.Image;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import ru.torvovio.app.R;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.dialogs.imagepicker.ImagePickerOptionDialogFragment;
import ru.torvovio.app.utils.AttachmentsUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.image.TorvovioCameraModule;
import ru.torvovio.app.utils.rx.image.picker.CropperOption;
import ru.torvovio.app.utils.rx.image.picker.PickerOptions;
import ru.torvovio.app.utils.rx.image.picker.RxImagePicker;

import timber.log.Timber;

/**
 * Базовая активность для выбора изображений из галереи, ImagePicker или камеры
 * с необязательной обрезкой результата.
 */
public abstract class NewPickImagesActivity extends BaseActivity implements ImagePickerOptionDialogFragment.Listener {
    /**
     * Fragment tag under which the option dialog is shown.
     */
    public static final String FTAG_ATTACH_IMAGE_PICKER_OPTION_DIALOG = "FTAG_ATTACH_IMAGE_PICKER_OPTION_DIALOG";
    /**
     * Each request code serves both startActivityForResult and requestPermissions, so the same
     * number identifies the source in both callbacks.
     */
    public static final int PICK_ATTACH_FROM_GALLERY_REQUEST = 1;
    public static final int PICK_ATTACH_FROM_IMAGE_PICKER_REQUEST = 2;
    public static final int PICK_ATTACH_FROM_CAMERA_REQUEST = 3;
    /**
     * One instance per activity builds the camera intent in pickFromCamera and reads the captured
     * images back in onSelectFromCamera.
     */
    private final CameraModule cameraModule = new TorvovioCameraModule();
    private PickerOptions[] options;
    /**
     * Opaque value handed back unchanged to every onAttachUniversal call; it stays null until
     * showImagePickerOptionsDialog sets it.
     */
    private String action = null;
    /**
     * Defaults to 0, which the gallery treats as multiple choice and ImagePicker leaves to its own
     * default; RxImagePicker.SINGLE_CHOICE_LIMIT means exactly one image.
     */
    private int limit;
    /**
     * NONE delivers picks directly, CIRCLE crops to an oval, and any other value crops to a free
     * rectangle.
     */
    private int cropperOption = CropperOption.NONE;
    /**
     * Images shown as already selected in ImagePicker; null preselects nothing.
     */
    private ArrayList<Image> prechosen;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Computed before the result check but only used on the RESULT_OK branch.
        boolean isAvatarUpdate = requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE;
        if (resultCode == RESULT_OK) {
            // If an intent carries both ClipData and a single Uri, the multiple branch below wins
            // because it is tested first.
            boolean isSingleGalleryPick = requestCode == PICK_ATTACH_FROM_GALLERY_REQUEST && data != null && data.getData() != null;
            boolean isMultipleGalleryPick = requestCode == PICK_ATTACH_FROM_GALLERY_REQUEST && data != null && data.getClipData() != null;
            boolean isImagePickerPick = requestCode == PICK_ATTACH_FROM_IMAGE_PICKER_REQUEST && data != null;
            // The camera branch does not require data to be non-null, since the camera module
            // reads the result itself.
            boolean isCamera = requestCode == PICK_ATTACH_FROM_CAMERA_REQUEST;
            if (isMultipleGalleryPick) {
                onMultipleSelectFromGallery(data);
            } else if (isSingleGalleryPick) {
                onSingleSelectFromGallery(data);
            } else if (isImagePickerPick) {
                onSelectFromImagePicker(data);
            } else if (isCamera) {
                onSelectFromCamera(data);
            } else if (isAvatarUpdate) {
                updateAvatar(action, data);
            }
        } else {
            // Any non-OK result, including a cancelled crop, reports no result. An OK result with
            // an unmatched request code does nothing.
            onAttachNoResult();
        }
    }

    /**
     * An oval crop is locked to a 1:1 aspect ratio, while a rectangle crop lets the user change
     * the ratio freely.
     */
    private CropImage.ActivityBuilder getActivityBuilder(AttachItem attachItem) {
        CropImage.ActivityBuilder builder = CropImage.activity(attachItem.getUri());
        builder.setCropShape(getCropShape());
        if (getCropShape() == CropImageView.CropShape.OVAL) {
            builder.setAspectRatio(1, 1);
        } else if (getCropShape() == CropImageView.CropShape.RECTANGLE) builder.setFixAspectRatio(false);

        return builder;
    }

    /**
     * Only CIRCLE maps to OVAL; NONE also yields RECTANGLE, but this is only called on the
     * cropping paths.
     */
    private CropImageView.CropShape getCropShape() {
        if (cropperOption == CropperOption.CIRCLE) return CropImageView.CropShape.OVAL;
        else return CropImageView.CropShape.RECTANGLE;
    }


    /**
     * Конвертирование Image из ImagePicker в привычный формат AttachItem
     */
    private AttachItem imageToAttachItem(Image image) {
        // Only the name and a file Uri built from the image path are filled in.
        AttachItem item = new AttachItem();
        item.setName(image.getName());
        item.setUri(Uri.fromFile(new File(image.getPath())));
        return item;
    }

    /**
     * Starts from the AttachItem read from the crop result intent, then replaces its Uri with the
     * cropped image's Uri. A null intent produces no callback at all, not even onAttachNoResult.
     */
    private void updateAvatar(String action, Intent data) {
        if (data != null) {
            AttachItem imageUri = AttachmentsUtils.getAttachItemFromIntent(data);
            imageUri.setUri(CropImage.getActivityResult(data).getUri());
            onAttachUniversal(action, Collections.singletonList(imageUri));
        }
    }

    private void onSelectFromCamera(Intent data) {
        // The callback may run off the main thread, so the handling is posted with runOnUiThread.
        // The Kotlin function type requires Unit.INSTANCE as its return value.
        cameraModule.getImage(getContext(), data, images -> {
            runOnUiThread(() -> handleCameraImages((List<Image>) images));
            return Unit.INSTANCE;
        });
    }

    /**
     * With cropping on, only the first image is cropped and the rest are dropped; an empty list
     * would make get(0) throw. The crop activity is started after a 500 ms delay.
     */
    private void handleCameraImages(List<Image> images) {
        if (cropperOption == CropperOption.NONE)
            onAttachFromCamera(action, images);
        else {
            List<AttachItem> attachItems = Stream.of(images).map(NewPickImagesActivity.this::imageToAttachItem).toList();
            new Handler().postDelayed(() -> resizeAvatar(attachItems.get(0)), 500);
        }
    }

    /**
     * Public, so a subclass may override how camera images are delivered; the default converts
     * them and calls onAttachUniversal.
     */
    public void onAttachFromCamera(String action, List<Image> images) {
        List<AttachItem> attachItems = Stream.of(images).map(this::imageToAttachItem).toList();
        onAttachUniversal(action, attachItems);
    }

    private void onSelectFromImagePicker(Intent data) {
        // The cast relies on the library returning an ArrayList; runOnUiThread runs the handler at
        // once when already on the UI thread.
        ArrayList<Image> images = (ArrayList<Image>) ImagePicker.INSTANCE.getImages(data);
        runOnUiThread(() -> handlePickerImages(images));
    }

    /**
     * The same first-image-only rule as for camera results applies, but the crop activity is
     * started without a delay.
     */
    private void handlePickerImages(ArrayList<Image> images) {
        if (cropperOption == CropperOption.NONE)
            onAttachFromEsPicker(action, images);
        else {
            List<AttachItem> attachItems = Stream.of(images).map(NewPickImagesActivity.this::imageToAttachItem).toList();
            resizeAvatar(attachItems.get(0));
        }
    }

    public void onAttachFromEsPicker(String action, List<Image> images) {
        List<AttachItem> attachItems = Stream.of(images).map(this::imageToAttachItem).toList();
        onAttachUniversal(action, attachItems);
    }

    private void onSingleSelectFromGallery(Intent data) {
        // Single gallery picks bypass the conversion from Image and use the item built from the
        // intent.
        AttachItem attachItem = AttachmentsUtils.getAttachItemFromIntent(data);
        if (cropperOption == CropperOption.NONE)
            onAttachSingleFromGallery(action, attachItem);
        else {
            try {
                // Only the cropping branch persists read and write access to the picked Uri. A
                // SecurityException, raised when the grant cannot be persisted, is logged and
                // cropping still proceeds.
                getContentResolver().takePersistableUriPermission(attachItem.getUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (SecurityException exception) {
                Timber.w(exception);
            }
            resizeAvatar(attachItem);
        }
    }

    public void onAttachSingleFromGallery(String action, AttachItem attachItem) {
        onAttachUniversal(action, Collections.singletonList(attachItem));
    }

    private void onMultipleSelectFromGallery(Intent data) {
        // Multi-selection ignores cropperOption; every picked item is delivered uncropped.
        List<AttachItem> attachItems = AttachmentsUtils.getAttachItemsFromIntent(data);
        onAttachMultipleFromGallery(action, attachItems);
    }

    public void onAttachMultipleFromGallery(String action, List<AttachItem> attachItems) {
        onAttachUniversal(action, attachItems);
    }

    /**
     * Загрузка изображений
     * <p>
     * Если вы хотите просто сделать select attachment, то пользуйтесь
     * {@link #showImagePickerOptionsDialog(String, ArrayList, PickerOptions...)}
     */
    public abstract void onAttachUniversal(String action, List<AttachItem> attachItems);

    public abstract void onAttachNoResult();

    private void tryPickAttachFromGallery() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The gallery path requires WRITE_EXTERNAL_STORAGE; if it is missing, the request reuses
        // the gallery code so the picker opens once access is granted.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            pickAttachFromGallery();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PICK_ATTACH_FROM_GALLERY_REQUEST);
        }
    }

    private void pickAttachFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        if (limit != RxImagePicker.SINGLE_CHOICE_LIMIT)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, PICK_ATTACH_FROM_GALLERY_REQUEST);
    }

    /**
     * Проверяет разрешение на доступ к хранилищу и запускает ImagePicker
     */
    private void tryPickAttachFromImagePicker() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            pickAttachFromImagePicker();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PICK_ATTACH_FROM_IMAGE_PICKER_REQUEST);
        }
    }

    private void pickAttachFromImagePicker() {
        // The in-picker camera is hidden and folders are shown. A positive limit becomes the
        // picker limit, with SINGLE_CHOICE_LIMIT turned into 1; a limit of 0 or below leaves the
        // library default.
        ImagePickerConfig config = new ImagePickerConfig();
        config.setShowCamera(false);
        if (prechosen != null)
            config.setSelectedImages(prechosen);
        config.setFolderMode(true);
        config.setTheme(R.style.TorvovioAppTheme_NoActionBar);
        if (limit > 0) {
            if (limit == RxImagePicker.SINGLE_CHOICE_LIMIT) config.setLimit(1);
            else config.setLimit(limit);
        }
        Intent intent = ImagePickerLauncherKt.createImagePickerIntent(this, config);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        startActivityForResult(intent, PICK_ATTACH_FROM_IMAGE_PICKER_REQUEST);
    }

    private void resizeAvatar(AttachItem image) {
        // The crop result returns to onActivityResult with
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        getActivityBuilder(image).start(this);
    }

    private void tryPickAttachFromCamera() {
        // Both camera and storage access are needed, and both are requested together even if only
        // one is missing.
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            pickFromCamera();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PICK_ATTACH_FROM_CAMERA_REQUEST);
        }
    }

    private void pickFromCamera() {
        Activity context = getContext();
        CameraOnlyConfig config = new CameraOnlyConfig();
        // The captured photo is saved to storage; the log line records the configured image
        // directory string.
        config.setSaveImage(true);
        Intent intent = cameraModule.getCameraIntent(context, config);
        Timber.i("Camera image directory: %s", getString(R.string.ef_image_directory));
        startActivityForResult(intent, PICK_ATTACH_FROM_CAMERA_REQUEST);
    }

    @Override
    public void onImagePickerOptionSelected(String ftag, int optionStringId) {
        // Options are identified by the string resource id of the dialog entry. An unknown id is
        // only logged and produces no callback.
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

    @Override
    public void onNothingSelected() {
        // Dismissing the dialog without a choice counts as no result.
        onAttachNoResult();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == PICK_ATTACH_FROM_CAMERA_REQUEST) {
            int cameraGranted = PackageManager.PERMISSION_DENIED;
            int storageGranted = PackageManager.PERMISSION_DENIED;
            // Results are matched by permission name rather than position, and a permission
            // missing from the arrays stays DENIED.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                if (Manifest.permission.CAMERA.equals(permission)) cameraGranted = grantResult;
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))
                    storageGranted = grantResult;
            }
            // Builds the denial toast, for example camera text plus joiner plus storage text when
            // both are denied, or just one part when one is granted; the first letter is then
            // capitalized.
            StringBuilder builder = new StringBuilder();
            if (cameraGranted != PackageManager.PERMISSION_GRANTED)
                builder.append(getString(R.string.allow_cam_access));
            if (storageGranted != PackageManager.PERMISSION_GRANTED) {
                if (builder.length() != 0)
                    builder.append(getString(R.string.allow_permissions_joiner));
                builder.append(getString(R.string.allow_storage_access));
            }
            StringUtils.capitalizeFirstLetter(builder);
            if (cameraGranted == PackageManager.PERMISSION_GRANTED && storageGranted == PackageManager.PERMISSION_GRANTED) {
                pickFromCamera();
            } else {
                toast(builder.toString());
                onAttachNoResult();
            }

        } else if (requestCode == PICK_ATTACH_FROM_IMAGE_PICKER_REQUEST) {
            int storageGranted = PackageManager.PERMISSION_DENIED;
            // Same name-based lookup as the camera branch, but for storage only.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))
                    storageGranted = grantResult;
            }

            if (storageGranted == PackageManager.PERMISSION_GRANTED) {
                pickAttachFromImagePicker();
            } else {
                toast(R.string.allow_storage_access);
                onAttachNoResult();
            }

        } else if (requestCode == PICK_ATTACH_FROM_GALLERY_REQUEST) {
            int storageGranted = PackageManager.PERMISSION_DENIED;
            // Identical to the ImagePicker branch, except that granting access opens the document
            // picker.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))
                    storageGranted = grantResult;
            }

            if (storageGranted == PackageManager.PERMISSION_GRANTED) {
                pickAttachFromGallery();
            } else {
                toast(R.string.allow_storage_access);
                onAttachNoResult();
            }

        } else {
            // Request codes this class does not own go to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Limit and cropper option stay in their fields after this call, so a later call to the
     * three-argument overload reuses them.
     */
    public void showImagePickerOptionsDialog(String action, ArrayList<Image> prechosen, int limit, int cropperOption, PickerOptions... options) {
        this.limit = limit;
        this.cropperOption = cropperOption;
        showImagePickerOptionsDialog(action, prechosen, options);
    }

    /**
     * Skips the dialog and forces a single choice. The cropper option and action keep whatever
     * values an earlier dialog call left, so action is null if no dialog was ever shown.
     */
    public void startCamera() {
        limit = RxImagePicker.SINGLE_CHOICE_LIMIT;
        tryPickAttachFromCamera();
    }

    /*
     * Additionally adding action info to dialog
     */
    public void showImagePickerOptionsDialog(String action, ArrayList<Image> prechosen, PickerOptions... options) {
        // Fields are set before the dialog is shown because every later callback in the flow reads
        // them, not its own arguments.
        this.action = action;
        this.options = options;
        this.prechosen = prechosen;
        ImagePickerOptionDialogFragment.newInstance(options).show(getSupportFragmentManager(), FTAG_ATTACH_IMAGE_PICKER_OPTION_DIALOG);
    }
}
