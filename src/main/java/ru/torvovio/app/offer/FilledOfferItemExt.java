/*
 * Converts an offer's coming dates between a list of Date and the JSON array text stored on the
 * item, with one getter and setter pair for FilledOfferItem and one for FilledOfferItemNew.
 * Setters write each date as its millisecond time inside a string, and getters read it back with
 * getLong, which accepts numeric strings, so a round trip keeps the values.
 */
package ru.torvovio.app.offer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

import ru.torvovio.app.database.FilledOfferItem;
import ru.torvovio.app.room.offer.FilledOfferItemNew;

public class FilledOfferItemExt {
	private static final String TAG = "FilledOfferItemExt";

	@Deprecated
	public static ArrayList<Date> getComingDates(FilledOfferItem filledOffer) {
		ArrayList<Date> dates = new ArrayList<>();
		final String array = filledOffer.getComingDatesJson();
		try {
			final JSONArray jsonArray = new JSONArray(array);
			for (int i = 0; i < jsonArray.length(); i++) {
				dates.add(new Date(jsonArray.getLong(i)));
			}
		} catch (JSONException e) {
			// Invalid JSON: return the dates parsed so far
		}
		return dates;
	}

	/**
	 * Malformed text fails in the JSONArray constructor and yields an empty list; a bad element,
	 * as in ["1000","x"], stops at that index and yields only the date at 1000 ms.
	 */
	public static ArrayList<Date> getComingDatesNew(FilledOfferItemNew filledOffer) {
		ArrayList<Date> dates = new ArrayList<>();
		final String array = filledOffer.getComingDatesJson();
		try {
			final JSONArray jsonArray = new JSONArray(array);
			for (int i = 0; i < jsonArray.length(); i++) {
				dates.add(new Date(jsonArray.getLong(i)));
			}
		} catch (JSONException e) {
			// Invalid JSON: return the dates parsed so far
		}
		return dates;
	}

	@Deprecated
	public static void setComingDates(FilledOfferItem filledOffer, Collection<Date> selectedDates) {
		final JSONArray jsonArray = new JSONArray();
		for (Date date : selectedDates) {
			jsonArray.put(String.valueOf(date.getTime()));
		}
		filledOffer.setComingDatesJson(jsonArray.toString());
	}

	/**
	 * Replaces the stored text entirely, in the collection's iteration order; an empty collection
	 * stores an empty array, [].
	 */
	public static void setComingDatesNew(FilledOfferItemNew filledOffer, Collection<Date> selectedDates) {
		final JSONArray jsonArray = new JSONArray();
		for (Date date : selectedDates) {
			jsonArray.put(String.valueOf(date.getTime()));
		}
		filledOffer.setComingDatesJson(jsonArray.toString());
	}

}
