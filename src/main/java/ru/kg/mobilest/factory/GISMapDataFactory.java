/*
 * Supplies map data backed by the EPSG28409 GIS tile source under the name GIS. getMapCacheManager
 * builds a tile provider from getTileSource, wraps it in a map view and hands that view to a
 * MapCacheManager.
 */
package ru.kg.mobilest.factory;

import android.content.Context;

import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.tilesource.ITileSource;

import ru.kg.mapmodule.services.MapCacheManager;
import ru.kg.mapmodule.tileproviders.gis.EPSG28409GisTileSource;
import ru.kg.mapmodule.view.maps.BaseMapView;

public class GISMapDataFactory implements IMapDataFactoryBase {

    private final Context context;

    public GISMapDataFactory(Context context) {
        this.context = context;
    }

    @Override
    public MapCacheManager getMapCacheManager() {
        // getTileSource returns a fresh source on every call, so each manager gets its own
        // provider, view and tile source, with nothing shared between calls.
        MapTileProviderBasic mapTileProviderBasic = new MapTileProviderBasic(context, getTileSource());
        BaseMapView mapView = new BaseMapView(context, mapTileProviderBasic);
        return new MapCacheManager(mapView);
    }

    @Override
    public ITileSource getTileSource()
    {
        return new EPSG28409GisTileSource();
    }

    @Override
    public String getName()
    {
        return "GIS";
    }
}
