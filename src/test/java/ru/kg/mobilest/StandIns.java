package ru.kg.mobilest;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import org.osmdroid.bonuspack.location.GeocoderNominatim;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ru.kg.mapmodule.view.AddressAutoCompleteTextView;
import ru.kg.mapmodule.view.maps.BaseMapView;
import ru.kg.mobilest.factory.OSMMapDataFactory;
import ru.kg.mobilest.model.DBHelper;
import ru.kg.mobilest.model.PreferenceManager;
import stubs.server.BackendState;
import stubs.server.StubServer;
import stubs.server.Tls;

/**
 * Starts the stand-ins of stubs/server on free ports of this machine and points the app's
 * settings and fixed addresses at them. The layer components and the database helper the app keeps
 * in static fields are dropped, so each test builds them against its own application and settings.
 */
public final class StandIns {
    public final StubServer server;
    public final String maps;

    private StandIns(StubServer server) {
        this.server = server;
        this.maps = "http://127.0.0.1:" + server.mapsPort() + "/";
    }

    public static StandIns start() throws Exception {
        StandIns standIns = new StandIns(StubServer.start(0, 0));
        Tls.trustLocalKey();
        standIns.pointAppAtThisMachine(RuntimeEnvironment.getApplication());
        return standIns;
    }

    private void pointAppAtThisMachine(Context context) throws ReflectiveOperationException {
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
        ConsoleSTApplication.clearConnectionLayerComponent();
        ConsoleSTApplication.clearUseCaseLayerComponent();
        ConsoleSTApplication.clearDataAccessLayerComponent();
        ConsoleSTApplication.clearPresenterLayerComponent();
        ConsoleSTApplication.clearViewLayerComponent();
        Field database = DBHelper.class.getDeclaredField("sInstance");
        database.setAccessible(true);
        database.set(null, null);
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
                Robolectric.buildIntentService((Class<? extends IntentService>) service, intent).create().handleIntent();
            } else {
                others.add(intent);
            }
        }
        return others;
    }

    public BackendState backend() {
        return server.backendState();
    }

    public void stop() {
        server.stop();
    }
}
