/*
 * Keeps the waypoints of one route (a start, an end and any number of via points), each with a map
 * marker, and turns them into a road through the road manager. Each setter stores its point and
 * calls updateData, which rebuilds the ordered list start, via points, end and adds markers for
 * points that lack one. tryBuildRoute hands that list to the road manager, online first with
 * offline as fallback. Results come back through an inner listener and go on to route listeners as
 * a RouteInfo with distance text, markers and polyline.
 */
package ru.kg.mapmodule.services;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.osmdroid.bonuspack.routing.Road;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

import ru.kg.mapmodule.bo.RoadInfo;
import ru.kg.mapmodule.bo.RouteInfo;
import ru.kg.mapmodule.events.RoadEventListener;
import ru.kg.mapmodule.events.RouteEventListener;
import ru.kg.mapmodule.interfaces.INotifier;
import ru.kg.mapmodule.interfaces.IRoute;
import ru.kg.mapmodule.view.maps.BaseMapView;
import ru.kg.mapmodule.view.markers.BaseMarker;
import ru.kg.mapmodule.view.markers.DepartureMarker;
import ru.kg.mapmodule.view.markers.DestinationMarker;
import ru.kg.mapmodule.view.markers.MarkersContainer;
import ru.kg.mapmodule.view.markers.ViaPointMarker;

public class RouteManager implements IRoute, INotifier<RouteEventListener> {

    private final Context _context;
    private final MapView _mapView;
    private final OSRMGraphHopperRoadManager _roadManager;
    private final MarkersContainer _markersContainer;

    private GeoPoint _startPoint;
    private GeoPoint _endPoint;
    private ArrayList<GeoPoint> _viaPoints;
    /**
     * Derived by updateData from the start, via and end points; deleteGeoPoint is the only other
     * place that edits it.
     */
    private ArrayList<GeoPoint> _allWayPoints;
    private ArrayList<RouteEventListener> _routeListeners;

    public RouteManager(Context context, MapView mapView) {
        _context = context;
        _mapView = mapView;
        _viaPoints = new ArrayList<>();
        _allWayPoints = new ArrayList<>();

        _roadManager = new OSRMGraphHopperRoadManager(_context, _mapView);
        // The service URL is set before any road request can be made.
        _roadManager.setService(BaseMapView.MAP_ROUTE_SERVICE_URL);
        _roadManager.addListener(new RoadListener());

        _markersContainer = new MarkersContainer();
        _routeListeners = new ArrayList<>();
    }

    @Override
    public void setStartPoint(GeoPoint point) {
        // A null point changes nothing but still runs updateData. The old start is deleted with
        // its marker first, so updateData adds a fresh DepartureMarker for the new one.
        if(point != null) {
            if(_startPoint != null) {
                deleteGeoPoint(_startPoint);
            }
            _startPoint = point;
        }

        updateData();
    }

    @Override
    public void setEndPoint(GeoPoint point) {
        if(point != null) {
            if(_endPoint != null) {
                deleteGeoPoint(_endPoint);
            }
            _endPoint = point;
        }

        updateData();
    }

    @Override
    public void setViaPoint(GeoPoint point){
        if(point != null) {
            // The route visits via points in the order they were added.
            _viaPoints.add(point);
        }

        updateData();
    }

    @Override
    public GeoPoint getStartPoint() {
        return _startPoint;
    }

    @Override
    public GeoPoint getEndPoint() {
        return _endPoint;
    }

    @Override
    public String getInfoAboutDistanceFromPointToEnd(GeoPoint point) {
        String result = "";

        try {

            // Works on a copy so the stored list is untouched, replacing the first waypoint: [S,
            // V, E] becomes [P, V, E]. With no waypoints remove(0) throws, which is caught, and ""
            // is returned; getRoad blocks for the network request.
            ArrayList<GeoPoint> points = (ArrayList<GeoPoint>)_allWayPoints.clone();
            points.remove(0);
            points.add(0, point);
            Road road = _roadManager.getRoad(points);

            result = road.getLengthDurationText(_context, -1);
        }
        catch (Exception ex) {
            Log.d("Route", "Error: " + ex.getMessage());
        }

        return result;
    }

    @Override
    public void createRoute(ArrayList<GeoPoint> listPoints) {
        _roadManager.createRoute(listPoints);
    }

    @Override
    public void clearRoute() {
        deleteAllGeoPoints();
    }

    public void tryBuildRoute() {
        // With fewer than two points nothing is routed; the online attempt runs on the calling
        // thread.
        if(_allWayPoints.size() < 2) return;

        if(_roadManager.calcRoadOnline(_allWayPoints)) ;
        else _roadManager.calcRoadOffline(_allWayPoints);
    }

    public void deleteGeoPoint(GeoPoint point) {
        // Start and end are matched by E6 coordinates, so a point equal to both clears both.
        if(_startPoint != null &&
            point.getLatitudeE6() == _startPoint.getLatitudeE6() &&
            point.getLongitudeE6() == _startPoint.getLongitudeE6()){
            _startPoint = null;
        }
        if(_endPoint != null &&
                point.getLatitudeE6() == _endPoint.getLatitudeE6() &&
                point.getLongitudeE6() == _endPoint.getLongitudeE6()) {
            _endPoint = null;
        }

        _markersContainer.deleteMarker(point);
        _allWayPoints.remove(point);
        _viaPoints.remove(point);
    }

    public ArrayList<BaseMarker> getMarkers() {
        return (ArrayList)_markersContainer.getMarkers();
    }

    @Override
    public void addListener(RouteEventListener listener) {
        _routeListeners.add(listener);
    }

    @Override
    public void removeListener(RouteEventListener listener) {
        _routeListeners.remove(listener);
    }

    @Override
    public void removeAllListeners() {
        _roadManager.removeAllListeners();
        // The road manager's removeAllListeners also drops the bridge listener, so one is added
        // back or route events would stop.
        _roadManager.addListener(new RoadListener());
        _routeListeners.clear();
    }

    private void deleteAllGeoPoints() {
        // Each marker is deinitialized before the container is cleared.
        for(Object marker : _markersContainer.getMarkers()) {
            if(marker instanceof  BaseMarker)
                ((BaseMarker) marker).deInitialize();
        }

        _startPoint = null;
        _endPoint = null;

        _allWayPoints.clear();
        _viaPoints.clear();
        _markersContainer.clear();
    }

    private void updateData() {
        _allWayPoints.clear();

        if(_startPoint != null) _allWayPoints.add(_startPoint);
        for(int i = 0; i < _viaPoints.size(); i++) {
            _allWayPoints.add(_viaPoints.get(i));
        }
        if(_endPoint != null) _allWayPoints.add(_endPoint);


        // An index of -1 means the point has no marker yet; existing markers are kept, so repeated
        // calls do not duplicate them.
        if(_startPoint != null && _markersContainer.indexOf(_startPoint) == -1)
            _markersContainer.addMarker(new DepartureMarker(_context, _mapView, _startPoint));

        if(_endPoint != null && _markersContainer.indexOf(_endPoint) == -1)
            _markersContainer.addMarker(new DestinationMarker(_context, _mapView, _endPoint));

        for(int i = 0; i < _viaPoints.size(); i++) {
            if(_markersContainer.indexOf(_viaPoints.get(i)) == -1)
                _markersContainer.addMarker(new ViaPointMarker(_context, _mapView, _viaPoints.get(i)));
        }
    }

    private void notifyListeners(RoadInfo roadInfo) {
        RouteInfo routeInfo = new RouteInfo();
        // The distance text is filled only when a road is present; otherwise RouteInfo keeps its
        // default.
        if(roadInfo.road != null) {
            routeInfo.infoRouteDistance = roadInfo.road.getLengthDurationText(_context, -1);
        }
        routeInfo.markers = (ArrayList)_markersContainer.getMarkers();
        routeInfo.polyline = roadInfo.polylineRoad;

        for(int i = 0; i < _routeListeners.size(); i++) {
            _routeListeners.get(i).changeRoute(routeInfo);
        }
    }

    /**
     * Forwards each road result from the road manager to this manager's route listeners.
     */
    private class RoadListener implements RoadEventListener {

        @Override
        public void changeRoad(RoadInfo roadInfo) {
            notifyListeners(roadInfo);
        }
    }
}
