/*
 * Extends Glide's RequestManager so that every request builder and chained call it returns has the
 * app's own GlideRequest or GlideRequests type instead of the base library types. Only as() builds
 * a request object itself. The typed as*, download and load methods call the superclass and cast
 * its result, because the superclass builds its requests through as(), which this class overrides.
 * Request options passed to setRequestOptions are kept as GlideOptions, so later options code can
 * rely on that subtype.
 */
package ru.torvovio.app.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options that are already GlideOptions are stored unchanged. Any other RequestOptions are
        // copied onto a fresh GlideOptions through apply(), so what the superclass stores here is
        // a GlideOptions.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    @NonNull
    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> listener) {
        // The superclass returns this manager for chaining, so the cast to GlideRequests holds.
        return (GlideRequests) super.addDefaultRequestListener(listener);
    }

    @Override
    @NonNull
    public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions options) {
        // Synchronized like the superclass method it overrides. The cast holds because the result
        // is this manager.
        return (GlideRequests) super.applyDefaultRequestOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // The single point where typed requests are created: a GlideRequest bound to this manager,
        // the shared Glide instance and the context. The casts in the methods below depend on this
        // override.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        // super.asBitmap() obtains its builder from as(Bitmap.class), which is overridden above,
        // so the cast is valid. The same holds for asDrawable, asFile and asGif.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<File> download(@Nullable Object model) {
        // Starts from downloadOnly() so the request yields the cached source File rather than a
        // decoded image, then sets the model. A null model is handed on to load unchanged.
        return (GlideRequest<File>) downloadOnly().load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @NonNull
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(@NonNull RequestOptions options) {
        return (GlideRequests) super.setDefaultRequestOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // The superclass builds each load overload on asDrawable(), so every overload here returns
        // a GlideRequest<Drawable> whatever the model type.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Override
    @CheckResult
    @Deprecated
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Object model) {
        // Catch-all overload for model types without a dedicated overload; the loader Glide uses
        // is picked from the model's runtime class.
        return (GlideRequest<Drawable>) super.load(model);
    }
}
