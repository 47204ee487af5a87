/*
 * Helpers for orders: parse an order id from a URI path, copy a stored order into
 * CreateOrUpdateOrderOperation parameters, and map the numeric moderation status to string and
 * color resources. The status codes agree across the methods: 3 and 4 are the moderation and
 * rejected states that isNotOnModerationOrRejected excludes.
 */
package ru.torvovio.app.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.ArrayList;

import ru.torvovio.app.R;
import ru.torvovio.app.api.customer.CreateOrUpdateOrderOperation;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.database.OrderMixedItem;
import ru.torvovio.app.database.PictureItem;
import ru.torvovio.app.database.order.Order;
import ru.torvovio.app.utils.geo.GeoUtils;

import timber.log.Timber;

public final class OrderUtils {

    @SuppressWarnings("WeakerAccess")
    @Nullable
    public static Long parseOrderId(@NonNull Uri uri) {
        // A URI without a path yields null rather than an exception.
        if (uri.getPath() == null) return null;
        return parseOrderId(uri.getPath());
    }

    @SuppressWarnings("WeakerAccess")
    @Nullable
    public static Long parseOrderId(@NonNull String path) {
        if (TextUtils.isEmpty(path)) return null;
        // Takes the text after the last hyphen; with no hyphen, lastIndexOf gives -1 and the whole
        // path is parsed. Example: /order/fix-tap-42 gives 42, while /order/abc fails to parse, is
        // logged and returns null.
        int beforeDigitsIndex = path.lastIndexOf("-");
        String idStr = path.substring(beforeDigitsIndex + 1);
        try {
            return Long.valueOf(idStr);
        } catch (NumberFormatException e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * Status 3 (moderation) and 4 (rejected) give false; every other value, including unknown
     * ones, gives true.
     */
    public static boolean isNotOnModerationOrRejected(int moderationStatus) {
        return moderationStatus != 3
                && moderationStatus != 4;
    }

    /**
     * Returns new params with an empty title and details, OSM id 0, start option 1 without dates
     * and an empty picture list; order id, address, coordinates and budget are left unset.
     */
    @NonNull
    public static CreateOrUpdateOrderOperation.Params getEmptyOrderParams() {
        CreateOrUpdateOrderOperation.Params params =
                new CreateOrUpdateOrderOperation.Params();

        params.setTitle("");
        params.setDetails("");
        params.setOsmId(0L);

        params.setStartDates(1L, null, null);

        ArrayList<AttachItem> attachItems = new ArrayList<>();
        params.setPictures(attachItems);

        return params;
    }

    @NonNull
    public static CreateOrUpdateOrderOperation.Params getOrderParamsFromOrderMixedItem(
            OrderMixedItem transientOrder) {
        CreateOrUpdateOrderOperation.Params params =
                new CreateOrUpdateOrderOperation.Params();

        params.setOrderId(transientOrder.getId());
        params.setTitle(transientOrder.getTitle());
        params.setDetails(transientOrder.getDetails());
        params.setAddress(transientOrder.getAddress());

        params.setLatLon(GeoUtils.formatCoord(transientOrder.getLatitude()),
                GeoUtils.formatCoord(transientOrder.getLongitude()));

        params.setBudgetCategory(transientOrder.getBudgetCategory().getId());
        params.setStartDates(transientOrder.getStartDateOption(), transientOrder.getStartDate(),
                transientOrder.getEndDate());

        // Each picture is copied into a new AttachItem with the same id, picture and thumbnail, so
        // the params do not share PictureItem objects with the source order.
        ArrayList<AttachItem> attachItems = new ArrayList<>();
        for (PictureItem pictureItem : transientOrder.getPictures()) {
            AttachItem attachItem = new AttachItem();
            attachItem.setId(pictureItem.getId());
            attachItem.setPicture(pictureItem.getPicture());
            attachItem.setThumbnail(pictureItem.getThumbnail());
            attachItems.add(attachItem);
        }
        params.setPictures(attachItems);

        return params;
    }

    /**
     * Преобразовывает статус заказа из базы в строковый
     * @param order заказ, статус которого преобразуется
     * @return статус заказа
     */
    public static @StringRes int getOrderStatusStringResId(@NonNull Order order) {
        switch (order.getModerationStatus()) {
            case 1:
                return R.string.order_status_opened;
            case 2:
                return R.string.order_status_closed;
            case 3:
                return R.string.order_status_moderation;
            case 4:
                return R.string.order_status_rejected;
            default:
                return R.string.order_status_empty;
        }
    }

    /**
     * Unlike the string mapping, status 1 and any unknown status both get the opened color.
     */
    public static @ColorRes int getOrderStatusColorResId(@NonNull Order order) {
        switch (order.getModerationStatus()) {
            case 2:
                return R.color.closed_order_indicator;
            case 3:
                return R.color.moderation_order_indicator;
            case 4:
                return R.color.rejected_order_indicator;
            default:
                return R.color.opened_order_indicator;
        }
    }
}
