package ru.torvovio.app.database;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * A picture attached to an order, a preorder or a portfolio: either a local file or content uri
 * not sent yet, or a picture the server already has (the PictureItem's id, picture and
 * thumbnail urls).
 */
public class AttachItem extends PictureItem implements Serializable {

    /**
     * Kept as text so that the item stays Serializable.
     */
    private String uri;
    private boolean isDefault;
    private String name;

    public AttachItem() {
    }

    @Nullable
    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }

    public void setUri(@Nullable Uri uri) {
        this.uri = uri == null ? null : uri.toString();
    }

    /**
     * True while the picture exists only on the device.
     */
    public boolean isLocal() {
        return uri != null;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Local items are the same when their uris are; server items when their ids are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AttachItem)) return false;
        AttachItem other = (AttachItem) o;
        if (isLocal() || other.isLocal()) {
            return uri != null && uri.equals(other.uri);
        }
        return id == other.id;
    }

    @Override
    public int hashCode() {
        return isLocal() ? uri.hashCode() : Long.hashCode(id);
    }
}
