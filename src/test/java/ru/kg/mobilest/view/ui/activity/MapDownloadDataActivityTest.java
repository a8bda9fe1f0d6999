/*
 * Drives the map-download screen under Robolectric, reaching it the way a user does: through the
 * settings screen's map button, whose started intent builds the screen under test. Each test
 * clicks a download or clear button, then lets the started intent services and the main looper run
 * so that results and toasts appear. The tests check those results on disk, in osmdroid's tile
 * cache, in the progress text and in the chosen tile source. The tileX and tileY helpers turn
 * coordinates into slippy-map tile numbers, so the tests list the expected tiles without using the
 * app's own code.
 */
package ru.kg.mobilest.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.kg.mobilest.StandIns.waitFor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.modules.SqlTileWriter;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.MapTileIndex;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ru.kg.mapmodule.tileproviders.gis.EPSG28409GisTileSource;
import ru.kg.mapmodule.view.maps.RegionSelectMapView;
import ru.kg.mobilest.R;
import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.model.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class MapDownloadDataActivityTest {
    /**
     * Set up before each test by StandIns.start() and stopped after it.
     */
    private StandIns standIns;
    /**
     * Filled by openFromTheSettings, which every test calls first, because the other helpers read
     * it.
     */
    private MapDownloadDataActivity_ activity;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start();
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    @Test
    public void downloadsTheTilePackAndTheVectorMapFromTheAddressesInTheSettings() throws Exception {
        openFromTheSettings();

        activity.findViewById(R.id.buttonDownloadMapTiles).performClick();
        // The click only starts a service, so runServices executes it before the toast is read.
        runServices();
        assertEquals(activity.getString(R.string.done) + "!", ShadowToast.getTextOfLatestToast());
        File base = Configuration.getInstance().getOsmdroidBasePath();
        // the pack osmdroid reads as an archive, and its tiles unpacked beside it
        assertTrue(new File(base, "Mapnik.zip").isFile());
        // This is the zoom 15 tile that holds lon 50.15, lat 53.2, laid out as zoom/x/y.png under
        // the tile-set folder.
        assertTrue(new File(base, "Mapnik/15/" + tileX(50.15, 15) + "/" + tileY(53.2, 15) + ".png").isFile());

        activity.findViewById(R.id.buttonDownloadVectorMap).performClick();
        runServices();
        assertEquals(activity.getString(R.string.done) + "!", ShadowToast.getTextOfLatestToast());
        // The vector graph goes to the public Downloads folder, not to the osmdroid base path, and
        // its properties file is checked as proof that the graph was written.
        File graph = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "dataMaps/vector/samara-gh");
        assertTrue(new File(graph, "properties").isFile());
    }

    @Test
    public void downloadsTheTilesOfASelectedRegionAndZoomLevels() throws Exception {
        openFromTheSettings();
        // The settings map is the first child of its container, and the cast depends on that
        // layout.
        RegionSelectMapView map = (RegionSelectMapView) ((ViewGroup) activity.findViewById(R.id.generic_map_view_setting)).getChildAt(0);
        map.getController().setZoom(16.0);
        map.getController().setCenter(new GeoPoint(53.21, 50.17));
        // Shares 0.7/0.3 lie right of and above the centre, which makes the north-east corner, and
        // 0.3/0.7 give the south-west corner, so the region covers the middle 40% of the view both
        // ways.
        longPressAndChoose(map, 0.7f, 0.3f, R.string.menu_map_north_east_point);
        longPressAndChoose(map, 0.3f, 0.7f, R.string.menu_map_south_west_point);
        assertTrue(map.isBuildRegion());

        ((EditText) activity.findViewById(R.id.editTextMinZoomMap)).setText("15");
        ((EditText) activity.findViewById(R.id.editTextMaxZoomMap)).setText("18");
        // No runServices call here: the region download is awaited by polling the cache instead.
        activity.findViewById(R.id.buttonDownloadMapTiles).performClick();
        // every tile of the region at the zoom levels lands in osmdroid's tile cache
        BoundingBox region = map.getBoundingBoxRegion();
        ITileSource source = map.getTileProvider().getTileSource();
        SqlTileWriter cache = new SqlTileWriter();
        List<Long> tiles = new ArrayList<>();
        for (int z = 15; z <= 18; z++) {
            // Columns grow eastward, so the west edge gives the first column, and both ends are
            // included.
            for (int x = tileX(region.getLonWest(), z); x <= tileX(region.getLonEast(), z); x++) {
                // Rows grow southward, so the north edge gives the first row, and both ends are
                // included, which matches every tile the region touches.
                for (int y = tileY(region.getLatNorth(), z); y <= tileY(region.getLatSouth(), z); y++) {
                    tiles.add(MapTileIndex.getTileIndex(z, x, y));
                }
            }
        }
        // A new SqlTileWriter opens osmdroid's tile cache, and waitFor polls it until every listed
        // tile for this map's source is present.
        waitFor(() -> tiles.stream().allMatch(tile -> cache.exists(source, tile)));
        // the progress shows in percent, counted every 10 tiles
        TextView percent = activity.findViewById(R.id.textViewProgressPercent);
        // Only whole tens count toward progress. With 47 tiles, 47 / 10 * 10 = 40, and 40 * 100 /
        // 47 rounds to 85, so the expected text is "85%" rather than 100%.
        waitFor(() -> percent.getText().toString().equals(Math.round(tiles.size() / 10 * 10 * 100f / tiles.size()) + "%"));
    }

    @Test
    public void reportsAFailedDownloadClearsTilesAndSwitchesToTheGisProvider() throws Exception {
        openFromTheSettings();

        // the download site is down
        new PreferenceManager(activity).setSharedPreference("osmTilesAddress", "http://127.0.0.1:" + freePort() + "/download/Mapnik.zip");
        activity.findViewById(R.id.buttonDownloadMapTiles).performClick();
        runServices();
        assertEquals(activity.getString(R.string.map_error_connection), ShadowToast.getTextOfLatestToast());

        // A tile folder is made by hand so that the clear button has something to remove.
        File mapnik = new File(Environment.getExternalStorageDirectory(), "osmdroid/tiles/Mapnik/15");
        mapnik.mkdirs();
        activity.findViewById(R.id.button_clear_tiles).performClick();
        // The clear button asks for confirmation first, and the positive button confirms it.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getString(R.string.deleted).equals(ShadowToast.getTextOfLatestToast()));
        // Both the toast and the removal are polled because they may come later. Removal is
        // checked on Mapnik, the parent of the zoom folder, so the whole tile set must be gone.
        waitFor(() -> !mapnik.getParentFile().exists());

        Button provider = activity.findViewById(R.id.button_choice_provider);
        assertEquals("OSM", provider.getText().toString());
        provider.performClick();
        latestDialog().getListView().performItemClick(null, 1, 1);
        // Lets the selection's handlers run before the label and the tile source are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GIS", provider.getText().toString());
        MapView map = (MapView) ((ViewGroup) activity.findViewById(R.id.generic_map_view_setting)).getChildAt(0);
        assertTrue(map.getTileProvider().getTileSource() instanceof EPSG28409GisTileSource);
    }

    /**
     * Starts where a user would, so the screen under test receives exactly the intent the settings
     * screen builds, with whatever that intent carries.
     */
    private void openFromTheSettings() {
        SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        settings.findViewById(R.id.map_setting_button).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(MapDownloadDataActivity_.class.getName(), started.getComponent().getClassName());
        activity = Robolectric.buildActivity(MapDownloadDataActivity_.class, started).setup().get();
        // Runs the posted main-thread work so the screen and its map are set up before the test
        // touches them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Android's part: the started services run, their broadcasts reach the screen. */
    private static void runServices() throws Exception {
        // Three rounds let work that one round starts, such as a further service or a broadcast,
        // be handled by the next round.
        for (int i = 0; i < 3; i++) {
            StandIns.runStartedIntentServices();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A long press at the given share of the map's size, then the item of the menu it opens. */
    private void longPressAndChoose(MapView map, float x, float y, int item) {
        // Idles first so the map has its size, because px and py are shares of its width and
        // height.
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        float px = map.getWidth() * x;
        float py = map.getHeight() * y;
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        // Moving the clock past the long-press timeout while the finger is still down makes the
        // long press fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The up event keeps the original down time, so both events belong to one gesture.
        map.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, px, py, 0));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = latestDialog();
        ListView items = menu.getListView();
        // Every row whose text matches the wanted string is clicked. If no row matches, nothing is
        // clicked and the later asserts fail.
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemAtPosition(i).toString().equals(activity.getString(item))) {
                items.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the last shown AlertDialog that is still open, skipping ProgressDialogs, which are
     * AlertDialogs too. Returns null if there is none.
     */
    private static AlertDialog latestDialog() {
        AlertDialog latest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                latest = (AlertDialog) dialog;
            }
        }
        return latest;
    }

    /**
     * Binding port 0 lets the system pick a free port. The socket closes right away, so nothing
     * listens there and a connection to it fails.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Slippy-map column: longitude is mapped linearly onto 2^z columns. For example, lon 0 at z 1
     * gives 180 / 360 * 2 = 1, and lon -180 gives 0.
     */
    private static int tileX(double lon, int z) {
        return (int) Math.floor((lon + 180) / 360 * (1 << z));
    }

    /**
     * Slippy-map row through the Mercator projection, counted from the north. At lat 0, tan 0 + 1
     * / cos 0 = 1 and log 1 = 0, so at z 1 the row is 1 / 2 * 2 = 1.
     */
    private static int tileY(double lat, int z) {
        double r = Math.toRadians(lat);
        return (int) Math.floor((1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * (1 << z));
    }
}
