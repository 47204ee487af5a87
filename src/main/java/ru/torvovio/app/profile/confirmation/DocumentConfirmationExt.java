/*
 * Maps a moderation status code to what the document confirmation screen shows: a status icon, a
 * background color, a status text and a placeholder message resource. The methods are static and
 * keep no state. The icon and background methods switch over the on-moderation, accepted and
 * rejected codes, and the placeholder method switches over the first two. Each method falls back
 * in its own way for any other code.
 */
package ru.torvovio.app.profile.confirmation;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import ru.torvovio.app.R;
import ru.torvovio.app.api.profile.confirmation.DocumentConfirmationStatus;
import ru.torvovio.app.database.ModerationStatusCode;
import ru.torvovio.app.database.ModerationStatusExt;

public class DocumentConfirmationExt {

    // Moderation status codes: 0 - in progress, 10 - approved, -5 - rejected

    public static void setDocumentConfirmationStatusImage(@NonNull Context context,
                                                          int moderationStatusCode,
                                                          @NonNull ImageView documentConfirmationStatusImage) {
        // Each case builds a fresh VectorDrawableCompat from the context's resources with no
        // theme. Any unlisted code gets the alert icon.
        switch (moderationStatusCode) {
            case ModerationStatusCode.STATUS_ON_MODERATION:
                documentConfirmationStatusImage.setImageDrawable(VectorDrawableCompat.create(context.getResources(),
                        R.drawable.ic_progress,
                        null));
                break;
            case ModerationStatusCode.STATUS_ACCEPTED:
                documentConfirmationStatusImage.setImageDrawable(VectorDrawableCompat.create(context.getResources(),
                        R.drawable.ic_approved,
                        null));
                break;
            case ModerationStatusCode.STATUS_REJECTED:
                documentConfirmationStatusImage.setImageDrawable(VectorDrawableCompat.create(context.getResources(),
                        R.drawable.ic_reject,
                        null));
                break;
            default:
                documentConfirmationStatusImage.setImageDrawable(VectorDrawableCompat.create(context.getResources(),
                        R.drawable.ic_alert,
                        null));
        }
    }

    /**
     * Colors are read with Resources.getColor(int), which takes no theme.
     */
    public static void setDocumentConfirmationStatusBackground(@NonNull Context context,
                                                               int moderationStatusCode,
                                                               @NonNull LinearLayout documentConfirmationStatusBackground) {
        // Unlike the icon, an unlisted code gets the same rejected color as STATUS_REJECTED, so
        // only the icon tells those two cases apart.
        switch (moderationStatusCode) {
            case ModerationStatusCode.STATUS_ON_MODERATION:
                documentConfirmationStatusBackground.setBackgroundColor(context.getResources().getColor(R.color.in_progress));
                break;
            case ModerationStatusCode.STATUS_ACCEPTED:
                documentConfirmationStatusBackground.setBackgroundColor(context.getResources().getColor(R.color.approved));
                break;
            case ModerationStatusCode.STATUS_REJECTED:
                documentConfirmationStatusBackground.setBackgroundColor(context.getResources().getColor(R.color.rejected));
                break;
            default:
                documentConfirmationStatusBackground.setBackgroundColor(context.getResources().getColor(R.color.rejected));
        }
    }

    @NonNull
    public static String getModerationStatusText(@NonNull Context context,
                                                 int moderationStatusCode) {
        // The resource id comes from ModerationStatusExt.codeToStringRes. The resolved text, not
        // the code, decides whether the fallback below applies.
        String text = context.getString(ModerationStatusExt.codeToStringRes(moderationStatusCode));

        // Null or empty text is replaced with the approved status text, so the method never
        // returns null.
        if (TextUtils.isEmpty(text)) {
            text = context.getString(R.string.document_confirmation_status_approved);
        }

        return text;
    }

    /**
     * Returns a string resource id rather than text, so the caller resolves it with its own
     * Context.
     */
    @StringRes
    public static int getModerationStatusPlaceholderText(@NonNull DocumentConfirmationStatus documentConfirmationStatus) {
        // Accepted yields the approved message and on-moderation yields the sent message. Rejected
        // and every other code fall through to the generic empty string resource.
        switch (documentConfirmationStatus.getModerationStatus()) {
            case ModerationStatusCode.STATUS_ACCEPTED:
                return R.string.document_confirmation_approved;
            case ModerationStatusCode.STATUS_ON_MODERATION:
                return R.string.document_confirmation_sent;
            default:
                return R.string.generic_empty_string;
        }
    }
}
