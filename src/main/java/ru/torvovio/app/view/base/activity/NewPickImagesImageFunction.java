/*
 * Annotated Stream mapping function that converts an image-picker Image through
 * NewPickImagesActivity.convertImage; kind is stored, but every value takes the same branch.
 */
package ru.torvovio.app.view.base.activity;

import com.annimon.stream.function.Function;
import com.esafirm.imagepicker.model.Image;

public final class NewPickImagesImageFunction implements Function {
    public final int kind;
    public final NewPickImagesActivity activity;

    public NewPickImagesImageFunction(NewPickImagesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object apply(Object t) {
        switch (kind) {
            default:
            // The argument must be an Image, or the cast throws.
            return NewPickImagesActivity.convertImage(activity, (Image) t);
        }
    }
}
