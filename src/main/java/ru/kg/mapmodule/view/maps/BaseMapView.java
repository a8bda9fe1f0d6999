/*
 * Configures a map with a tile source, zoom and touch controls, a fixed start center and a
 * long-press handler. Subclasses extend initialize and deInitialize to add and remove their own
 * overlays. initialize first clears every overlay and then adds one event overlay. A long press
 * opens the hosting Activity's context menu for this view and stores the pressed coordinate in
 * currentPoint, which the subclasses' menu items read.
 */
package ru.kg.mapmodule.view.maps;

import android.app.Activity;
import android.content.Context;
import android.os.StrictMode;

import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MapEventsOverlay;

public class BaseMapView extends MapView {
    public static String MAP_ROUTE_SERVICE_URL = "http://203.0.113.10:5000/viaroute?";

    //map
    public static final int TILE_SIZE_PIXELS = 256;
    public static final int MIN_ZOOM = 0;
    public static final int MAX_ZOOM = 18;
    public static final int START_ZOOM = 13;
    /**
     * Start center in degrees, used by initialize and by RegionSelectMapView.
     */
    public static final double START_LATITUDE = 53.216542;
    public static final double START_LONGITUDE = 50.185918;
    public static final String MAP_ROUTING_FOLDER = "/dataMaps/vector/";
    public static final String MAP_ROUTING = "samara";

    private GeoPoint mainGeopoint;
    protected GeoPoint currentPoint;

    /**
     * Only stored and returned in this class, through isHideUnUsedAreaMap(Boolean) and
     * getHideUnUsedAreaMap.
     */
    protected Boolean isHideUnUsedAreaMap = false;
    protected Context context;

    public BaseMapView(Context context, MapTileProviderBase tileProvider){
        super(context, tileProvider);
        this.context = context;

        // initialize is overridable, so a subclass override runs here before that subclass's own
        // field initializers do. Any field it sets must therefore have no initializer, or that
        // initializer will overwrite the value afterwards.
        initialize(tileProvider.getTileSource());
    }

    public void initialize(ITileSource tileSource){
        // Clearing first means a call after deInitialize, or a repeated call, starts again from an
        // empty overlay list.
        getOverlays().clear();

        // Allows every operation, network access included, for the calling thread, which is
        // normally the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setTileSource(tileSource);

        setClickable(true);
        setBuiltInZoomControls(true);
        setMultiTouchControls(true);
        getController().setZoom(START_ZOOM);
        getController().setCenter(new GeoPoint(START_LATITUDE, START_LONGITUDE));

        MapEventsReceiver mReceive = new CustomMapEventsReceiver(this);
        MapEventsOverlay overlayEvents = new MapEventsOverlay(context, mReceive);
        getOverlays().add(overlayEvents);
    }

    public void deInitialize(){
        getOverlays().clear();
        setClickable(false);
        setBuiltInZoomControls(false);
        setMultiTouchControls(false);
    }

    private class CustomMapEventsReceiver implements MapEventsReceiver {
        private final MapView _mapView;

        public CustomMapEventsReceiver(MapView mapView) {
            _mapView = mapView;
        }

        public boolean singleTapConfirmedHelper(GeoPoint p) {
            // Returning false leaves single taps unconsumed, so other overlays can still handle
            // them.
            return false;
        }

        public boolean longPressHelper(GeoPoint p) {
            // Without an Activity there is no context menu to open, so the press is left
            // unconsumed.
            if (!(context instanceof Activity)) return false;

            ((Activity) context).openContextMenu(_mapView);
            // Set after the menu is opened but before any item can be clicked, so item handlers
            // see this point.
            currentPoint = p;
            return true;
        }
    }

    public void isHideUnUsedAreaMap(Boolean isOnlyBoundingBoxRouting){
        this.isHideUnUsedAreaMap = isOnlyBoundingBoxRouting;
    }

    public void setMainGeopoint(GeoPoint mainGeopoint){
        this.mainGeopoint = mainGeopoint;
    }

    public GeoPoint getMainGeopoint(){
        return mainGeopoint;
    }

    public Boolean getHideUnUsedAreaMap(){
        return isHideUnUsedAreaMap;
    }
}
