/*
 * Turns place names and coordinates into GpsLocation lists through the Android platform Geocoder,
 * built with the device's default locale. Both lookups query the Geocoder and return null when it
 * finds nothing, so callers must check for null rather than an empty list. Otherwise every Address
 * is converted by one shared helper. IOExceptions from the Geocoder pass straight to the caller.
 */
package ru.kg.mapmodule.geoservices;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.osmdroid.util.GeoPoint;

import ru.kg.mapmodule.bo.GpsLocation;
import ru.kg.mapmodule.interfaces.IGeoService;

public class GoogleGeoService implements IGeoService {

	private Geocoder geocoder;

	public GoogleGeoService(Context context) {
		geocoder = new Geocoder(context, Locale.getDefault());
	}

	@Override
	public List<GpsLocation> getFromAddressName(String addressName, int maxResults) throws IOException {
		// Delegates to the bounded overload with all four bounding-box values set to zero.
		return getFromAddressName(addressName, maxResults, 0, 0, 0, 0);
	}

	@Override
	public List<GpsLocation> getFromAddressName(String addressName, int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
			double upperRightLatitude, double upperRightLongitude) throws IOException {
		List<Address> addresses = geocoder.getFromLocationName(addressName, maxResults, lowerLeftLatitude, lowerLeftLongitude, upperRightLatitude,
				upperRightLongitude);
		if (addresses == null || addresses.size() == 0) {
			return null;
		}
		List<GpsLocation> results = new ArrayList<GpsLocation>();

		for (Address address : addresses) {
			results.add(getGpsLocationFromAddress(address));
		}

		return results;
	}

	@Override
	public List<GpsLocation> getFromLocation(double latitude, double longitude) throws IOException {
		// Asks the Geocoder for at most one address, so the returned list holds at most one entry.
		List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
		if (addresses == null || addresses.size() == 0) {
			return null;
		}
		List<GpsLocation> results = new ArrayList<GpsLocation>();

		for (Address address : addresses) {
			results.add(getGpsLocationFromAddress(address));
		}
		return results;
	}

	private GpsLocation getGpsLocationFromAddress(Address address) {
		GpsLocation location = new GpsLocation();
		location.geoPoint = new GeoPoint(address.getLatitude(), address.getLongitude());
		location.shortAddress = address.getLocality();
		// getMaxAddressLineIndex is -1 when there are no lines, so the loop is skipped and
		// fullAddress keeps its initial empty string.
		for (int ind = 0; ind <= address.getMaxAddressLineIndex(); ind++) {
			location.fullAddress += address.getAddressLine(ind);
			if (ind < address.getMaxAddressLineIndex()) {
				location.fullAddress += ", ";
			}
		}
		return location;
	}
}
