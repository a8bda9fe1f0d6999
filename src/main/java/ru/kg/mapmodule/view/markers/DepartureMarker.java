/*
 * Departure marker of a route: the base marker with the departure icon and title, with its icon's
 * bottom centre anchored on the given point.
 */
package ru.kg.mapmodule.view.markers;

import android.content.Context;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

import ru.kg.mapmodule.R;

public class DepartureMarker extends BaseMarker {

    final OnItineraryMarkerDragListener mItineraryListener = new OnItineraryMarkerDragListener();

    public DepartureMarker(Context ctx, MapView mapView, GeoPoint geoPoint) {
        super(mapView);
        this.setIcon(ctx.getResources().getDrawable(R.drawable.marker_departure));

        // With a null point, setPosition is skipped and the caller must place the marker.
        if (geoPoint != null) {
            this.setPosition(geoPoint);
        }
        // Bottom-centre anchoring puts the centre of the icon's lower edge on the coordinate, so
        // the image stands above the point.
        this.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        this.setTitle(ctx.getString(R.string.menu_map_departure));
    }

    class OnItineraryMarkerDragListener implements Marker.OnMarkerDragListener {

        @Override
        public void onMarkerDrag(Marker marker) {

        }

        @Override
        public void onMarkerDragEnd(Marker marker) {

        }

        @Override
        public void onMarkerDragStart(Marker marker) {

        }
    }

}
