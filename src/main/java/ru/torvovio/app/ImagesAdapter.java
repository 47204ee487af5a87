/*
 * Feeds a list widget with thumbnails of AttachItem entries, each shown with a delete button,
 * plus, when enabled, one extra trailing cell that holds only an upload button. setPictures
 * replaces the list and refreshes the widget. getView decides for each position whether to draw an
 * attachment or the upload cell. Clicks go to two listeners set by the owner: delete passes the
 * tapped item and upload passes null.
 */
package ru.torvovio.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.glide.GlideApp;

public class ImagesAdapter extends BaseAdapter {

  /**
   * Starts as an empty list, so getCount and getView work before setPictures is first called.
   */
  private List<AttachItem> attachItems = Collections.emptyList();
  private LayoutInflater inflater;
  private boolean hasUploadButton;
  private OnClickListener onUploadClickListener;
  private OnClickListener onDeleteClickListener;

  public ImagesAdapter(LayoutInflater inflater, boolean hasUploadButton) {
    this.inflater = inflater;
    this.hasUploadButton = hasUploadButton;
  }

  public void setDeleteListener(OnClickListener onDeleteClickListener) {
    this.onDeleteClickListener = onDeleteClickListener;
  }

  @Override
  public int getCount() {
    // With the upload button, three pictures give a count of 4, and position 3 is the upload cell.
    return attachItems.size() + (hasUploadButton ? 1 : 0);
  }

  @Override
  public AttachItem getItem(int position) {
    // The upload cell has no AttachItem, so this returns null there, and callers must allow for
    // that.
    return (hasUploadButton && isLast(position)) ? null : attachItems.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;

    if (convertView == null) {
      holder = new ViewHolder();

      View view = inflater.inflate(R.layout.order_edit_image, parent, false);
      holder.imgAttach = (ImageView) view.findViewById(R.id.order_image);
      holder.deleteAttachFileButton = (ImageView) view.findViewById(R.id.delete_attach_file);
      holder.uploadAttachFile = (ImageButton) view.findViewById(R.id.upload_attach_file);

      convertView = view;
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // Visibility and listeners are set on every bind, because convertView may be a recycled cell
    // that last showed the other kind of content or a different position.
    if (hasUploadButton && isLast(position)) {
      holder.imgAttach.setVisibility(View.GONE);
      holder.deleteAttachFileButton.setVisibility(View.GONE);
      holder.uploadAttachFile.setVisibility(View.VISIBLE);
      holder.uploadAttachFile.setOnClickListener(v -> handleUploadClick(v));
    } else {
      holder.imgAttach.setVisibility(View.VISIBLE);
      holder.deleteAttachFileButton.setVisibility(View.VISIBLE);
      holder.uploadAttachFile.setVisibility(View.GONE);
      holder.deleteAttachFileButton.setOnClickListener(v -> handleDeleteClick(position, v));

      // Local items load through Glide from their URI; other items load from their server
      // thumbnail path, normalized by UrlHelper.
      if (attachItems.get(position).isLocal()) {
        GlideApp.with(convertView.getContext())
          .load(attachItems.get(position).getUri())
          .into(holder.imgAttach);
      } else {
        GlideApp.with(convertView.getContext())
          .load(UrlHelper.getNormalizedServerUrl(attachItems.get(position).getThumbnail()))
          .into(holder.imgAttach);
      }
    }
    return convertView;
  }

  public void setPictures(List<AttachItem> attachItems) {
    this.attachItems = attachItems;
    notifyDataSetChanged();
  }

  public void setUploadListener(OnClickListener onUploadClickListener) {
    this.onUploadClickListener = onUploadClickListener;
  }

  private boolean isLast(int position) {
    return getCount() - 1 == position;
  }

  /**
   * Passes null because the upload cell has no item. setUploadListener must be called before any
   * click, since the listener is used without a null check.
   */
  void handleUploadClick(View view) {
    onUploadClickListener.onClick(null);
  }

  void handleDeleteClick(int position, View view) {
    onDeleteClickListener.onClick(attachItems.get(position));
  }

  public class ViewHolder {
    public ImageView imgAttach;
    public ImageView deleteAttachFileButton;
    public ImageButton uploadAttachFile;
  }

  public interface OnClickListener {
    void onClick(@Nullable AttachItem item);
  }
}
