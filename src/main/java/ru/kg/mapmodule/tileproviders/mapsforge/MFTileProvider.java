/*
 * Builds a tile provider array for a single map file. The superclass receives a tile source
 * created from the file, and one module provider that reads the same file with that same source is
 * then added to the inherited provider list.
 */
package ru.kg.mapmodule.tileproviders.mapsforge;

import android.content.Context;

import java.io.File;
import java.util.Collections;

import org.osmdroid.tileprovider.IRegisterReceiver;
import org.osmdroid.tileprovider.MapTileProviderArray;
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;

public class MFTileProvider extends MapTileProviderArray {

    /**
     * Creates map tile provider for MapsForge map file
     *
     * @param pRegisterReceiver Register receiver
     * @param pFile             Source file
     */
    public MFTileProvider(Context pRegisterReceiver, File pFile) {
        // The Context argument is cast to IRegisterReceiver, so callers must pass a Context that
        // also implements that interface, or a ClassCastException is thrown here.
        super(MFTileSource.createFromFile(pFile, pRegisterReceiver), (IRegisterReceiver) pRegisterReceiver);

        MapTileModuleProviderBase[] lArray = new MapTileModuleProviderBase[1];
        lArray[0] = new MFTileModuleProvider(
                (IRegisterReceiver) pRegisterReceiver, pFile, (MFTileSource) getTileSource());

        Collections.addAll(mTileProviderList, lArray);
    }

}
