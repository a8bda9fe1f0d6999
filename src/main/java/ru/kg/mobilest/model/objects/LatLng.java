package ru.kg.mobilest.model.objects;

/**
 * A location in degrees; both coordinates are 0 until setLocation is called.
 */
public class LatLng {

	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Neither coordinate may be null.
	 */
	public void setLocation(Double latitude, Double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
