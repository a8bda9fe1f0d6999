/*
 * Contract for a map data source: a cache manager, a tile source and a name.
 */
package ru.kg.mobilest.factory;

import org.osmdroid.tileprovider.tilesource.ITileSource;

import ru.kg.mapmodule.services.MapCacheManager;

public interface IMapDataFactoryBase {

    MapCacheManager getMapCacheManager();
    ITileSource getTileSource();
    String getName();
}
