/*
 * Callbacks that report a failed location search or its found GpsLocation list.
 */
package ru.kg.mapmodule.events;

import java.util.List;

import ru.kg.mapmodule.bo.GpsLocation;

public interface SearchLocationsInfoListener {
	public void error();

	public void foundedLocationInfo(List<GpsLocation> addresses);
}
