/*
 * Plugs an MFTileSource into osmdroid's tile provider chain as a file-storage module, with its
 * thread count and queue size taken from osmdroid's global Configuration at construction. Each
 * tile request goes through getTileLoader to the source's renderTile. Zoom limits come from the
 * source and fall back to 0 when no source is set. detach tears down the base module first and
 * then disposes the source.
 */
package ru.kg.mapmodule.tileproviders.mapsforge;

import android.graphics.drawable.Drawable;

import java.io.File;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.IRegisterReceiver;
import org.osmdroid.tileprovider.modules.MapTileFileStorageProviderBase;
import org.osmdroid.tileprovider.tilesource.ITileSource;

/**
 * Tile module that has its MFTileSource render the requested tiles, on osmdroid's file system
 * threads. It serves only a mapsforge source: another tile source set on it serves nothing.
 */
public class MFTileModuleProvider extends MapTileFileStorageProviderBase {

    /**
     * Used only to build the module name; for example, a file europe.map gives "Mapsforge
     * europe.map".
     */
    private final File mapFile;
    private MFTileSource tileSource;

    public MFTileModuleProvider(IRegisterReceiver receiverRegistrar, File file, MFTileSource tileSource) {
        super(receiverRegistrar, Configuration.getInstance().getTileFileSystemThreads(),
                Configuration.getInstance().getTileFileSystemMaxQueueSize());
        this.mapFile = file;
        this.tileSource = tileSource;
    }

    @Override
    protected String getName() {
        return "Mapsforge " + mapFile.getName();
    }

    @Override
    protected String getThreadGroupName() {
        return "mapsforge";
    }

    @Override
    public TileLoader getTileLoader() {
        return new TileLoader() {
            @Override
            public Drawable loadTile(long mapTileIndex) {
                // Read once into a local so that a concurrent setTileSource cannot null it between
                // the check and the call.
                MFTileSource source = tileSource;
                return source == null ? null : source.renderTile(mapTileIndex);
            }
        };
    }

    @Override
    public boolean getUsesDataConnection() {
        // Tiles come from the local map file, so this module needs no network connection.
        return false;
    }

    @Override
    public int getMinimumZoomLevel() {
        return tileSource == null ? 0 : tileSource.getMinimumZoomLevel();
    }

    @Override
    public int getMaximumZoomLevel() {
        return tileSource == null ? 0 : tileSource.getMaximumZoomLevel();
    }

    @Override
    public void setTileSource(ITileSource source) {
        tileSource = source instanceof MFTileSource ? (MFTileSource) source : null;
    }

    /**
     * Also closes the map file of the tile source.
     */
    @Override
    public void detach() {
        super.detach();
        // Null after setTileSource was given a non-mapsforge source, in which case nothing is
        // disposed here.
        if (tileSource != null) {
            tileSource.dispose();
        }
    }
}
