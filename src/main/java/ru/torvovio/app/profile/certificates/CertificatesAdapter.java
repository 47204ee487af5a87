/*
 * Keeps the certificates in items, whose order is the display order, and renders each row's
 * picture and moderation status from it. Clicks are wired once per holder in onCreateViewHolder.
 * The static handlers resolve the row's current item through itemAt when the tap happens, then
 * pass the id to the callback or open the photo viewer. addCertificates replaces the list,
 * addCertificate appends, and removal by id also reports the remaining count.
 */
package ru.torvovio.app.profile.certificates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.database.CertificateItem;
import ru.torvovio.app.database.ModerationStatusCode;
import ru.torvovio.app.database.ModerationStatusExt;
import ru.torvovio.app.photoviewer.PhotoViewActivity;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.glide.GlideApp;

/**
 * List of the contractor's certificates: the picture, its moderation status and a delete link.
 * Tapping the picture opens it full screen, tapping a rejected status asks for the reason.
 */
public class CertificatesAdapter extends RecyclerView.Adapter<CertificatesAdapter.ViewHolder> {

    private final Context context;
    private final CertificatesAdapterCallback callback;
    private final List<CertificateItem> items = new ArrayList<>();

    public CertificatesAdapter(Context context, CertificatesAdapterCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Despite the name, this replaces the list: earlier items are cleared before the new ones are
     * added.
     */
    public void addCertificates(List<CertificateItem> certificates) {
        items.clear();
        items.addAll(certificates);
        notifyDataSetChanged();
    }

    public void addCertificate(CertificateItem certificate) {
        items.add(certificate);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Removes the certificate with this id, if listed, and reports how many are left.
     */
    public void notifyItemRemoved(long certificateId) {
        // Only the first certificate with this id is removed; the loop stops there.
        for (int position = 0; position < items.size(); position++) {
            if (items.get(position).getId() == certificateId) {
                items.remove(position);
                // The argument is an int, so this calls RecyclerView's own notifyItemRemoved for
                // the position, not this long overload.
                notifyItemRemoved(position);
                break;
            }
        }
        // Called even when no id matched, so the callback always gets the current count; for
        // example, 3 items and an unknown id report 3.
        callback.onCertificateRemoved(items.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.certificate_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Listeners are attached once per created holder, not in onBindViewHolder, so rebinding a
        // recycled row leaves them in place.
        holder.image.setOnClickListener(new AdapterClickListener(this, holder, 0));
        holder.deleteButton.setOnClickListener(new AdapterClickListener(this, holder, 1));
        holder.moderationStatus.setOnClickListener(new AdapterClickListener(this, holder, 2));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CertificateItem item = items.get(position);
        int status = item.getModerationStatus();
        // Accepted certificates show no status. Rejected ones show it in the rejected color, and
        // every other status uses the in_progress color.
        if (status == ModerationStatusCode.STATUS_ACCEPTED) {
            holder.moderationStatus.setVisibility(View.GONE);
        } else {
            holder.moderationStatus.setVisibility(View.VISIBLE);
            holder.moderationStatus.setText(ModerationStatusExt.codeToStringRes(status));
            holder.moderationStatus.setTextColor(ContextCompat.getColor(context, status == ModerationStatusCode.STATUS_REJECTED ? R.color.rejected : R.color.in_progress));
        }
        // The medium picture is used when non-null, otherwise picture; the URL is normalized
        // before Glide loads it into the row.
        GlideApp.with(context)
                .load(UrlHelper.getNormalizedServerUrl(item.getPictureMedium() != null ? item.getPictureMedium() : item.getPicture()))
                .into(holder.image);
    }

    @Nullable
    private CertificateItem itemAt(ViewHolder holder) {
        // NO_POSITION means the holder is no longer tied to an item, as after a removal that is
        // not yet laid out. Returning null then tells every handler to ignore the tap.
        int position = holder.getAdapterPosition();
        return position == RecyclerView.NO_POSITION ? null : items.get(position);
    }

    public static void onItemClick(CertificatesAdapter adapter, ViewHolder holder, View view) {
        CertificateItem item = adapter.itemAt(holder);
        if (item != null) {
            // Prefers the large picture, otherwise the full one; the viewer receives it both as
            // the current URL and as a one-item list.
            String url = UrlHelper.getNormalizedServerUrl(item.getPictureLarge() != null ? item.getPictureLarge() : item.getPicture());
            ArrayList<String> urls = new ArrayList<>();
            urls.add(url);
            PhotoViewActivity.start(adapter.context, url, urls);
        }
    }

    public static void onRemoveClick(CertificatesAdapter adapter, ViewHolder holder, View view) {
        CertificateItem item = adapter.itemAt(holder);
        if (item != null) {
            adapter.callback.onDeleteButtonClick(item.getId());
        }
    }

    /**
     * Only a rejected certificate (status -5) has a reason to show.
     */
    public static void onEditClick(CertificatesAdapter adapter, ViewHolder holder, View view) {
        CertificateItem item = adapter.itemAt(holder);
        // Taps on any status other than rejected do nothing, even though the status text is shown
        // for those statuses too.
        if (item != null && item.getModerationStatus() == ModerationStatusCode.STATUS_REJECTED) {
            adapter.callback.onModerationStatusClick(item.getId(), item.getModerationReason());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView moderationStatus;
        final TextView deleteButton;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.certificate_image);
            moderationStatus = itemView.findViewById(R.id.certificate_moderation_status);
            deleteButton = itemView.findViewById(R.id.certificate_delete_btn);
        }
    }

    public interface CertificatesAdapterCallback {
        void onCertificateRemoved(int certificatesCount);

        void onDeleteButtonClick(long certificateId);

        void onModerationStatusClick(long certificateId, @Nullable String denyReason);
    }
}
