/*
 * Shows picture thumbnails in a RecyclerView. setPicItems replaces the backing list and redraws
 * every row. onBindViewHolder loads each item's small picture through Glide after normalizing its
 * server URL. Taps go through onItemClick to the listener from setOnClickListener, which must be
 * set before the first tap because onItemClick calls it directly.
 */
package ru.torvovio.app.master;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.database.PicItem;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.glide.GlideApp;

public class MasterPhotosAdapter extends RecyclerView.Adapter<MasterPhotosAdapter.ViewHolder> {
    private OnClickListener onClickListener;


    private List<PicItem> picItems = new ArrayList<>();



    public interface OnClickListener {
        void onClick(PicItem item);
    }


    /**
     * Static entry that forwards to the private handler; the view argument is passed along but not
     * used.
     */
    public static void onItemClick(MasterPhotosAdapter adapter, PicItem item, View v) {
        adapter.onItemClick(item, v);
    }

    private void onItemClick(PicItem item, View v) {
        onClickListener.onClick(item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final ImageView imgAttach;
        public ViewHolder(View view) {
            super(view);
            this.view = view;
            imgAttach = view.findViewById(R.id.order_image);
        }
    }


    public void setOnClickListener(OnClickListener onClickListener) {

        this.onClickListener = onClickListener;
    }


    @Override
    public int getItemCount() {
        return picItems.size();
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * on the next bind.
     */
    public void setPicItems(List<PicItem> attachments) {
        this.picItems = attachments;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PicItem item = picItems.get(position);


       GlideApp.with(holder.itemView.getContext())
                .load(UrlHelper.getNormalizedServerUrl(picItems.get(position).getPictureSmall()))
                .into(holder.imgAttach);

        // The click listener is reset on every bind and captures this position's item, so a
        // recycled view reports the item it now shows.
        holder.view.setOnClickListener(v -> onItemClick(item, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.master_photo_item,
                        parent,
                        false)
        );
    }
}
