/*
 * Shows a list of AttachItem pictures as rows, each with an image, a cover label and a delete
 * button. Clicks on any of these resolve the row's current position to its item and pass it to the
 * matching Listener callback, so a listener must be set before rows can be clicked. setItems
 * replaces the whole list, and setDefault marks one picture as the cover. Both redraw every row,
 * because each row's label and delete button depend on the whole list.
 */
package ru.torvovio.app.profile.portfolio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.utils.UrlHelper;

public class PortfolioImagesAdapter extends RecyclerView.Adapter<PortfolioImagesAdapter.ViewHolder> {

    /**
     * Starts empty so the count is zero before setItems; setItems later stores the caller's list
     * itself.
     */
    public List<AttachItem> pictures = Collections.emptyList();
    public Listener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.portfolio_photo_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mainImage.setOnClickListener(v -> {
            // The position is read at click time because holders are reused across items;
            // NO_POSITION comes back while the row is being removed or the layout is pending.
            final int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            final AttachItem attachItem = pictures.get(position);
            listener.onPortfolioImageClicked(attachItem);
        });
        viewHolder.makeCover.setOnClickListener(v -> {
            final int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            final AttachItem attachItem = pictures.get(position);
            listener.onPortfolioMakeCoverClicked(attachItem);
        });
        viewHolder.deleteBtn.setOnClickListener(v -> {
            final int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            final AttachItem attachItem = pictures.get(position);
            listener.onPortfolioDeleteClicked(attachItem);
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AttachItem attachItem = pictures.get(position);
        // Local pictures load from their URI, while remote ones load their thumbnail path after
        // turning it into a server URL.
        if (attachItem.isLocal()) {
            Glide.with(holder.mainImage.getContext())
                    .load(attachItem.getUri())
                    .into(holder.mainImage);
        } else {
            String url = UrlHelper.getNormalizedServerUrl(attachItem.getThumbnail());
            Glide.with(holder.mainImage.getContext())
                    .load(url)
                    .into(holder.mainImage);
        }
        // The default picture reads as the cover and the others offer to become it; local pictures
        // hide this label entirely.
        holder.makeCover.setText(attachItem.isDefault() ? R.string.portfolio_cover : R.string.portfolio_make_cover);
        holder.makeCover.setVisibility(attachItem.isLocal() ? View.GONE : View.VISIBLE);
        // Delete appears only when more than three pictures exist, e.g. with four it shows on
        // every row, with three on none.
        holder.deleteBtn.setVisibility(pictures.size() > 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    public void setItems(List<AttachItem> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    /**
     * Sets the flag true only on pictures equal to attachItem and false on all others, so an item
     * not in the list clears every flag.
     */
    public void setDefault(AttachItem attachItem) {
        for (AttachItem picture : pictures) {
            picture.setDefault(attachItem.equals(picture));
        }
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.portfolio_image)
        public ImageView mainImage;
        @BindView(R.id.make_cover)
        public TextView makeCover;
        @BindView(R.id.delete_btn)
        public ImageView deleteBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each callback receives the item behind the clicked row, not its position.
     */
    public interface Listener {
        void onPortfolioImageClicked(AttachItem picture);

        void onPortfolioMakeCoverClicked(AttachItem picture);

        void onPortfolioDeleteClicked(AttachItem picture);
    }
}
