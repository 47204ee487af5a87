/*
 * Holds one portfolio image read from JSON: an id, a default flag, a base image string and several
 * size variants. The static from factory fills every field, but only the id, base image, medium
 * variant and default flag have getters. PortfolioItem reads the medium variant to set its cover.
 */
package ru.torvovio.app.database;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 Очень похожий на {@link PictureItem}, но имеет чуть другой формат.

 @see PictureItem
 */
public class PortfolioImageItem implements Serializable {
	private long id;
	private String image;
	private boolean isDefault;
	private String imageFullsize;
	private String imageLarge;
	private String imageSmall;
	private String imageMedium;
	
	/**
	 * Every key is required, so a missing one throws JSONException and fails the whole item.
	 */
	public static PortfolioImageItem from(JSONObject json) throws JSONException {
		PortfolioImageItem item = new PortfolioImageItem();
		item.id = json.getLong("id");
		item.image = json.getString("image");
		item.isDefault = json.getBoolean("is_default");
		item.imageFullsize = json.getString("image_fullsize");
		item.imageLarge = json.getString("image_large");
		item.imageMedium = json.getString("image_medium");
		item.imageSmall = json.getString("image_small");
		return item;
	}
	
	public long getId() {
		return id;
	}
	
	public String getImage() {
		return image;
	}
	
	public String getImageMedium() {
		return imageMedium;
	}
	
	public boolean isDefault() {
		return isDefault;
	}
}
