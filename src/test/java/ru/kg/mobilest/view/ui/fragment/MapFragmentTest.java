package ru.kg.mobilest.view.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.kg.mobilest.StandIns.waitFor;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.MapTileIndex;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import ru.kg.mapmodule.overlays.CustomLocationsOverlay;
import ru.kg.mapmodule.overlays.RouteOverlay;
import ru.kg.mapmodule.services.OSMMapService_;
import ru.kg.mapmodule.services.geoservices.GoogleGeoService;
import ru.kg.mapmodule.services.geoservices.samgis.SamaraGeoService;
import ru.kg.mapmodule.view.AddressAutoCompleteTextView;
import ru.kg.mapmodule.view.maps.BaseMapView;
import ru.kg.mapmodule.view.maps.RouteMapView;
import ru.kg.mobilest.R;
import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapFragmentTest {
    /** Склад «Волга-Логистик» and Хлебозавод №5 of the stand-in's map data. */
    private static final GeoPoint WAREHOUSE = new GeoPoint(53.2012, 50.1531);
    private static final GeoPoint BAKERY = new GeoPoint(53.2196, 50.1893);
    /** The warehouse in EPSG:28409 (easting, northing), as PROJ's cs2cs projects it. */
    private static final double[] WAREHOUSE_EPSG28409 = {9443505.8, 5897427.0};

    private StandIns standIns;
    private ContainerActivity_ activity;

    @Before
    public void setUp() throws Exception {
        // Granting both location permissions lets the map read the simulated GPS fix without a
        // runtime permission request.
        standIns = StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    @Test
    public void mapShowsTilesOwnLocationAndRoutesOnlineToFoundAddress() throws Exception {
        RouteMapView map = openMapFromDrawer();
        // while it is drawn the map fetches the tiles it shows from the tile server
        waitFor(() -> {
            // Each poll draws the whole map into a fresh bitmap of the view's size and checks
            // whether any tile has reached the cache.
            map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
            return map.getTileProvider().getTileCache().getSize() > 0;
        });

        driverIsAt(WAREHOUSE);
        // A simulated fix at the warehouse should become the map's user location.
        assertEquals(WAREHOUSE.getLatitude(), map.getUserLocation().getLatitude(), 1e-6);

        activity.findViewById(R.id.buttonSearchPanel).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchPanel).getVisibility());
        ((EditText) activity.findViewById(R.id.searchGpsField)).setText("Хлебозавод");
        // The search runs in the background; waitFor polls until a marker shows up in a location
        // overlay.
        activity.findViewById(R.id.buttonStartSearchGps).performClick();
        waitFor(() -> searchMarker(map) != null);
        assertEquals(BAKERY.getLatitude(), searchMarker(map).getPosition().getLatitude(), 1e-6);
        assertEquals(BAKERY.getLongitude(), searchMarker(map).getPosition().getLongitude(), 1e-6);

        activity.findViewById(R.id.buttonStartMoveToPoint).performClick();
        TextView routeInfo = activity.findViewById(R.id.routeInfo);
        waitFor(() -> routeInfo.getText().length() > 0);
        // the routing server's road along the streets of its graph, turn by turn (the phone has no graph)
        assertTrue(routeLine(map).getPoints().size() > 2);
        // The route's info line is filled in only after the road arrives, so its text getting a
        // length is the signal to go on. The online result gives both distance and time.
        assertEquals("4.6 km, 5 min", routeInfo.getText().toString());
        // The route starts at the driver's fix and ends at the bakery that was found.
        assertEquals(WAREHOUSE, map.getStartPointRoute());
        assertEquals(BAKERY.getLatitude(), map.getEndPointRoute().getLatitude(), 1e-6);

        activity.findViewById(R.id.buttonNavigationMode).performClick();
        assertTrue(map.isAEnableNavigationMode());
        // Navigation mode switches the map to zoom 16.
        assertEquals(16, map.getZoomLevelDouble(), 0);

        activity.findViewById(R.id.buttonStopRoute).performClick();
        // Stopping the route asks for confirmation. The positive button of the latest alert
        // confirms it, and idling the looper applies it.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(map.getEndPointRoute());
        assertFalse(map.isAEnableNavigationMode());
    }

    @Test
    public void gisBaseMapDrawsTheWmsTilesOfTheBoxAroundTheCentre() throws Exception {
        RouteMapView map = openMapFromDrawer();
        // Zoom 15 and the warehouse as centre fix which tile lies under the centre before the base
        // map is switched.
        map.getController().setZoom(15.0);
        map.getController().setCenter(WAREHOUSE);
        activity.findViewById(R.id.buttonChangeMapProvider).performClick();
        // Picks entry 1 of the map-provider dialog, which the assertions below show to be the WMS
        // source.
        latestDialog().getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // the tile under the centre is asked of the WMS server with its box in EPSG:28409
        TileSystem tiles = MapView.getTileSystem();
        // The tile index uses web-mercator fractions scaled by 2^15 = 32768 tiles per side. For
        // the warehouse the x fraction is (50.1531 + 180) / 360 ≈ 0.63931, giving column 20949.
        long centre = MapTileIndex.getTileIndex(15, (int) (tiles.getX01FromLongitude(WAREHOUSE.getLongitude(), true) * (1 << 15)),
                (int) (tiles.getY01FromLatitude(WAREHOUSE.getLatitude(), true) * (1 << 15)));
        String url = ((OnlineTileSourceBase) map.getTileProvider().getTileSource()).getTileURLString(centre);
        assertTrue(url, url.startsWith(SamaraGeoService.ADDRESS + "?REQUEST=GetMap"));
        // The box in the URL is captured as four numbers: min easting, min northing, max easting,
        // max northing. The projected warehouse must lie strictly inside both ranges.
        Matcher box = Pattern.compile("BBOX=([\\d.]+),([\\d.]+),([\\d.]+),([\\d.]+)&").matcher(url);
        assertTrue(url, box.find());
        assertTrue(url, Double.parseDouble(box.group(1)) < WAREHOUSE_EPSG28409[0] && WAREHOUSE_EPSG28409[0] < Double.parseDouble(box.group(3)));
        assertTrue(url, Double.parseDouble(box.group(2)) < WAREHOUSE_EPSG28409[1] && WAREHOUSE_EPSG28409[1] < Double.parseDouble(box.group(4)));
        // and drawn, the map fetches it
        waitFor(() -> {
            map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
            // This time the wait is for the centre tile itself to be in the cache, not just any
            // tile.
            return map.getTileProvider().getTileCache().getMapTile(centre) != null;
        });
    }

    @Test
    public void routesOfflineOnTheDownloadedGraphWhenTheRoutingServerIsDown() throws Exception {
        // Unpacks the routing graph before the map opens, into the folder the app downloads graphs
        // to.
        unzipGraphWhereTheAppDownloadsIt();
        // Points online routing at a port on which nothing listens, so requests to it fail to
        // connect and the route has to come from the local graph.
        BaseMapView.MAP_ROUTE_SERVICE_URL = "http://127.0.0.1:" + freePort() + "/viaroute?";
        RouteMapView map = openMapFromDrawer();
        driverIsAt(WAREHOUSE);

        map.setEndPointRoute(BAKERY);
        TextView routeInfo = activity.findViewById(R.id.routeInfo);
        waitFor(() -> routeInfo.getText().length() > 0);
        // along the streets of the graph, longer than the 3.2 km straight line
        assertTrue(routeLine(map).getPoints().size() > 2);
        // The offline result shows only the distance, with no time, and its 4.6 km matches the
        // online road.
        assertEquals("4.6 km", routeInfo.getText().toString());
    }

    @Test
    public void addressFieldSuggestsPlacesAndSearchReportsWhatItCannotFind() throws Exception {
        openMapFromDrawer();
        AddressAutoCompleteTextView field = activity.findViewById(R.id.searchGpsField);
        field.setText("Фармация");
        // The adapter is filled in the background; the wait ends once exactly one suggestion is
        // there.
        waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() == 1);
        assertEquals("Аптечный склад «Фармация», улица Льва Толстого, 27, Самара",
                ((Map<?, ?>) field.getAdapter().getItem(0)).get("description"));

        // Nominatim knows no such place: the driver is told
        field.setText("Луна");
        // For a place the geocoder cannot find, the toast shown is the map's connection-error
        // string.
        activity.findViewById(R.id.buttonStartSearchGps).performClick();
        String error = activity.getString(R.string.map_error_connection);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));

        // the geocoder chooser switches the search to the platform geocoder
        Button geoService = activity.findViewById(R.id.buttonSwitchGeoService);
        geoService.performClick();
        ListView choices = latestDialog().getListView();
        // Entry 1 of the geocoder chooser selects the geocoder class the last assertion expects on
        // the map service.
        choices.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.google), geoService.getText().toString());
        // The service singleton obtained through the activity reports the geocoder class now in
        // use.
        assertEquals(GoogleGeoService.class, OSMMapService_.getInstance_(activity).getGeoCoder());
    }

    @Test
    public void mapOpenedFromAnOrderPointShowsThatPointClose() {
        activity = Robolectric.buildActivity(ContainerActivity_.class).setup().get();
        // The point is handed to the activity before openMap, so the map opens centred on it at
        // zoom 19 without using the drawer.
        activity.updateMapBundle(53.2124, 50.1707);
        activity.openMap();
        shadowOf(Looper.getMainLooper()).idle();
        RouteMapView map = (RouteMapView) ((ViewGroup) activity.findViewById(R.id.mapView)).getChildAt(0);
        assertEquals(53.2124, map.getMapCenter().getLatitude(), 1e-4);
        assertEquals(50.1707, map.getMapCenter().getLongitude(), 1e-4);
        assertEquals(19, map.getZoomLevelDouble(), 0);
    }

    private static void unzipGraphWhereTheAppDownloadsIt() throws IOException {
        // The graph goes under the public Downloads directory in dataMaps/vector.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "dataMaps/vector");
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream("target/stub-server/samara-gh.zip"))) {
            // Each getNextEntry moves the zip stream to the next file. Files.copy then reads only
            // up to the end of that entry, and it fails if the target file already exists.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                // Entry names can contain subfolders, so the parent directories are created before
                // each copy.
                file.getParentFile().mkdirs();
                Files.copy(zip, file.toPath());
            }
        }
    }

    private static int freePort() throws IOException {
        // Port 0 makes the system pick a free port. The socket closes on leaving the try, so
        // nothing is listening there afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private RouteMapView openMapFromDrawer() {
        // Rebuilds the container each time and stores it in the field for the other helpers. The
        // map view is the first child of the mapView container.
        activity = Robolectric.buildActivity(ContainerActivity_.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.main_navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.main_menu_map, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (RouteMapView) ((ViewGroup) activity.findViewById(R.id.mapView)).getChildAt(0);
    }

    private void driverIsAt(GeoPoint point) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(point.getLatitude());
        location.setLongitude(point.getLongitude());
        // The fix is stamped with the current time, like a fresh reading.
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // Fixes are delivered to listeners through the main looper, so idling makes the map see
        // this one before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Polyline routeLine(RouteMapView map) {
        Polyline road = null;
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof RouteOverlay) {
                // The road is the first polyline in the first folder of a route overlay. If
                // several route overlays exist the last one wins, and with none the result is
                // null.
                road = (Polyline) ((FolderOverlay) ((RouteOverlay) overlay).getItems().get(0)).getItems().get(0);
            }
        }
        return road;
    }

    private static Marker searchMarker(RouteMapView map) {
        for (Overlay overlay : map.getOverlays()) {
            // Returns the first item of the first non-empty custom-locations overlay; that item is
            // the search result marker. Empty overlays are skipped and null means nothing was
            // found yet.
            if (overlay instanceof CustomLocationsOverlay && !((CustomLocationsOverlay) overlay).getItems().isEmpty()) {
                return (Marker) ((CustomLocationsOverlay) overlay).getItems().get(0);
            }
        }
        return null;
    }

    /** The last dialog of the app's windows (the search's progress dialog is another kind). */
    private static AlertDialog latestDialog() {
        // Goes through the shown dialogs in order and keeps the last alert. ProgressDialog extends
        // AlertDialog, so it has to be excluded by name.
        AlertDialog latest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                latest = (AlertDialog) dialog;
            }
        }
        return latest;
    }
}
