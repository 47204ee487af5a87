/*
 * Maps moderation status codes to string resource ids for display.
 */
package ru.torvovio.app.database;

import androidx.annotation.StringRes;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.StringUtils;

public class ModerationStatusExt {
    //на модерации
    //отклонено
    //одобрено
    @StringRes
    public static int codeToStringRes(@ModerationStatusCode int statusCode) {
        // Passes status codes paired with resources to StringUtils.decode, then casts the result
        // to Integer and unboxes it. The accepted status maps to an empty string resource, so
        // approved items show no label. STATUS_NOT_FILLED has no pair here.
        return (Integer) StringUtils.decode(statusCode,
                ModerationStatusCode.STATUS_ON_MODERATION, R.string.profile_status_moderation,
                ModerationStatusCode.STATUS_REJECTED, R.string.profile_status_rejected,
                ModerationStatusCode.STATUS_ACCEPTED, R.string.generic_empty_string);
    }

    @StringRes
    public static int codeToStringResForCatalogCalls(@ModerationStatusCode int statusCode) {
        // This variant pairs all four status codes, including STATUS_NOT_FILLED, with
        // catalog-specific texts.
        return (Integer) StringUtils.decode(statusCode,
                ModerationStatusCode.STATUS_NOT_FILLED, R.string.catalog_catalogcalls_service_empty,
                ModerationStatusCode.STATUS_ON_MODERATION, R.string.catalog_catalogcalls_service_moderation,
                ModerationStatusCode.STATUS_REJECTED, R.string.catalog_catalogcalls_service_rejected,
                ModerationStatusCode.STATUS_ACCEPTED, R.string.catalog_catalogcalls_service_approved);
    }
}
