package ru.kg.mobilest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import org.osmdroid.bonuspack.location.GeocoderNominatim;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import ru.kg.mapmodule.view.AddressAutoCompleteTextView;
import ru.kg.mapmodule.view.maps.BaseMapView;
import ru.kg.mobilest.factory.OSMMapDataFactory;
import ru.kg.mobilest.model.DBHelper;
import ru.kg.mobilest.model.PreferenceManager;
import ru.kg.mobilest.usecase.DriverManager;
import stubs.server.BackendState;
import stubs.server.StubServer;
import stubs.server.Tls;

/**
 * Starts the stand-ins of stubs/server on free ports of this machine and points the app's
 * settings and fixed addresses at them. The layer components, the database helper and the file
 * provider's roots the app keeps in static fields are dropped, so each test builds them against its
 * own application, settings and folders. The device gets what a phone has and Robolectric lacks.
 */
public final class StandIns {
    /** The phone's ANDROID_ID. */
    public static final String DEVICE = "device-1";

    public final StubServer server;
    public final String maps;

    private StandIns(StubServer server) {
        this.server = server;
        this.maps = "http://127.0.0.1:" + server.mapsPort() + "/";
    }

    public static StandIns start() throws Exception {
        StandIns standIns = new StandIns(StubServer.start(0, 0));
        Tls.trustLocalKey();
        Application app = RuntimeEnvironment.getApplication();
        standIns.pointAppAtThisMachine(app);
        dropStaticState();
        prepareDevice(app);
        return standIns;
    }

    private void pointAppAtThisMachine(Context context) {
        PreferenceManager prefs = new PreferenceManager(context);
        prefs.setSharedPreference("adress", "127.0.0.1");
        prefs.setSharedPreference("port", Integer.toString(server.backendPort()));
        prefs.setSharedPreference("application_download_url", maps + "apk/trucks.apk");
        prefs.setSharedPreference("vectorMapAddress", maps + "download/samara-gh.zip");
        prefs.setSharedPreference("osmTilesAddress", maps + "download/Mapnik.zip");
        BaseMapView.MAP_ROUTE_SERVICE_URL = maps + "viaroute?";
        ru.kg.mapmodule.services.geoservices.samgis.SamaraGeoService.ADDRESS = maps + "wms1";
        ru.kg.mapmodule.geoservices.samgis.SamaraGeoService.ADDRESS = maps + "wms1";
        GeocoderNominatim.NOMINATIM_SERVICE_URL = maps;
        AddressAutoCompleteTextView.PLACES_AUTOCOMPLETE_URL = maps + "maps/api/place/autocomplete/";
        OSMMapDataFactory.tileServerUrls = new String[]{maps + "tiles/"};
    }

    private static void dropStaticState() {
        ConsoleSTApplication.clearConnectionLayerComponent();
        ConsoleSTApplication.clearUseCaseLayerComponent();
        ConsoleSTApplication.clearDataAccessLayerComponent();
        ConsoleSTApplication.clearPresenterLayerComponent();
        ConsoleSTApplication.clearViewLayerComponent();
        ReflectionHelpers.setStaticField(DBHelper.class, "sInstance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** A device id, the battery's sticky broadcast and mounted external storage, as a phone has them. */
    private static void prepareDevice(Application app) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Driver ivanov logs in on the device's truck as the login screen does it: his session opens on
     * the server, then the layer components are dropped as the welcome dialog does, so the next
     * screen or service gets managers built for him.
     */
    public static void logIn() {
        assertEquals("success", new DriverManager(RuntimeEnvironment.getApplication()).initDriver("ivanov", "1111", "", ""));
        ConsoleSTApplication.clearUseCaseLayerComponent();
        ConsoleSTApplication.clearPresenterLayerComponent();
        ConsoleSTApplication.clearConnectionLayerComponent();
        ConsoleSTApplication.clearViewLayerComponent();
    }

    /** Runs the main looper and gives the app's threads time until the condition holds (30 s at most). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("waited in vain for " + what);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor("the condition", condition);
    }

    /**
     * Runs the main looper until none of the app's threads is left, twice in a row: what the app
     * began in the background is done, and so is what the main looper began on its answers.
     */
    public static void waitForAppThreads() throws Exception {
        int[] quietLooks = {0};
        waitFor("the app's threads to end", () -> {
            quietLooks[0] = appThreads().isEmpty() ? quietLooks[0] + 1 : 0;
            return quietLooks[0] == 2;
        });
    }

    /** The threads, other than this one, that run the app's code or are just starting (no frames yet). */
    private static List<String> appThreads() {
        List<String> busy = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            boolean app = !thread.isDaemon() && entry.getValue().length == 0;
            for (StackTraceElement frame : entry.getValue()) {
                app |= frame.getClassName().startsWith("ru.kg.");
            }
            if (app && thread != Thread.currentThread()) {
                busy.add(thread.getName());
            }
        }
        return busy;
    }

    /**
     * Android's part for the services the app started: each IntentService handles its intent on
     * this thread. The intents of other services are returned, in the order they were started.
     */
    @SuppressWarnings("unchecked")
    public static List<Intent> runStartedIntentServices() throws ClassNotFoundException {
        ShadowApplication application = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        List<Intent> others = new ArrayList<>();
        Intent intent;
        while ((intent = application.getNextStartedService()) != null) {
            Class<?> service = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(service)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) service, intent).create().handleIntent().destroy();
            } else {
                others.add(intent);
            }
        }
        return others;
    }

    public BackendState backend() {
        return server.backendState();
    }

    /**
     * Stops the stand-ins. What the app still does in the background fails at once then; it is let
     * end, so that none of it reaches into the next test (the database helper, the managers' pool).
     */
    public void stop() {
        server.stop();
        awaitAppThreads();
    }

    /**
     * Waits, without running the main looper, until none of the app's threads is left (30 s at
     * most): what they store is not read on the main thread meanwhile.
     */
    public static void awaitAppThreads() {
        long end = System.currentTimeMillis() + 30000;
        for (int quietLooks = 0; quietLooks < 2; quietLooks = appThreads().isEmpty() ? quietLooks + 1 : 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app's threads still run: " + appThreads());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
