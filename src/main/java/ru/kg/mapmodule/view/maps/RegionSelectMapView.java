/*
 * Lets the user mark a rectangular region by long-pressing the map and choosing a corner from the
 * context menu. Each corner choice stores the pressed point and replaces that corner's marker.
 * Once both corners exist, it also redraws a translucent red rectangle through them. A clear item
 * removes the corners, the markers and the rectangle. isBuildRegion tells callers when both
 * corners are set, after which getBoundingBoxRegion can return the box.
 */
package ru.kg.mapmodule.view.maps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ContextMenu;
import android.view.MenuItem;

import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.PathOverlay;

import ru.kg.mapmodule.R;
import ru.kg.mapmodule.view.markers.CustomMarker;

public class RegionSelectMapView extends BaseMapView{
    private GeoPoint topRight;
    private GeoPoint bottomLeft;

    private Marker northEastPointMarker;
    private Marker southWestPointMarker;
    private PathOverlay regionOverlay;

    public RegionSelectMapView(Context context, MapTileProviderBase tileProvider) {
        super(context, tileProvider);

        // Replaces the start zoom set by the base initialize with a wider view around the same
        // center.
        getController().setZoom(6);
        getController().setCenter(new GeoPoint(START_LATITUDE, START_LONGITUDE));
    }

    public boolean isBuildRegion(){
        return topRight != null && bottomLeft != null ? true : false;
    }

    /**
     * Precondition: isBuildRegion() is true, otherwise this throws NullPointerException. The box
     * takes degrees: north, east, south, west.
     */
    public BoundingBox getBoundingBoxRegion(){
        // Corners are used exactly as chosen, without reordering. The box is only well formed if
        // the north-east point really lies north and east of the south-west one.
        return new BoundingBox(topRight.getLatitude(), topRight.getLongitude(),
                bottomLeft.getLatitude(), bottomLeft.getLongitude());
    }

    /**
     * The rectangle is rebuilt before the marker is replaced, so the marker ends up after the
     * rectangle in the overlay list and is drawn over it.
     */
    private void setNorthEastPointRegion(GeoPoint geoPoint){
        topRight = geoPoint;
        if (topRight != null && bottomLeft != null){
            addPolygon(topRight, bottomLeft);
        }
        if (northEastPointMarker != null) getOverlays().remove(northEastPointMarker);
        // A new marker is created on each choice; removing the previous one first keeps a single
        // marker per corner.
        northEastPointMarker = new CustomMarker(context, this, topRight);
        getOverlays().add(northEastPointMarker);
        invalidate();
    }

    private void setSouthWestPointRegion(GeoPoint geoPoint){
        bottomLeft = geoPoint;
        if (topRight != null && bottomLeft != null){
            addPolygon(topRight, bottomLeft);
        }
        if (southWestPointMarker != null) getOverlays().remove(southWestPointMarker);
        southWestPointMarker = new CustomMarker(context, this, bottomLeft);
        getOverlays().add(southWestPointMarker);
        invalidate();
    }

    /**
     * Fills the rectangle spanned by two opposite corners. gp1 and gp2 are the other two corners,
     * each combining one point's latitude with the other point's longitude. For example, corners
     * (54, 51) and (53, 50) give gp1 (54, 50) and gp2 (53, 51). The path then runs from (54, 51)
     * to (54, 50), to (53, 50), to (53, 51), and back to (54, 51).
     */
    private void addPolygon(GeoPoint point1, GeoPoint point2){
        GeoPoint gp1 = new GeoPoint(point1.getLatitude(), point2.getLongitude());
        GeoPoint gp2 = new GeoPoint(point2.getLatitude(), point1.getLongitude());

        if (regionOverlay != null) getOverlays().remove(regionOverlay);
        regionOverlay = new PathOverlay(Color.RED, context);
        // FILL style with alpha 50 out of 255 shades the inside lightly instead of stroking only
        // the outline.
        regionOverlay.getPaint().setStyle(Paint.Style.FILL);
        regionOverlay.getPaint().setAlpha(50);

        regionOverlay.addPoint(point1);
        regionOverlay.addPoint(gp1);
        regionOverlay.addPoint(point2);
        regionOverlay.addPoint(gp2);
        // Repeating the first point closes the outline.
        regionOverlay.addPoint(point1);
        getOverlays().add(regionOverlay);
        invalidate();
    }

    private void cleanRegion(){
        topRight = null;
        bottomLeft = null;
        if (regionOverlay != null) getOverlays().remove(regionOverlay);
        if (northEastPointMarker != null) getOverlays().remove(northEastPointMarker);
        if (southWestPointMarker != null) getOverlays().remove(southWestPointMarker);
        invalidate();
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu){
        super.onCreateContextMenu(menu);
        // Items are added only inside an Activity, which is also the only case where the base
        // long-press handler opens this menu.
        if (!(context instanceof Activity)) return;

        menu.add(R.string.menu_map_north_east_point).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // currentPoint holds the long-press position that opened this menu.
                setNorthEastPointRegion(currentPoint);
                return true;
            }
        });
        menu.add(R.string.menu_map_south_west_point).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                setSouthWestPointRegion(currentPoint);
                return true;
            }
        });
        menu.add(R.string.menu_map_clear_region).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                cleanRegion();
                return true;
            }
        });
        menu.add(R.string.menu_map_cancel).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Cancel only consumes the click; the menu closes on its own.
                return true;
            }
        });
    }
}
