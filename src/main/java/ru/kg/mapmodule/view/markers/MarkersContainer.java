/*
 * Ordered list of BaseMarker objects that can be removed by instance or by coordinate. getMarkers
 * returns the list itself, so changes made through it show up here.
 */
package ru.kg.mapmodule.view.markers;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;

public class MarkersContainer {
    private final ArrayList<BaseMarker> _markers;

    public MarkersContainer() {
        _markers = new ArrayList<>();
    }

    public void addMarker(BaseMarker marker) {
        _markers.add(marker);
    }

    public void deleteMarker(BaseMarker marker) {
        _markers.remove(marker);
    }

    public ArrayList<BaseMarker> getMarkers() {
        return _markers;
    }

    /**
     * Coordinates match when the microdegree integers of both latitude and longitude are equal,
     * e.g. 10.25 gives 10250000; only the first match is removed.
     */
    public void deleteMarker(GeoPoint geoPoint) {
        for (int i = 0; i < _markers.size(); i++) {
            if ((_markers.get(i).getPosition().getLatitudeE6() == geoPoint.getLatitudeE6()) && (_markers.get(i).getPosition().getLongitudeE6() == geoPoint.getLongitudeE6())) {
                _markers.remove(_markers.get(i));
                break;
            }
        }
    }

    public void clear() {
        _markers.clear();
    }

    public int indexOf(GeoPoint geoPoint) {
        for (int i = 0; i < _markers.size(); i++) {
            if ((_markers.get(i).getPosition().getLatitudeE6() == geoPoint.getLatitudeE6()) && (_markers.get(i).getPosition().getLongitudeE6() == geoPoint.getLongitudeE6())) {
                return i;
            }
        }
        // -1 means no marker sits at that point.
        return -1;
    }
}
