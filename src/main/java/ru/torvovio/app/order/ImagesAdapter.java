package ru.torvovio.app.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.Collections;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.database.PictureItem;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.glide.GlideApp;

/**
 * Grid adapter that shows order picture thumbnails loaded through Glide and forwards taps to a
 * listener. It starts with an empty list, so getCount is 0 until setPictures is called.
 */
class ImagesAdapter extends BaseAdapter {

    public interface OnClickListener {
        void onClick(PictureItem item);
    }

    private LayoutInflater inflater;
    private List<PictureItem> pictures = Collections.emptyList();
    private OnClickListener listener;

    public ImagesAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public PictureItem getItem(int i) {
        return pictures.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids come from the picture ids rather than from positions.
        return pictures.get(i).getId();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call, and the recycled view argument is ignored.
        View v = inflater.inflate(R.layout.order_image, viewGroup, false);
        // The position is captured when the view is built, so a tap reports the picture that sat
        // at that position at the time.
        v.setOnClickListener(view1 -> listener.onClick(pictures.get(i)));
        GlideApp.with(v.getContext())
                .load(UrlHelper.getNormalizedServerUrl(pictures.get(i).getThumbnail()))
                .transition(DrawableTransitionOptions.withCrossFade())
                .fitCenter()
                .into((ImageView) v);
        return v;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setPictures(List<PictureItem> pictures) {
        // Keeps a reference to the caller's list rather than copying it, and then asks the grid to
        // redraw.
        this.pictures = pictures;
        notifyDataSetChanged();
    }
}
