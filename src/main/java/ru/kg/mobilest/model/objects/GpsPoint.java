/*
 * Serializable latitude and longitude pair; the static factory copies both coordinates from a
 * web-service LatLng, which must be non-null.
 */
package ru.kg.mobilest.model.objects;

import java.io.Serializable;

import com.FensaLio.WebServices.ShippingDataService.LatLng;

public class GpsPoint implements Serializable {

	public double Latitude;
	public double Longitude;

	public static GpsPoint CreateGpsPointFromLatLng(LatLng latLng) {
		GpsPoint gpsPoint = new GpsPoint();
		gpsPoint.Latitude = latLng.latitude;
		gpsPoint.Longitude = latLng.longitude;
		return gpsPoint;

	}
}
