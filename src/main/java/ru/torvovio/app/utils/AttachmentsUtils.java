package ru.torvovio.app.utils;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.database.AttachItem;

/**
 * AttachItems from a picker's result intent, and back to the image picker's preselection.
 */
public final class AttachmentsUtils {

    private AttachmentsUtils() {
    }

    /**
     * The single document the picker returned as the intent's data.
     */
    public static AttachItem getAttachItemFromIntent(Intent data) {
        AttachItem item = new AttachItem();
        item.setUri(data.getData());
        return item;
    }

    /**
     * Every document of a multiple selection (ClipData), or the single one in the intent's data.
     */
    public static List<AttachItem> getAttachItemsFromIntent(Intent data) {
        List<AttachItem> items = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                AttachItem item = new AttachItem();
                item.setUri(clipData.getItemAt(i).getUri());
                items.add(item);
            }
        } else if (data.getData() != null) {
            items.add(getAttachItemFromIntent(data));
        }
        return items;
    }

    /**
     * The local files among the attachments, for the picker to show as already chosen.
     */
    public static ArrayList<Image> getImagesFromAttachItems(List<AttachItem> items) {
        ArrayList<Image> images = new ArrayList<>();
        for (AttachItem item : items) {
            Uri uri = item.getUri();
            if (item.isLocal() && uri != null && uri.getPath() != null) {
                images.add(new Image(item.getId(), item.getName(), uri.getPath()));
            }
        }
        return images;
    }
}
