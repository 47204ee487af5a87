/*
 * Stand-in for com.theartofdev.edmodo.cropper (ArthurHub/Android-Image-Cropper, not served on Maven Central).
 * The crop screen: shows the image and, on "Обрезать", cuts the largest centred area with the requested
 * aspect ratio (the whole image when the ratio is free; an oval crop keeps the corners outside the oval
 * transparent), writes it as a PNG into the cache folder and returns its file URI. Moving the crop window
 * by hand is not offered.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ru.torvovio.app.R;

public class CropImageActivity extends Activity {

    private Uri source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);

        ImageView preview = new ImageView(this);
        preview.setAdjustViewBounds(true);
        preview.setImageURI(source);

        Button cancel = new Button(this);
        cancel.setText(R.string.cropper_cancel);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button crop = new Button(this);
        crop.setText(R.string.cropper_crop);
        crop.setOnClickListener(v -> crop());

        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(crop, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    private void crop() {
        try {
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(in);
            }
            if (image == null) {
                throw new IOException("Cannot decode " + source);
            }
            Intent intent = getIntent();
            Rect area = new Rect(0, 0, image.getWidth(), image.getHeight());
            // The library lets the user move and resize the crop window, but this stub always
            // takes the largest centred area of the ratio: 1:1 on a 400x300 image gives the
            // 300x300 area starting at x=50.
            if (intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false)) {
                float ratio = intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 1) / (float) intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
                int width = Math.min(image.getWidth(), Math.round(image.getHeight() * ratio));
                int height = Math.min(image.getHeight(), Math.round(width / ratio));
                int left = (image.getWidth() - width) / 2;
                int top = (image.getHeight() - height) / 2;
                area.set(left, top, left + width, top + height);
            }
            Bitmap cropped = Bitmap.createBitmap(Math.max(1, area.width()), Math.max(1, area.height()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cropped);
            RectF target = new RectF(0, 0, cropped.getWidth(), cropped.getHeight());
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            if (CropImageView.CropShape.OVAL.name().equals(intent.getStringExtra(CropImage.EXTRA_SHAPE))) {
                canvas.drawOval(target, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            }
            canvas.drawBitmap(image, area, target, paint);

            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                // Written as PNG; the library's default output is JPEG at quality 90.
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
            finish();
        } catch (IOException | RuntimeException e) {
            // The library returns an error result and closes on failure, but this stub only shows
            // a message and stays open.
            Toast.makeText(this, R.string.cropper_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
