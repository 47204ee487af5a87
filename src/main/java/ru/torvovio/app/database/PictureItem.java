/*
 * Holds one picture record read from JSON: a numeric id plus picture and thumbnail strings, which
 * the static from factory fills and the getters or public fields expose.
 */
package ru.torvovio.app.database;

import org.json.JSONException;
import org.json.JSONObject;

/**
 Очень похожий на {@link PortfolioImageItem}, но имеет чуть другой формат.

 @see PortfolioImageItem
 */
public class PictureItem {
	public long id;
	public String picture;
	public String thumbnail;
	
	/**
	 * All three keys are required; a missing key throws JSONException and no item is returned.
	 */
	public static PictureItem from(JSONObject json) throws JSONException {
		PictureItem item = new PictureItem();
		item.id = json.getLong("id");
		item.picture = json.getString("picture");
		item.thumbnail = json.getString("thumbnail");
		return item;
	}
	
	public long getId() {
		return id;
	}
	
	public String getPicture() {
		return picture;
	}
	
	public String getThumbnail() {
		return thumbnail;
	}
}
