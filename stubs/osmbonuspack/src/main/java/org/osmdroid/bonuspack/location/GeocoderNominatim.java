/*
 * Stand-in for osmbonuspack's GeocoderNominatim written for this project: only the members the
 * app calls (the constructor, getFromLocationName with a box, getFromLocation). It asks a
 * Nominatim server through its JSON search and reverse API.
 */
package org.osmdroid.bonuspack.location;

import android.location.Address;
import android.os.Bundle;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.bonuspack.utils.HttpText;

/**
 * Requests, each with the User-Agent given to the constructor:
 * GET {NOMINATIM_SERVICE_URL}search?format=json&addressdetails=1&limit={n}&q={text}
 * [&viewbox={left lon},{top lat},{right lon},{bottom lat}&bounded=1], answered by a JSON array of
 * places, and GET {NOMINATIM_SERVICE_URL}reverse?format=json&addressdetails=1&lat={lat}&lon={lon},
 * answered by one place or by an object with "error". A place has "lat" and "lon" (strings of
 * decimal degrees), "display_name" and an "address" object whose "city", "town", "village" or
 * "hamlet" (the first present) becomes the locality.
 */
public class GeocoderNominatim {

    /** Base URL of the service, ending in "/". Runs point it at a local server. */
    public static String NOMINATIM_SERVICE_URL = "https://nominatim.openstreetmap.org/";

    private final String userAgent;

    public GeocoderNominatim(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * A box of four zeros means no box. Otherwise only places inside the box are returned.
     */
    public List<Address> getFromLocationName(String locationName, int maxResults,
            double lowerLeftLatitude, double lowerLeftLongitude,
            double upperRightLatitude, double upperRightLongitude) throws IOException {
        String url = NOMINATIM_SERVICE_URL + "search?format=json&addressdetails=1&limit=" + maxResults
                + "&q=" + URLEncoder.encode(locationName, "UTF-8");
        if (lowerLeftLatitude != 0 || lowerLeftLongitude != 0 || upperRightLatitude != 0 || upperRightLongitude != 0) {
            url += String.format(Locale.US, "&viewbox=%.6f,%.6f,%.6f,%.6f&bounded=1",
                    lowerLeftLongitude, upperRightLatitude, upperRightLongitude, lowerLeftLatitude);
        }
        try {
            JSONArray places = new JSONArray(HttpText.get(url, userAgent));
            List<Address> addresses = new ArrayList<>();
            for (int i = 0; i < places.length() && i < maxResults; i++) {
                addresses.add(toAddress(places.getJSONObject(i)));
            }
            return addresses;
        } catch (JSONException e) {
            throw new IOException("bad answer from the geocoder", e);
        }
    }

    /**
     * The service knows at most one place per point, so the list has at most one element.
     */
    public List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        String url = NOMINATIM_SERVICE_URL + String.format(Locale.US,
                "reverse?format=json&addressdetails=1&lat=%.6f&lon=%.6f", latitude, longitude);
        try {
            JSONObject place = new JSONObject(HttpText.get(url, userAgent));
            List<Address> addresses = new ArrayList<>();
            if (!place.has("error") && maxResults > 0) {
                addresses.add(toAddress(place));
            }
            return addresses;
        } catch (JSONException e) {
            throw new IOException("bad answer from the geocoder", e);
        }
    }

    private static Address toAddress(JSONObject place) throws JSONException {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(Double.parseDouble(place.getString("lat")));
        address.setLongitude(Double.parseDouble(place.getString("lon")));
        JSONObject parts = place.optJSONObject("address");
        if (parts != null) {
            for (String key : new String[] {"city", "town", "village", "hamlet"}) {
                if (parts.has(key)) {
                    address.setLocality(parts.getString(key));
                    break;
                }
            }
        }
        Bundle extras = new Bundle();
        extras.putString("display_name", place.optString("display_name", null));
        address.setExtras(extras);
        return address;
    }
}
