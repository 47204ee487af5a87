/*
 * Builds a contractor portfolio entry from JSON, parsing its nested image list through
 * PortfolioImageItem.from and taking a cover from the first image. Id, volume, price, works, title
 * and images are required. Moderation data, search tags and extra info fall back to defaults or
 * stay null when absent. The id getter satisfies WithId, and setCover is the only setter.
 */
package ru.torvovio.app.database;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.recycler.paging.WithId;

/**
 Элемент портфолио исполнителя с его изображениями.
 */
public class PortfolioItem implements Serializable, WithId {
	private long id;
	private String volume;
	private String averagePrice;
	private String works;
	private String title;
	private List<String> searchTags;
	private String extraInfo;
	private List<PortfolioImageItem> images;
	
	/* moderation */
	private int moderationStatus;
	@Nullable
	private String moderationReason;
	
	@SuppressWarnings("FieldCanBeLocal")
	private long contractor;
	private String cover;
	
	public static PortfolioItem from(JSONObject json) throws JSONException {
		PortfolioItem item = new PortfolioItem();
		item.id = json.getLong("id");
		item.volume = json.getString("volume");
		item.averagePrice = json.getString("average_price");
		item.works = json.getString("works");
		item.title = json.getString("title");
		// An absent moderation_status counts as accepted, and an absent moderation_reason leaves
		// the field null.
		item.moderationStatus = json.optInt("moderation_status", ModerationStatusCode.STATUS_ACCEPTED);
		item.moderationReason = json.optString("moderation_reason", null);
		
		// A missing search_tags array yields an immutable empty list rather than null, so callers
		// can iterate without a null check.
		JSONArray searchTagsList = json.optJSONArray("search_tags");
		if (searchTagsList == null) {
			item.searchTags = Collections.emptyList();
		} else {
			List<String> searchTags = new ArrayList<>();
			for (int i = 0; i < searchTagsList.length(); i++) {
				String searchTag = searchTagsList.getString(i);
				searchTags.add(searchTag);
			}
			item.searchTags = searchTags;
		}
		
		// extraInfo stays null when the key is absent.
		if (json.has("extra_info")) {
			item.extraInfo = json.getString("extra_info");
		}
		
		// Unlike tags, images is required: a missing array throws JSONException, and one malformed
		// element fails the whole item.
		JSONArray imagesJson = json.getJSONArray("images");
		item.images = new ArrayList<>(imagesJson.length());
		for (int i = 0; i < imagesJson.length(); i++) {
			item.images.add(PortfolioImageItem.from(imagesJson.getJSONObject(i)));
		}
		// Обложка — среднее изображение первой картинки
		if (item.images.size() > 0) {
			item.cover = item.images.get(0).getImageMedium();
		}
		
		return item;
	}
	
	public String getAveragePrice() {
		return averagePrice;
	}
	
	public String getCover() {
		return cover;
	}
	
	public String getExtraInfo() {
		return extraInfo;
	}
	
	@Override
	public long getId() {
		return id;
	}
	
	public List<PortfolioImageItem> getImages() {
		return images;
	}
	
	@Nullable
	public String getModerationReason() {
		return moderationReason;
	}
	
	public int getModerationStatus() {
		return moderationStatus;
	}
	
	public List<String> getSearchTags() {
		return searchTags;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getVolume() {
		return volume;
	}
	
	public String getWorks() {
		return works;
	}
	
	public void setCover(String cover) {
		this.cover = cover;
	}
}
