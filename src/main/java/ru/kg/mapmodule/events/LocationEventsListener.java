/*
 * Callbacks for a changed or removed location point and a toggled follow flag.
 */
package ru.kg.mapmodule.events;

import org.osmdroid.util.GeoPoint;

public interface LocationEventsListener {
	public void onChangeLocation(GeoPoint newGeoPoint);

	public void onChangeFollow(boolean bFollow);

	public void onDeleteLocation(GeoPoint removeGeoPoint);
}
