/*
 * Shows a list dialog of image sources and reports the chosen string resource id, or a cancel, to
 * the hosting activity, which is cast to Listener, so a host that does not implement it fails with
 * ClassCastException. The choices come from a PickerOptions array that newInstance stores in the
 * arguments, or from a default list of three when none were given. The dialog's click handler is a
 * DialogClickDispatcher built from this fragment and the options array, and dispatchItemClick is
 * the static entry that forwards a clicked position to onItemClicked.
 */
package ru.torvovio.app.dialogs.imagepicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import ru.torvovio.app.DialogClickDispatcher;
import ru.torvovio.app.R;
import ru.torvovio.app.utils.rx.image.picker.PickerOptions;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class ImagePickerOptionDialogFragment extends BaseDialogFragment {

    /**
     * Bundle key that newInstance writes and getPickerOptions reads.
     */
    private static final String ARGS_PICKER_OPTIONS = "ARGS_PICKER_OPTIONS";

    public interface Listener {

        void onNothingSelected();

        void onImagePickerOptionSelected(String dialogTag, int pickerOptionResId);

    }

    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when there are no arguments, no key or a null array; otherwise maps each
     * PickerOptions to its resource id in the same order, so two options give a two-element array.
     */
    @Nullable
    private int[] getPickerOptions() {
        int[] options = null;
        if (getArguments() != null && getArguments().containsKey(ARGS_PICKER_OPTIONS)) {
            PickerOptions[] pickerOptions = (PickerOptions[]) getArguments().getSerializable(ARGS_PICKER_OPTIONS);
            if (pickerOptions != null) {
                options = new int[pickerOptions.length];
                for (int i = 0; i < pickerOptions.length; i++) {
                    options[i] = pickerOptions[i].getResId();
                }
            }
        }
        return options;
    }

    /**
     * position indexes options, so it must lie within the array the dialog was built from; a null
     * activity here would throw NullPointerException.
     */
    private void onItemClicked(int[] options, DialogInterface dialog, int position) {
        Listener listener = (Listener) getActivity();
        listener.onImagePickerOptionSelected(getTag(), options[position]);
    }

    /**
     * Arguments are set only for a non-null, non-empty array, so newInstance() with no options
     * leaves getArguments null and the dialog falls back to the default list.
     */
    public static ImagePickerOptionDialogFragment newInstance(@Nullable PickerOptions... pickerOptions) {
        ImagePickerOptionDialogFragment fragment = new ImagePickerOptionDialogFragment();
        if (pickerOptions != null && pickerOptions.length > 0) {
            Bundle args = new Bundle();
            args.putSerializable(ARGS_PICKER_OPTIONS, pickerOptions);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public ImagePickerOptionDialogFragment() {
        super();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Unlike onItemClicked, this checks for a missing activity before notifying.
        Listener callback = (Listener) getActivity();
        if (callback != null) {
            callback.onNothingSelected();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int[] options;
        final String[] items;
        // Given options keep the order passed to newInstance; without them the order is picker,
        // gallery, camera, and items gets one slot per option.
        if (getPickerOptions() != null) {
            options = getPickerOptions();
            items = new String[options.length];
        } else {
            int[] temp = new int[3];
            temp[0] = R.string.imagepick_from_imagepicker;
            temp[1] = R.string.imagepick_from_gallery;
            temp[2] = R.string.imagepick_from_camera;
            options = temp;
            items = new String[3];
        }

        // items[i] and options[i] share an index, which lets a clicked position map back to its
        // resource id.
        for (int i = 0; i < options.length; i++) {
            items[i] = getContext().getString(options[i]);
        }

        return new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogClickDispatcher(this, options, 1))
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static void dispatchItemClick(ImagePickerOptionDialogFragment fragment, int[] options, DialogInterface dialog, int position) {
        fragment.onItemClicked(options, dialog, position);
    }

}
