/*
 * Turns place names into map locations, and coordinates back into addresses, through the Android
 * Geocoder. Each returned Address becomes a GpsLocation holding the point, the locality as short
 * address and the joined address lines as full address. Both lookups return null, not an empty
 * list, when nothing is found.
 */
package ru.kg.mapmodule.services.geoservices;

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
	
	/**
	 * The Geocoder is built once with the device's default locale, so address text comes back in
	 * that language.
	 */
	public GoogleGeoService(Context context){
		geocoder = new Geocoder(context, Locale.getDefault());
	}

	@Override
	public List<GpsLocation> getFromAddressName(String address, int limit)
			throws IOException {
		// Searches only inside the box given by the last four arguments, in the order lower-left
		// latitude, lower-left longitude, upper-right latitude, upper-right longitude; limit caps
		// the number of results.
		List<Address> addresses = geocoder.getFromLocationName(address, limit, 51.826762, 47.769468, 54.777606, 52.499674);
		if (addresses == null || addresses.size() == 0) return null;
		List<GpsLocation> result = new ArrayList<GpsLocation>();
		for (Address add : addresses) {
			result.add(getGpsLocationFromAddress(add));
		}
		return result;
	}

	@Override
	public List<GpsLocation> getFromLocation(double lat, double lng)
			throws IOException {
		// Asks for at most one address at the point, so a non-null result holds exactly one
		// location.
		List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
		if (addresses == null || addresses.size() == 0) return null;
		List<GpsLocation> result = new ArrayList<GpsLocation>();
		for (Address add : addresses) {
			result.add(getGpsLocationFromAddress(add));
		}
		return result;
	}
	
	private GpsLocation getGpsLocationFromAddress(Address adr){
		GpsLocation loc = new GpsLocation();
		loc.geoPoint = new GeoPoint(adr.getLatitude(), adr.getLongitude());
		loc.shortAddress = adr.getLocality();
		// getMaxAddressLineIndex() is the index of the last line, not the line count
		for (int j = 0; j <= adr.getMaxAddressLineIndex(); j++){
			loc.fullAddress += adr.getAddressLine(j);
			if(j < adr.getMaxAddressLineIndex())
				loc.fullAddress += ", ";
		}
		return loc;
	}

	@Override
	public List<GpsLocation> getFromAddressName(String addressName,
			int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
			double upperRightLatitude, double upperRightLongitude)
			throws IOException {
		return null;
	}

}
