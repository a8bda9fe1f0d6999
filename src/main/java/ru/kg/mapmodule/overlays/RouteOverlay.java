/*
 * Draws a route as two child folders, one holding the route polyline and one holding its markers,
 * while a RouteManager stores the points and builds the route. Setting a start, end or via point
 * stores it in the manager and asks it to try building a route. When the manager reports a route
 * through the internal RouteListener, both folders are replaced with the new polyline and markers.
 * A route marker that reports deletion removes its point from the manager, and a rebuild is
 * attempted. Outside route listeners are kept by the manager itself, alongside the internal one.
 */
package ru.kg.mapmodule.overlays;

import android.content.Context;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;

import ru.kg.mapmodule.bo.RouteInfo;
import ru.kg.mapmodule.events.LocationEventsListener;
import ru.kg.mapmodule.events.RouteEventListener;
import ru.kg.mapmodule.interfaces.INotifier;
import ru.kg.mapmodule.interfaces.IRoute;
import ru.kg.mapmodule.services.RouteManager;
import ru.kg.mapmodule.view.markers.BaseMarker;

public class RouteOverlay extends FolderOverlay implements IRoute, INotifier<RouteEventListener>
{
    private final RouteManager _routeOverlayProvider;
    private final FolderOverlay _routeOverlays;
    private final FolderOverlay _markerOverlays;
    private final MapView _mapView;
    private final Context _context;

    private final MarkersListener _markersEventListener;

    public RouteOverlay(Context context, MapView mapView)
    {
        super();
        this._mapView = mapView;
        this._context = context;
        this._routeOverlayProvider = new RouteManager(context, mapView);
        this._routeOverlayProvider.addListener(new RouteListener());
        this._routeOverlays = new FolderOverlay();
        this._markerOverlays = new FolderOverlay();
        this._markersEventListener = new MarkersListener();
        // The polyline folder is added first, so the marker folder is drawn after it, on top of
        // the route line.
        this.add(this._routeOverlays);
        this.add(this._markerOverlays);
    }


    private void buildRouteOverlay(Overlay polyline, ArrayList<Marker> markers)
    {
        // Both folders are emptied first, so each route replaces the previous one instead of
        // adding to it.
        _routeOverlays.getItems().clear();
        _markerOverlays.getItems().clear();
        _routeOverlays.add(polyline);
        for (int i = 0; i < markers.size(); i++)
        {
            Marker marker = markers.get(i);
            // Only BaseMarker instances carry the delete listener. Removing it before setting it
            // keeps a marker that comes back in a later route from being registered twice.
            if(marker instanceof BaseMarker)
            {
                ((BaseMarker) marker).removeOnDeleteListener(_markersEventListener);
                ((BaseMarker) marker).setOnDeleteListener(_markersEventListener);

            }
            this._markerOverlays.add(markers.get(i));
        }
        // invalidate makes the map redraw with the new folder contents.
        _mapView.invalidate();
    }

    @Override
    public void setStartPoint(GeoPoint startPoint)
    {
        this._routeOverlayProvider.setStartPoint(startPoint);
        // A build is attempted after every point change. Whether a route results is decided by the
        // manager, and any result arrives through RouteListener.
        this._routeOverlayProvider.tryBuildRoute();
    }

    @Override
    public void setEndPoint(GeoPoint endPoint)
    {
        this._routeOverlayProvider.setEndPoint(endPoint);
        this._routeOverlayProvider.tryBuildRoute();
    }

    @Override
    public void setViaPoint(GeoPoint viaPoint)
    {
        this._routeOverlayProvider.setViaPoint(viaPoint);
        this._routeOverlayProvider.tryBuildRoute();
    }

    @Override
    public GeoPoint getStartPoint() {
        return this._routeOverlayProvider.getStartPoint();
    }

    @Override
    public GeoPoint getEndPoint() {
        return this._routeOverlayProvider.getEndPoint();
    }

    @Override
    public String getInfoAboutDistanceFromPointToEnd(GeoPoint point)
    {
        return _routeOverlayProvider.getInfoAboutDistanceFromPointToEnd(point);
    }

    @Override
    public void clearRoute() {
        // The delete listener is detached from every manager marker before the manager clears, so
        // markers dropped from the route no longer call back into deleteGeoPoint.
        ArrayList<BaseMarker> markers = this._routeOverlayProvider.getMarkers();
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            if (marker instanceof BaseMarker)
            {
                ((BaseMarker)marker).removeOnDeleteListener(_markersEventListener);
            }

        }
        this._routeOverlayProvider.clearRoute();

    }

    @Override
    public void createRoute(ArrayList<GeoPoint> viaPoints) {
        this._routeOverlayProvider.createRoute(viaPoints);
    }


    @Override
    public void addListener(RouteEventListener listener) {
        this._routeOverlayProvider.addListener(listener);
    }

    @Override
    public void removeListener(RouteEventListener listener) {
        this._routeOverlayProvider.removeListener(listener);
    }

    @Override
    public void removeAllListeners() {
        this._routeOverlayProvider.removeAllListeners();
        // The internal RouteListener is registered again after the clear. Without it, route
        // changes would stop reaching buildRouteOverlay and the map would no longer update.
        this._routeOverlayProvider.addListener(new RouteListener());
    }

    private class RouteListener implements RouteEventListener {
        @Override
        public void changeRoute(RouteInfo routeInfo) {
            RouteOverlay.this.buildRouteOverlay(routeInfo.polyline, routeInfo.markers);
        }
    }

    private class MarkersListener implements LocationEventsListener
    {

        @Override
        public void onDeleteLocation(GeoPoint point)
        {
            // The point is removed from the manager and a rebuild is attempted, so the route is
            // redrawn without it.
            _routeOverlayProvider.deleteGeoPoint(point);
            RouteOverlay.this._routeOverlayProvider.tryBuildRoute();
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
