/*
 * Marker for a picked location: it sets its icon, anchors the icon's bottom centre on the point
 * and takes its title from a string resource.
 */
package ru.kg.mapmodule.view.markers;

import android.content.Context;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

import ru.kg.mapmodule.R;

public class CustomMarker extends BaseMarker {
    public CustomMarker(Context ctx, MapView mapView, GeoPoint geoPoint) {
        super(mapView);
        this.setIcon(ctx.getResources().getDrawable(R.drawable.ic_place_color4_24dp));
        // A null point leaves the position for the caller to set.
        if (geoPoint != null) {
            this.setPosition(geoPoint);
        }

        this.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        this.setTitle(ctx.getString(R.string.map_location_on_map));
    }
}
