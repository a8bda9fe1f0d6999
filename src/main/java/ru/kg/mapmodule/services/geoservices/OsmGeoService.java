/*
 * Geocodes through the Nominatim service by extending osmdroid's GeocoderNominatim and adapting
 * its Address results into GpsLocation objects. Both directions return null when nothing is found.
 * The two-argument name search forwards to the box-restricted one, so every name lookup shares one
 * conversion path.
 */
package ru.kg.mapmodule.services.geoservices;

import android.content.Context;
import android.location.Address;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.bonuspack.location.GeocoderNominatim;
import org.osmdroid.util.GeoPoint;

import ru.kg.mapmodule.bo.GpsLocation;
import ru.kg.mapmodule.interfaces.IGeoService;

public class OsmGeoService extends GeocoderNominatim implements IGeoService {

	/**
	 * Passed to the superclass as the user agent for the requests it makes.
	 */
	private static final String OSM_USER_AGENT = "OsmNavigator/1.0";
	
	/**
	 * The context is not used; only the user agent reaches the superclass.
	 */
	public OsmGeoService(Context context) {
		super(OSM_USER_AGENT);
	}

	@Override
	public List<GpsLocation> getFromAddressName(String address, int limit)
			throws IOException {
		// Delegates with every box coordinate set to 0.
		return getFromAddressName(address, limit, 0, 0, 0, 0);
	}
	
	@Override
	public List<GpsLocation> getFromAddressName(String address, int limit, 
			double lowerLeftLatitude, double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude)
			throws IOException {
		List<Address> addresses = getFromLocationName(address, limit, lowerLeftLatitude, lowerLeftLongitude, upperRightLatitude, upperRightLongitude);
		if (addresses.size() == 0) return null;
		List<GpsLocation> result = new ArrayList<GpsLocation>();
		for (Address addr : addresses) {
			result.add(getGpsLocationFromAddress(addr));
		}
		return result;
	}

	@Override
	public List<GpsLocation> getFromLocation(double lat, double lng)
			throws IOException {
		List<Address> addresses = getFromLocation(lat, lng, 1);
		if (addresses.size() == 0) return null;
		List<GpsLocation> result = new ArrayList<GpsLocation>();
		for (Address addr : addresses) {
			result.add(getGpsLocationFromAddress(addr));
		}
		return result;
	}
	
	private GpsLocation getGpsLocationFromAddress(Address adr){
		GpsLocation loc = new GpsLocation();
		loc.geoPoint = new GeoPoint(adr.getLatitude(), adr.getLongitude());
		loc.shortAddress = adr.getLocality();
		// The full address comes from the display_name string that the superclass stores in the
		// Address extras; without extras it keeps GpsLocation's default value.
		Bundle bundle = adr.getExtras();
		if (bundle != null)
			loc.fullAddress = bundle.getString("display_name");
		return loc;
	}
}
