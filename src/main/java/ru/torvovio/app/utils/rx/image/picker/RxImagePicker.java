/*
 * Singleton that starts RxImagePickerShadowActivity with request extras and hands the caller a
 * fresh PublishSubject. The activity later pushes the chosen attachments into that subject through
 * onHandleResult. Each request replaces the stored subject, so only the latest caller gets a
 * result, and an older subject is left uncompleted. The public overloads all funnel into the
 * private requestImage, except requestImageFromCamera, which sets only the start-camera flag.
 */
package ru.torvovio.app.utils.rx.image.picker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.database.AttachItem;

/**
 * Тонкая обертка для работы NewPickImagesActivity (которая, в свою очередь, уже не очень-то
 * тонкая) как функции с возвратом значения в виде rx.Subject
 * Сценарий использования:
 * <p/>
 * RxImagePicker.getInstance().requestImage(context, limit)
 * .subscribe(listener);
 * <p/>
 * Когда эти события не нужны (например, пользователь вышел из Активити) достаточно просто
 * вызвать `listener.dispose();`
 */
public class RxImagePicker {
    /**
     * Passed as the LIMIT extra. The shadow activity also falls back to NO_LIMIT when that extra
     * is absent.
     */
    public static final int NO_LIMIT = 0;
    public static final int SINGLE_CHOICE_LIMIT = 1;

    private static RxImagePicker INSTANCE;

    private PublishSubject<List<AttachItem>> publishSubject;

    private RxImagePicker() {
    }

    public static synchronized RxImagePicker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RxImagePicker();
        }
        return INSTANCE;
    }

    /**
     * вызов всегда последний, поэтому после передачи результата Subject завершается
     */
    public void onHandleResult(List<AttachItem> uris) {
        if (publishSubject != null) {
            publishSubject.onNext(uris);
            publishSubject.onComplete();
        }
    }

    private Observable<List<AttachItem>> requestImage(@NonNull Context context,
                                                      @Nullable ArrayList<com.esafirm.imagepicker.model.Image> prechosen,
                                                      final int limit,
                                                      @CropperOption final int cropperOption,
                                                      PickerOptions ... pickerOptions) {
        final Bundle extras = new Bundle();

        extras.putInt(RxImagePickerShadowActivity.LIMIT, limit);
        extras.putInt(RxImagePickerShadowActivity.CROPPER_OPTION, cropperOption);
        extras.putParcelableArrayList(RxImagePickerShadowActivity.PRECHOSEN, prechosen);
        // Options are stored only when some were given, so otherwise getPickerOptions in the
        // activity returns null.
        if (pickerOptions != null && pickerOptions.length > 0) {
            extras.putSerializable(RxImagePickerShadowActivity.PICKER_OPTIONS, pickerOptions);
        }

        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start the activity. SINGLE_TOP reuses
        // an instance that is already on top instead of stacking a second one.
        context.startActivity(
                RxImagePickerShadowActivity.getStartIntent(context, extras)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        );

        // Assigned after startActivity. The launch is asynchronous, so this subject is in place
        // before the activity can call onHandleResult.
        publishSubject = PublishSubject.create();

        return publishSubject;
    }

    public Observable<List<AttachItem>> requestImageFromCamera(@NonNull Context context) {
        final Bundle extras = new Bundle();

        // Only this flag is set, so the activity skips the source dialog and never reads limit,
        // crop mode, prechosen images or options.
        extras.putBoolean(RxImagePickerShadowActivity.START_CAMERA_IMMEDIATELY, true);

        context.startActivity(
                RxImagePickerShadowActivity.getStartIntent(context, extras)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        );

        publishSubject = PublishSubject.create();

        return publishSubject;
    }

    /**
     * выбор с кроппером. Например, нужно для аватара.
     */
    public Observable<List<AttachItem>> requestImageWithCropper(@NonNull Context context,
                                                                @CropperOption int cropperOption) {
        // Cropping is paired with a single-image limit and no preselected images.
        return requestImage(context, null, SINGLE_CHOICE_LIMIT, cropperOption);
    }

    public Observable<List<AttachItem>> requestImage(@NonNull Context context, final boolean singleChoice, PickerOptions ... pickerOptions) {
        // singleChoice true maps to limit 1 and false to NO_LIMIT. This is the only overload that
        // forwards picker options; the others pass an empty varargs array, which the private
        // method does not store.
        return requestImage(context, null, singleChoice ? SINGLE_CHOICE_LIMIT : NO_LIMIT, CropperOption.NONE, pickerOptions);
    }

    public Observable<List<AttachItem>> requestImage(@NonNull Context context, final int limit) {
        return requestImage(context, null, limit, CropperOption.NONE);
    }

    /**
     * Prechosen images travel as a parcelable list extra to the activity's source dialog.
     */
    public Observable<List<AttachItem>> requestImage(@NonNull Context context, @Nullable ArrayList<com.esafirm.imagepicker.model.Image> prechosen, final int limit) {
        return requestImage(context, prechosen, limit, CropperOption.NONE);
    }
}
