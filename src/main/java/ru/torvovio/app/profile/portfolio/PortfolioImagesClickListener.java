package ru.torvovio.app.profile.portfolio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.torvovio.app.database.AttachItem;

/**
 * One listener per row action: kind 0 opens the image, kind 1 deletes it, and any other value
 * makes it the cover. As in the adapter's own click lambdas, the holder's current position picks
 * the picture handed to the adapter's listener, and a holder with no position is ignored.
 */
public final class PortfolioImagesClickListener implements View.OnClickListener {
    public final PortfolioImagesAdapter adapter;
    public final PortfolioImagesAdapter.ViewHolder holder;
    public final int kind;

    public PortfolioImagesClickListener(PortfolioImagesAdapter adapter, PortfolioImagesAdapter.ViewHolder viewHolder, int i) {
        this.kind = i;
        this.adapter = adapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        final int position = this.holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        final AttachItem attachItem = this.adapter.pictures.get(position);
        switch (this.kind) {
            case 0:
                this.adapter.listener.onPortfolioImageClicked(attachItem);
                return;
            case 1:
                this.adapter.listener.onPortfolioDeleteClicked(attachItem);
                return;
            default:
                this.adapter.listener.onPortfolioMakeCoverClicked(attachItem);
                return;
        }
    }
}
