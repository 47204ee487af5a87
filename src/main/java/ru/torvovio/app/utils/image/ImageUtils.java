/*
 * Reads an image from a content URI, decodes it with BitmapFactory and JPEG-compresses it at the
 * given quality into an in-memory stream; getBitmap returns the decoded bitmap, getImageByteArray
 * the compressed bytes, and getBitmapSizeMb sizes such a stream. Failures are logged through
 * Timber and give null or 0.
 */
package ru.torvovio.app.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public final class ImageUtils {

    private final static int MEGABYTE = 1024*1024;

    @Nullable
    public static Bitmap getBitmap(@NonNull Context context, @NonNull Uri uri, int quality) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // decodeStream returns null for data it cannot decode, so compress is never called on
            // null here.
            if (bitmap == null) return null;
            // The returned bitmap is the decoded one; the compressed bytes stay in the local
            // stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            return bitmap;
        } catch (IOException e) {
            Timber.e(e);
            return null;
        }
    }

    public static int getBitmapSizeMb(@NonNull ByteArrayOutputStream stream) {
        try {
            // Integer division floors: about 1.9 MB (1,992,294 bytes) gives 1, and anything under
            // 1,048,576 bytes gives 0.
            return stream.toByteArray().length/MEGABYTE;
        } catch (Exception e) {
            Timber.e(e);
            return 0;
        }
    }

    @Nullable
    public static ByteArrayOutputStream getImageByteArray(@NonNull Context context, @NonNull Uri uri, int quality) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            return stream;
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

}
