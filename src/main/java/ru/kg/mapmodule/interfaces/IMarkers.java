package ru.kg.mapmodule.interfaces;

import org.osmdroid.util.GeoPoint;

import ru.kg.mapmodule.view.markers.BaseMarker;

/**
 * Places markers on the map; setMarkerTo returns the marker it created.
 */
public interface IMarkers {

    /***Ставит маркер на gpsLocation***/
    BaseMarker setMarkerTo(GeoPoint gpsLocation);

    /***Удаляет все маркеры***/
    void removeAllMarkers();
}
