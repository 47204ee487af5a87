/*
 * Stand-in for com.theartofdev.edmodo.cropper (ArthurHub/Android-Image-Cropper, not served on Maven Central).
 * Starts the crop screen (CropImageActivity) for an image and reads its result.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String EXTRA_SOURCE = "cropper.source";
    static final String EXTRA_SHAPE = "cropper.shape";
    static final String EXTRA_FIX_ASPECT_RATIO = "cropper.fixAspectRatio";
    static final String EXTRA_ASPECT_X = "cropper.aspectX";
    static final String EXTRA_ASPECT_Y = "cropper.aspectY";
    static final String EXTRA_RESULT = "cropper.result";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(data.getParcelableExtra(EXTRA_RESULT));
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
        private boolean fixAspectRatio;
        private int aspectX = 1;
        private int aspectY = 1;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            this.cropShape = cropShape;
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        /** Also fixes the aspect ratio. */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            this.aspectX = aspectRatioX;
            this.aspectY = aspectRatioY;
            this.fixAspectRatio = true;
            return this;
        }

        public Intent getIntent(Context context) {
            return new Intent(context, CropImageActivity.class)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_SHAPE, cropShape.name())
                    .putExtra(EXTRA_FIX_ASPECT_RATIO, fixAspectRatio)
                    .putExtra(EXTRA_ASPECT_X, aspectX)
                    .putExtra(EXTRA_ASPECT_Y, aspectY);
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /** The crop screen's result: the cropped image file. */
    public static final class ActivityResult {
        /**
         * Only the output URI is kept here, while the library's result also carries the error, the
         * original URI and the crop rectangle.
         */
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
