/*
 * Handles taps on ImagesAdapter items: kind 0 opens a delete confirmation for the tapped item, and
 * any other kind opens the image source chooser.
 */
package ru.torvovio.app.view.base.activity;

import ru.torvovio.app.ImagesAdapter;
import ru.torvovio.app.R;
import ru.torvovio.app.database.AttachItem;

public final class PickImagesItemClickListener implements ImagesAdapter.OnClickListener {
    public final int kind;
    public final PickImagesActivity activity;

    public PickImagesItemClickListener(PickImagesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(AttachItem attachItem) {
        switch (kind) {
            default:
                // This counts adapter items, not attachImages; at 10 or more the user gets a toast
                // and no chooser opens.
                if (activity.imagesAdapter.getCount() >= PickImagesActivity.MAX_ATTACHMENT_COUNT) {
                    activity.toast(R.string.maximum_attachments_count_for_order_toast);
                    return;
                }
                activity.showImagePickerOptionsDialog();
                return;
            case 0:
                activity.createAttachFileDeleteDialogFragment(PickImagesActivity.FTAG_DELETE_ATTACH_PHOTO, attachItem);
                return;
        }
    }
}
