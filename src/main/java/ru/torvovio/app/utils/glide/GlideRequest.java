/*
 * Subclasses Glide's RequestBuilder so that each chained option or load call returns GlideRequest
 * rather than the base type, and callers can keep chaining. Every override calls the same method
 * on the base class and casts the result. The base builder returns either this builder or a copy
 * of it, so the runtime class stays GlideRequest and the cast holds. Only getDownloadOnlyRequest
 * builds something new: a File-typed copy of this request with download-only options. Options,
 * listeners and the model build up on one builder until the request is started elsewhere.
 */
package ru.torvovio.app.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * clone() gives an independent copy, so one configured request can be branched without option
 * calls on one branch changing the other.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Builds a builder with a different result type that starts from an existing builder's state;
     * getDownloadOnlyRequest uses it to turn this request into a File request.
     */
    public GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Fresh builder bound to a Glide instance and request manager; the transcode class fixes what
     * type the finished load delivers, for example Drawable or Bitmap.
     */
    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Appends to the listeners already registered, so several listeners can observe the same load.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.addListener(requestListener);
    }

    /**
     * The non-optional transforms require a transformation for the decoded type, while the
     * optional forms further down skip types that have none.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    /**
     * Restricts decoding to the given resource class, for example Bitmap, before the result is
     * transcoded to TranscodeType.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> cls) {
        return (GlideRequest<TranscodeType>) super.decode(cls);
    }

    /**
     * Keeps decoded bitmaps in ordinary memory, which code that reads or draws their pixels in
     * software needs.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Turns off the transition from placeholder to loaded image.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    /**
     * Drops the transformations set so far in this chain; transform calls made afterwards add new
     * ones.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequest<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        return (GlideRequest<TranscodeType>) super.encodeFormat(compressFormat);
    }

    /**
     * Quality from 0 to 100, used when Glide compresses transformed bitmaps in the encodeFormat
     * format.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0L, to = 100L) int i) {
        return (GlideRequest<TranscodeType>) super.encodeQuality(i);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat decodeFormat) {
        return (GlideRequest<TranscodeType>) super.format(decodeFormat);
    }

    /**
     * Selects which video frame to decode by its time position; the value must not be negative.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> frame(@IntRange(from = 0L) long j) {
        return (GlideRequest<TranscodeType>) super.frame(j);
    }

    /**
     * Works on a new builder, so this one is unchanged; the File result means the load yields the
     * fetched source file rather than a decoded image.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * The base listener() drops the existing list first, so only this listener stays; listeners added earlier
     * with addListener are lost.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    /**
     * With true the load fails instead of going to the source when nothing is cached.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean z) {
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(z);
    }

    /**
     * Same crop as centerCrop, but skipped rather than required for decoded types that have no
     * matching transformation.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    /**
     * Stores an arbitrary decoder or loader option; setting the same option again replaces the
     * earlier value.
     */
    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideRequest<TranscodeType>) super.set(option, y);
    }

    /**
     * Mixes the key into cache keys, so changing it forces a fresh load of the same model instead
     * of a cached result.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> signature(@NonNull Key key) {
        return (GlideRequest<TranscodeType>) super.signature(key);
    }

    /**
     * Scales the target size by a factor from 0 to 1; 0.5 on a 400x300 target decodes at 200x150.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0d, to = 1.0d) float f) {
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(f);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean z) {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(z);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> timeout(@IntRange(from = 0L) int i) {
        return (GlideRequest<TranscodeType>) super.timeout(i);
    }

    /**
     * Deprecated varargs form of transform(Transformation...), kept so chains that use it still
     * compile and return GlideRequest.
     */
    @NonNull
    @CheckResult
    @Deprecated
    @Override
    public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformationArr) {
        return (GlideRequest<TranscodeType>) super.transforms(transformationArr);
    }

    /**
     * Animation used when the loaded resource replaces the placeholder.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean z) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(z);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean z) {
        return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(z);
    }

    /**
     * Merges another option set into this one; options set in the argument replace those already
     * here.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> baseRequestOptions) {
        return (GlideRequest<TranscodeType>) super.apply(baseRequestOptions);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.fallback(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
    }

    /**
     * Loads at this exact pixel size instead of the size of the target view.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> override(int i, int i2) {
        return (GlideRequest<TranscodeType>) super.override(i, i2);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    /**
     * Drawable shown when the load fails.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> fallback(@DrawableRes int i) {
        return (GlideRequest<TranscodeType>) super.fallback(i);
    }

    /**
     * Uses the one value for both width and height, so override(100) equals override(100, 100).
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> override(int i) {
        return (GlideRequest<TranscodeType>) super.override(i);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int i) {
        return (GlideRequest<TranscodeType>) super.placeholder(i);
    }

    /**
     * Runs the given request alongside this one and shows its result until the main load finishes;
     * null clears the thumbnail.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        return (GlideRequest<TranscodeType>) super.thumbnail(requestBuilder);
    }

    /**
     * Applies the transformations one after another in the order given.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformationArr) {
        return (GlideRequest<TranscodeType>) super.transform(transformationArr);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> error(@DrawableRes int i) {
        return (GlideRequest<TranscodeType>) super.error(i);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<Y> cls, @NonNull Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(cls, transformation);
    }

    @SafeVarargs
    @NonNull
    @CheckResult
    @Override
    public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... requestBuilderArr) {
        return (GlideRequest<TranscodeType>) super.thumbnail(requestBuilderArr);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    /**
     * Starts the given request if this one fails, so its result is shown instead of an error
     * drawable.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        return (GlideRequest<TranscodeType>) super.error(requestBuilder);
    }

    /**
     * Loads this same model at a fraction of the target size as a preview; 0.25 on a 400x400
     * target gives a 100x100 thumbnail.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> thumbnail(float f) {
        return (GlideRequest<TranscodeType>) super.thumbnail(f);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> transform(@NonNull Class<Y> cls, @NonNull Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(cls, transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    /**
     * Takes a drawable or raw resource id as the model.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer num) {
        return (GlideRequest<TranscodeType>) super.load(num);
    }

    /**
     * Accepts any model type, matched at run time against the registered loaders; the typed
     * overloads let the compiler choose a narrower one.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object obj) {
        return (GlideRequest<TranscodeType>) super.load(obj);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String str) {
        return (GlideRequest<TranscodeType>) super.load(str);
    }

    /**
     * Deprecated URL overload, kept so existing chains still return GlideRequest.
     */
    @NonNull
    @CheckResult
    @Deprecated
    @Override
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    /**
     * Uses the given bytes as encoded image data for the model.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable byte[] bArr) {
        return (GlideRequest<TranscodeType>) super.load(bArr);
    }
}
