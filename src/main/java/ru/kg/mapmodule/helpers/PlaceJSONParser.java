package ru.kg.mapmodule.helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a JSON object's 'predictions' array into maps keyed description, _id and reference.
 */
public class PlaceJSONParser {

	public List<HashMap<String, String>> parse(JSONObject jObject) {

		JSONArray jPlaces = null;
		try {
			/** Retrieves all the elements in the 'predictions' array */
			jPlaces = jObject.getJSONArray("predictions");
		} catch (JSONException e) {
			e.printStackTrace();
			return new ArrayList<HashMap<String, String>>();
		}
		/** Invoking getPlaces with the array of json object
		 * where each json object represent a place
		 */
		return getPlaces(jPlaces);
	}

	private List<HashMap<String, String>> getPlaces(JSONArray jPlaces) {
		int placesCount = jPlaces.length();
		List<HashMap<String, String>> placesList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> place = null;

		/** Taking each place, parses and adds to list object */
		for (int i = 0; i < placesCount; i++) {
			// A JSONException here is logged and the entry skipped; later entries still parse.
			try {
				/** Call getPlace with place JSON object to parse the place */
				place = getPlace((JSONObject) jPlaces.get(i));
				if (place != null) {
					placesList.add(place);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return placesList;
	}

	/** Parsing the Place JSON object */
	private HashMap<String, String> getPlace(JSONObject jPlace) {

		HashMap<String, String> place = new HashMap<String, String>();
		String id = "";
		String reference = "";
		String description = "";
		// All three keys are read before any put, so a missing one yields null, and the entry is
		// skipped from the list.
		try {
			description = jPlace.getString("description");
			id = jPlace.getString("id");
			reference = jPlace.getString("reference");
			place.put("description", description);
			place.put("_id", id);
			place.put("reference", reference);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return place;
	}
}
