/*
 * Runnable that carries an image list for a NewPickImagesActivity: kind 0 hands it to
 * onCameraImagesSelected, and any other kind hands it to resizeCameraAvatar.
 */
package ru.torvovio.app.view.base.activity;

import java.util.List;

public final class NewPickImagesListRunnable implements Runnable {
    public final int kind;
    public final NewPickImagesActivity activity;
    /**
     * The list reference is kept as given and is read only when run executes.
     */
    public final List images;

    public NewPickImagesListRunnable(NewPickImagesActivity activity, List images, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.images = images;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: NewPickImagesActivity.onCameraImagesSelected(activity, images); return;
            default: NewPickImagesActivity.resizeCameraAvatar(activity, images); return;
        }
    }
}
