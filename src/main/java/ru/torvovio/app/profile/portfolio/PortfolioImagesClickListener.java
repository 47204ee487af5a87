package ru.torvovio.app.profile.portfolio;

import android.view.View;

/**
 * One listener per row action: kind 0 opens the image, kind 1 deletes it, and any other value
 * makes it the cover. Adapter, holder and the clicked view go to the handler unchanged.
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
        switch (this.kind) {
            case 0:
                PortfolioImagesAdapter.onImageClicked(this.adapter, this.holder, view);
                return;
            case 1:
                PortfolioImagesAdapter.onDeleteClicked(this.adapter, this.holder, view);
                return;
            default:
                PortfolioImagesAdapter.onMakeCoverClicked(this.adapter, this.holder, view);
                return;
        }
    }
}
