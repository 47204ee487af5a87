package ru.torvovio.app.utils;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.database.AttachItem;

/**
 * Attachments to and from the pickers' intents.
 */
public class AttachmentsUtils {

    private AttachmentsUtils() {
    }

    /**
     * The one file a picker returned as the intent's data.
     */
    public static AttachItem getAttachItemFromIntent(Intent data) {
        return fromUri(data.getData());
    }

    /**
     * The files a multiple-choice picker returned as clip data.
     */
    public static List<AttachItem> getAttachItemsFromIntent(Intent data) {
        List<AttachItem> items = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                items.add(fromUri(clipData.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            items.add(fromUri(data.getData()));
        }
        return items;
    }

    /**
     * The attachments as the image picker's preselected images; the list index is the image id.
     */
    public static ArrayList<Image> getImagesFromAttachItems(List<AttachItem> attachItems) {
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < attachItems.size(); i++) {
            AttachItem item = attachItems.get(i);
            if (item.isLocal()) {
                Uri uri = item.getUri();
                images.add(new Image(i, uri.getLastPathSegment(), uri.getPath()));
            } else {
                images.add(new Image(i, item.getThumbnail(), item.getThumbnail()));
            }
        }
        return images;
    }

    private static AttachItem fromUri(Uri uri) {
        AttachItem item = new AttachItem();
        item.setUri(uri);
        item.setName(uri.getLastPathSegment());
        return item;
    }
}
