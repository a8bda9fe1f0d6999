package ru.kg.mobilest.factory;

import android.content.Context;

import java.util.Arrays;

import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.tilesource.TileSourcePolicy;
import org.osmdroid.tileprovider.tilesource.XYTileSource;

import ru.kg.mapmodule.services.MapCacheManager;
import ru.kg.mapmodule.view.maps.BaseMapView;
import ru.kg.mobilest.model.PreferenceManager;

public class OSMMapDataFactory implements IMapDataFactoryBase {

    /**
     * The OSM tile servers osmdroid's standard Mapnik source uses.
     */
    private static final String[] OSM_TILE_SERVERS = {
            "https://a.tile.openstreetmap.org/",
            "https://b.tile.openstreetmap.org/",
            "https://c.tile.openstreetmap.org/"
    };

    /**
     * Base addresses of the tile servers, used in turn; a tile is fetched from
     * base + zoom/x/y.png. A run may point this at a local server, e.g. "http://127.0.0.1:8080/".
     */
    public static String[] tileServerUrls = OSM_TILE_SERVERS;

    private final Context context;

    /**
     * context may be null (BaseTabOrder builds the factory before it has an activity); the
     * source then takes the default name.
     */
    public OSMMapDataFactory(Context context) {
        this.context = context;
    }

    @Override
    public MapCacheManager getMapCacheManager() {
        // Every call builds a new tile provider and map view, so nothing is reused between calls.
        MapTileProviderBasic mapTileProviderBasic = new MapTileProviderBasic(context, getTileSource());
        BaseMapView mapView = new BaseMapView(context, mapTileProviderBasic);
        return new MapCacheManager(mapView);
    }

    /**
     * The source is named by the setting "tileProviderMap" (default "Mapnik"). osmdroid keeps
     * its tiles under osmdroid/tiles/<name> and finds them in <name>.zip in its base folder, the
     * archive MapDownloadDataActivity downloads. The public OSM servers keep osmdroid's Mapnik
     * usage policy, which forbids bulk downloads; other servers get no limits.
     */
    @Override
    public ITileSource getTileSource() {
        String name = new PreferenceManager(context).getSharedPreference("tileProviderMap");
        if (name.isEmpty()) {
            name = "Mapnik";
        }
        TileSourcePolicy policy = Arrays.equals(tileServerUrls, OSM_TILE_SERVERS)
                ? TileSourceFactory.MAPNIK.getTileSourcePolicy()
                : new TileSourcePolicy();
        return new XYTileSource(name, 0, 19, 256, ".png", tileServerUrls,
                "© OpenStreetMap contributors", policy);
    }

    @Override
    public String getName() {
        return "OSM";
    }
}
