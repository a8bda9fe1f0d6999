/*
 * Intermediate route point marker: the base marker with the via-point icon and title, its icon's
 * bottom centre anchored on the point; a null point skips setPosition.
 */
package ru.kg.mapmodule.view.markers;

import android.content.Context;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

import ru.kg.mapmodule.R;

public class ViaPointMarker extends BaseMarker {

    public ViaPointMarker(Context ctx, MapView mapView, GeoPoint geoPoint) {
        super(mapView);
        this.setIcon(ctx.getResources().getDrawable(R.drawable.marker_via));
        if (geoPoint != null) {
            this.setPosition(geoPoint);
        }
        this.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        this.setTitle(ctx.getString(R.string.menu_map_viapoint));
    }

}
