/*
 * Holds a map point with a short and a full address; toString gives the full address, else the
 * short one, else an empty string.
 */
package ru.kg.mapmodule.bo;

import org.osmdroid.util.GeoPoint;

public class GpsLocation {
	public GeoPoint geoPoint = new GeoPoint(0, 0);
	public String shortAddress = "";
	public String fullAddress = "";

	@Override
	public String toString() {
		if (this.fullAddress != null && !this.fullAddress.isEmpty()) {
			return fullAddress;
		} else if (this.shortAddress != null && !this.shortAddress.isEmpty()) {
			return shortAddress;
		} else {
			return "";
		}
	}
}
