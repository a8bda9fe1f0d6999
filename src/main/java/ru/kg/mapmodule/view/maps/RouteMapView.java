/*
 * Sets up a routing map. initialize adds a route overlay, an own-location overlay and a marker
 * overlay, keeps each behind interface fields, and the public route, location and marker methods
 * forward to them. A listener passed to setMapListener or delMapListener goes to the location
 * notifier, the route notifier or both, depending on which interfaces it implements. The first
 * non-null location reported by the own-location overlay becomes the route start and the point the
 * map animates to on the next draw. deInitialize detaches listeners, clears the route and nulls
 * every delegate, so the forwarding methods throw NullPointerException until initialize runs
 * again.
 */
package ru.kg.mapmodule.view.maps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Overlay;

import ru.kg.mapmodule.R;
import ru.kg.mapmodule.events.LocationEventsListener;
import ru.kg.mapmodule.events.RouteEventListener;
import ru.kg.mapmodule.interfaces.ILocation;
import ru.kg.mapmodule.interfaces.IMarkers;
import ru.kg.mapmodule.interfaces.INotifier;
import ru.kg.mapmodule.interfaces.IRoute;
import ru.kg.mapmodule.overlays.CustomLocationsOverlay;
import ru.kg.mapmodule.overlays.OwnLocationOverlay;
import ru.kg.mapmodule.overlays.RouteOverlay;
import ru.kg.mapmodule.view.markers.BaseMarker;

public class RouteMapView extends BaseMapView{
    /**
     * userLocation and userLocationSenderEvents refer to one OwnLocationOverlay, and route and
     * routeSenderEvents refer to one RouteOverlay, each reached through a different interface.
     */
    private ILocation userLocation;
    private IRoute route;
    private IMarkers customLocations;
    private INotifier<LocationEventsListener> userLocationSenderEvents;
    private INotifier<RouteEventListener> routeSenderEvents;

    private OwnLocationEventListener ownLocationEventListener;

    /**
     * Makes dispatchDraw animate to startPoint only once until deInitialize resets it.
     */
    private boolean isStartPointInstalled = false;
    private GeoPoint startPoint;

    public RouteMapView(Context context, MapTileProviderBase tileProvider) {
        super(context, tileProvider);
    }

    /**
     * A listener implementing both interfaces is registered with both notifiers; a listener
     * implementing neither is ignored.
     */
    public <T> void setMapListener(T listener){
        if (listener instanceof LocationEventsListener){
            userLocationSenderEvents.addListener((LocationEventsListener) listener);
        }
        if (listener instanceof RouteEventListener){
            routeSenderEvents.addListener((RouteEventListener) listener);
        }
    }

    public <T> void delMapListener(T listener){
        if (listener instanceof LocationEventsListener){
            userLocationSenderEvents.removeListener((LocationEventsListener) listener);
        }
        if (listener instanceof RouteEventListener){
            routeSenderEvents.removeListener((RouteEventListener) listener);
        }
    }

    public void enableNavigationMode(boolean enable){
        // 16 zooms in for navigation; 13 restores the value of START_ZOOM.
        int zoomLevel = enable ? 16 : 13;
        getController().setZoom(zoomLevel);
        userLocation.enableNavigationMode(enable);
    }

    public boolean isAEnableNavigationMode(){
        return userLocation.isEnabledNavigationMode();
    }

    public void setStartPointRoute(GeoPoint geoPoint){
        route.setStartPoint(geoPoint);
    }

    public void setEndPointRoute(GeoPoint geoPoint){
        route.setEndPoint(geoPoint);
        // The destination also becomes the base class's main geopoint, as a point passed to
        // setMarkerTo does; a start point set through setStartPointRoute does not.
        setMainGeopoint(geoPoint);
    }

    public void setViaPointRoute(GeoPoint geoPoint){
        route.setViaPoint(geoPoint);
    }

    public GeoPoint getStartPointRoute(){
        return route.getStartPoint();
    }

    public GeoPoint getEndPointRoute(){
        return route.getEndPoint();
    }

    public void clearRoute(){
        route.clearRoute();
    }

    public void createRoute(ArrayList<GeoPoint> points){
        route.createRoute(points);
    }

    public void findUserLocation(){
        userLocation.find();
    }

    public GeoPoint getUserLocation(){
        return userLocation.getLocation();
    }

    public void findPoint(GeoPoint geoPoint){
        // Animates to the point rather than jumping, and leaves the zoom level unchanged.
        getController().animateTo(geoPoint);
    }

    /**
     * Only records the target; the move itself happens in dispatchDraw on the next draw, and only
     * if no earlier move has happened.
     */
    public void setStartPoint(GeoPoint geoPoint){
        this.startPoint = geoPoint;
    }

    public BaseMarker setMarkerTo(GeoPoint geoPoint){
        BaseMarker marker = customLocations.setMarkerTo(geoPoint);
        setMainGeopoint(geoPoint);
        return marker;
    }

    public String getRemainingDistance(){
        // The route overlay computes and formats the distance from the current user location to
        // the route's end.
        return route.getInfoAboutDistanceFromPointToEnd(userLocation.getLocation());
    }

    public void clearMarkers(){
        customLocations.removeAllMarkers();
    }

    @Override
    public void deInitialize(){
        super.deInitialize();

        // Listeners are detached before the fields are nulled, because afterwards the overlays can
        // no longer be reached from here.
        userLocationSenderEvents.removeAllListeners();
        routeSenderEvents.removeAllListeners();
        ((INotifier)route).removeAllListeners();

        route.clearRoute();

        userLocationSenderEvents = null;
        routeSenderEvents = null;
        userLocation = null;
        route = null;
        customLocations = null;
        ownLocationEventListener = null;
        startPoint = null;
        // Resetting lets the next initialize cycle animate to its new start point again.
        isStartPointInstalled = false;
    }

    @Override
    public void initialize(ITileSource tileSource){
        // The base call clears the overlays and adds the event overlay first, so the three
        // overlays below follow it, with markers last and drawn on top.
        super.initialize(tileSource);

        ownLocationEventListener = new OwnLocationEventListener();

        List<Overlay> overlays = getOverlays();
        OwnLocationOverlay ownLocationOverlay = new OwnLocationOverlay(context, this);
        RouteOverlay routeOverlay = new RouteOverlay(context, this);
        CustomLocationsOverlay markerOverlay = new CustomLocationsOverlay(context, this);

        overlays.add(routeOverlay);
        overlays.add(ownLocationOverlay);
        overlays.add(markerOverlay);

        userLocation = ownLocationOverlay;
        userLocationSenderEvents = ownLocationOverlay;
        route = routeOverlay;
        routeSenderEvents = routeOverlay;
        customLocations = markerOverlay;

        // Registers the internal listener that seeds the route start from the first location fix.
        ownLocationOverlay.addListener(ownLocationEventListener);

        setVerticalScrollbarPosition(SCROLLBAR_POSITION_DEFAULT);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Checked after every draw: the first draw after a start point is set triggers a single
        // animation, and later draws do nothing.
        if (startPoint != null && isStartPointInstalled == false){
            isStartPointInstalled = true;
            getController().animateTo(startPoint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches reach the map only while navigation mode is off. In navigation mode, and after
        // deInitialize when userLocation is null, every touch is swallowed.
        if (userLocation != null && userLocation.isEnabledNavigationMode() != true)
            return super.dispatchTouchEvent(ev);
        return false;
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu){
        super.onCreateContextMenu(menu);
        if (!(context instanceof Activity)) return;

        menu.add(R.string.menu_map_departure).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // These items set route points directly, so choosing a destination here does not
                // update the main geopoint, unlike setEndPointRoute.
                route.setStartPoint(currentPoint);
                return true;
            }
        });
        menu.add(R.string.menu_map_destination).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                route.setEndPoint(currentPoint);
                return true;
            }
        });
        menu.add(R.string.menu_map_viapoint).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                route.setViaPoint(currentPoint);
                return true;
            }
        });
        menu.add(R.string.menu_map_cancel).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return true;
            }
        });
    }

    /**
     * Receives own-location events and uses only the location change to seed the route start once.
     */
    private class OwnLocationEventListener implements LocationEventsListener{
        private boolean isFindLocation = false;

        public void onChangeFollow(boolean isEnable){}
        public void onDeleteLocation(GeoPoint geoPoint){}
        public void onChangeLocation(GeoPoint geoPoint){
            // Only the first non-null fix is used; later location changes leave the route start
            // and the animation target untouched.
            if (isFindLocation == false && geoPoint != null){
                route.setStartPoint(geoPoint);
                setStartPoint(geoPoint);
                isFindLocation = true;
            }
        }
    }
}
