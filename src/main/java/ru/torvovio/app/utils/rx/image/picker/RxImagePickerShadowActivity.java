/*
 * Activity that reads the extras written by RxImagePicker and opens either the camera or the image
 * source dialog of its NewPickImagesActivity base. On a picked result it tries to keep persistable
 * read and write access to each URI, sends the list to RxImagePicker.onHandleResult, and finishes.
 * With no result it just finishes, and the subscriber's subject gets neither an item nor
 * completion. While returning from the camera it shows a white background and a progress dialog,
 * which onPause dismisses.
 */
package ru.torvovio.app.utils.rx.image.picker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.view.base.activity.NewPickImagesActivity;

import timber.log.Timber;

/**
 * прозрачное Активити, которое запускает диалог(и)
 * выбора и обработки изображения и передает результат в RxSubject
 */
public class RxImagePickerShadowActivity extends NewPickImagesActivity {
    public static final String START_CAMERA_IMMEDIATELY = "START_CAMERA_IMMEDIATELY";

    // Intent's constants
    private static final String FTAG_IMAGE_PICKER_TRANSITION_PROGRESS_DIALOG = "FTAG_IMAGE_PICKER_TRANSITION_PROGRESS_DIALOG";
    /**
     * Extra keys shared with RxImagePicker, which writes them into the start intent's bundle.
     */
    public static final String LIMIT = "LIMIT";
    public static final String CROPPER_OPTION = "CROPPER_OPTION";
    public static final String PRECHOSEN = "PRECHOSEN";
    public static final String PICKER_OPTIONS = "PICKER_OPTIONS";
    /**
     * Passed as the request tag to showImagePickerOptionsDialog.
     */
    public static final String ACTION = "ACTION_PICK_AVATAR_IMAGE";

    @CropperOption
    private int getCropperOption() {
        // A missing extra falls back to NONE, as on the camera path, which sets only
        // START_CAMERA_IMMEDIATELY.
        return getIntent().getIntExtra(CROPPER_OPTION, CropperOption.NONE);
    }

    private int getLimit() {
        return getIntent().getIntExtra(LIMIT, RxImagePicker.NO_LIMIT);
    }

    @Nullable
    private ArrayList<Image> getPrechosen() {
        return getIntent().getParcelableArrayListExtra(PRECHOSEN);
    }

    @Nullable
    private PickerOptions[] getPickerOptions() {
        // Null when RxImagePicker stored no options. The cast works because the extra was put as a
        // PickerOptions array.
        return (PickerOptions[]) getIntent().getSerializableExtra(PICKER_OPTIONS);
    }

    private boolean shouldStartCameraImmediately() {
        return getIntent().getBooleanExtra(START_CAMERA_IMMEDIATELY, false);
    }

    public static Intent getStartIntent(@NonNull Context context, @NonNull Bundle extras) {
        // NO_ANIMATION is added here, while RxImagePicker adds NEW_TASK and SINGLE_TOP to the
        // returned intent.
        return new Intent(context, RxImagePickerShadowActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtras(extras);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera return gets the white background and progress dialog.
        // showAllowingStateLoss is used because onActivityResult runs before onResume, when a
        // plain fragment commit can throw after state was saved.
        if (requestCode == PICK_ATTACH_FROM_CAMERA_REQUEST) {
            // Белый фон и диалог прогресса на время перехода
            getWindow().getDecorView().setBackgroundColor(Color.WHITE);

            ProgressDialogFragment.newInstance(getString(R.string.progress_dialog_text))
                    .showAllowingStateLoss(getSupportFragmentManager(),
                            FTAG_IMAGE_PICKER_TRANSITION_PROGRESS_DIALOG);
        }

    }

    @Override
    public void onAttachNoResult() {
        // Finishing without calling onHandleResult leaves the subscriber waiting with no item or
        // completion.
        finish();
    }

    @Override
    public void onAttachUniversal(String tag, List<AttachItem> uris) {
        for (AttachItem uri : uris) {
            try {
                // A SecurityException is thrown for URIs that were not granted as persistable. The
                // failure is only logged, and the item is still returned.
                getContentResolver().takePersistableUriPermission(uri.getUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (SecurityException e) {
                Timber.w(e);
            }
        }
        // The singleton emits the list into the subject of the latest request and completes it.
        RxImagePicker.getInstance().onHandleResult(uris);
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // нажатие на пустую область закрывает экран
        findViewById(android.R.id.content).setOnClickListener(this::finishOnClick);

        // The camera path skips the source dialog entirely.
        if (shouldStartCameraImmediately()) {
            startCamera();
        } else {
            showImagePickerOptionsDialog(
                    ACTION,
                    getPrechosen(),
                    getLimit(),
                    getCropperOption(),
                    getPickerOptions()
            );
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes the transition progress dialog whenever the activity is left, for example when
        // it finishes after delivering a result.
        dismissDialog(FTAG_IMAGE_PICKER_TRANSITION_PROGRESS_DIALOG);
    }

    /**
     * Set as click listener on the content view, so a tap on empty space closes the screen without
     * a result.
     */
    public void finishOnClick(View view) {
        finish();
    }
}
