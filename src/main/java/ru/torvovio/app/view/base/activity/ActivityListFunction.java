/*
 * Adapts a Kotlin one-argument function to image-list callbacks, with kind choosing the target: 0
 * forwards to NewPickImagesActivity.postCameraResults, and any other value forwards to
 * PickImagesActivity.onAttachImages.
 */
package ru.torvovio.app.view.base.activity;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ActivityListFunction implements Function1 {
    public final int kind;
    public final Object activity;

    public ActivityListFunction(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object images) {
        switch (kind) {
            case 0: return NewPickImagesActivity.postCameraResults((NewPickImagesActivity) activity, (List) images);
            // The activity is cast to PickImagesActivity, so any other BaseActivity type throws
            // ClassCastException here.
            default: return ((PickImagesActivity) activity).onAttachImages((List) images);
        }
    }
}
