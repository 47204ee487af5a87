/*
 * Stand-in for com.esafirm.imagepicker 3.x (esafirm/android-image-picker, served only on JitPack).
 * The picker screen: a checkable list of the device's images (MediaStore) after the images chosen
 * already, and a button that returns the checked ones (no more than the limit) as the result.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.R;

/**
 * This stub lists the images as plain text rows showing only their names in a ListView, whereas
 * the esafirm library shows them as a grid of thumbnails.
 */
public class ImagePickerActivity extends Activity {

    static final String EXTRA_LIMIT = "imagepicker.limit";
    static final String EXTRA_THEME = "imagepicker.theme";
    static final String EXTRA_SELECTED = "imagepicker.selectedImages";

    private final List<Image> images = new ArrayList<>();
    private ListView list;
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setTitle(R.string.imagepicker_title);
        limit = getIntent().getIntExtra(EXTRA_LIMIT, 0);

        List<Image> selected = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            images.addAll(selected);
        }
        for (Image image : deviceImages()) {
            if (!images.contains(image)) {
                images.add(image);
            }
        }

        List<String> names = new ArrayList<>();
        for (Image image : images) {
            names.add(image.getName());
        }
        list = new ListView(this);
        list.setChoiceMode(limit == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, limit == 1
                ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, names));
        if (selected != null) {
            for (int i = 0; i < selected.size(); i++) {
                list.setItemChecked(i, true);
            }
        }

        Button done = new Button(this);
        done.setText(R.string.imagepicker_done);
        done.setOnClickListener(v -> finishWithChecked());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    private void finishWithChecked() {
        ArrayList<Image> checked = new ArrayList<>();
        SparseBooleanArray positions = list.getCheckedItemPositions();
        for (int i = 0; i < images.size(); i++) {
            if (positions != null && positions.get(i)) {
                checked.add(images.get(i));
            }
        }
        if (limit > 0 && checked.size() > limit) {
            Toast.makeText(this, getString(R.string.imagepicker_limit, limit), Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SELECTED, checked));
        finish();
    }

    /** The images the media store knows, newest first. */
    private List<Image> deviceImages() {
        List<Image> found = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(2);
                if (path != null && new File(path).exists()) {
                    found.add(new Image(cursor.getLong(0), cursor.getString(1), path));
                }
            }
        } catch (RuntimeException e) {
            // no media store here: only the images chosen already are listed
        }
        return found;
    }
}
