/*
 * Places markers on the map and keeps each one in two places: this overlay's item list, which
 * osmdroid draws, and a separate MarkersContainer used to look markers up by point. One shared
 * inner listener is attached to every marker, so when a marker reports its own deletion the
 * overlay drops it from both lists.
 */
package ru.kg.mapmodule.overlays;

import android.content.Context;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.FolderOverlay;

import ru.kg.mapmodule.events.LocationEventsListener;
import ru.kg.mapmodule.interfaces.IMarkers;
import ru.kg.mapmodule.view.markers.BaseMarker;
import ru.kg.mapmodule.view.markers.CustomMarker;
import ru.kg.mapmodule.view.markers.MarkersContainer;

public class CustomLocationsOverlay extends FolderOverlay implements IMarkers {

    private final Context context;
    private final MapView map;
    private final MarkersContainer markersContainer;
    private final MarkersListener markersListener;

    public CustomLocationsOverlay(Context context, MapView map) {
        this.context = context;
        this.map = map;
        markersContainer = new MarkersContainer();
        markersListener = new MarkersListener();
    }

    @Override
    public BaseMarker setMarkerTo(GeoPoint gpsLocation) {
        BaseMarker marker = new CustomMarker(context, map, gpsLocation);
        // This shared listener is what removes the marker from the drawn items and the container
        // when it reports deletion.
        marker.setOnDeleteListener(markersListener);
        this.add(marker);
        markersContainer.addMarker(marker);
        return marker;
    }

    @Override
    public void removeAllMarkers() {
        // Each marker's listeners are removed before it is deinitialized and taken out of the
        // drawn items. The container is cleared once after the loop rather than once per marker.
        for (BaseMarker marker : markersContainer.getMarkers()) {
            marker.removeAllListeners();
            marker.deInitialize();
            getItems().remove(marker);
        }
        markersContainer.clear();
    }

    private class MarkersListener implements LocationEventsListener {

        @Override
        public void onDeleteLocation(GeoPoint point) {
            // The marker is fetched from the container by this index before deleteMarker is
            // called. An index of -1 means the point is not tracked, and the event is ignored.
            int index = markersContainer.indexOf(point);
            if (index != -1) {
                CustomLocationsOverlay.this.getItems().remove(markersContainer.getMarkers().get(index));
                markersContainer.deleteMarker(point);
            }
        }

        @Override
        public void onChangeLocation(GeoPoint gpsLocation) {
            //Ignore
        }

        @Override
        public void onChangeFollow(boolean enableFollowLocation) {
            //Ignore
        }
    }
}
