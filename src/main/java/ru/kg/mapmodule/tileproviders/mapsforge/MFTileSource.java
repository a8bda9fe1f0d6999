package ru.kg.mapmodule.tileproviders.mapsforge;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;

import org.mapsforge.core.graphics.TileBitmap;
import org.mapsforge.core.model.Tile;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.layer.cache.InMemoryTileCache;
import org.mapsforge.map.layer.renderer.DatabaseRenderer;
import org.mapsforge.map.layer.renderer.RendererJob;
import org.mapsforge.map.model.DisplayModel;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.rendertheme.InternalRenderTheme;
import org.mapsforge.map.rendertheme.rule.RenderThemeFuture;
import org.osmdroid.tileprovider.tilesource.BitmapTileSourceBase;
import org.osmdroid.util.MapTileIndex;

/**
 * osmdroid tile source that draws its tiles from a mapsforge vector map file (.map) with the
 * mapsforge renderer and its default render theme. Tiles are drawn on request (renderTile), not
 * read from files, so the tile file name methods of the base class are not used.
 */
public class MFTileSource extends BitmapTileSourceBase {

    /** Neighbour tiles the renderer remembers to place labels across tile borders. */
    private static final int LABEL_TILE_CACHE_SIZE = 64;

    private final MapFile mapFile;
    private final DisplayModel displayModel;
    private final RenderThemeFuture renderTheme;
    private final DatabaseRenderer renderer;

    private MFTileSource(String name, MapFile mapFile, DisplayModel displayModel) {
        super(name, mapFile.getMapFileInfo().zoomLevelMin, mapFile.getMapFileInfo().zoomLevelMax,
                displayModel.getTileSize(), "");
        this.mapFile = mapFile;
        this.displayModel = displayModel;

        AndroidGraphicFactory graphicFactory = AndroidGraphicFactory.INSTANCE;
        // The theme is parsed in the background; the first renderTile waits for it.
        renderTheme = new RenderThemeFuture(graphicFactory, InternalRenderTheme.DEFAULT, displayModel);
        new Thread(renderTheme, "mapsforge-theme").start();
        renderer = new DatabaseRenderer(mapFile, graphicFactory, new InMemoryTileCache(LABEL_TILE_CACHE_SIZE),
                null, true, false, null);
    }

    /**
     * Opens the map file; an unreadable or invalid file throws. The context's application sets up
     * mapsforge's Android graphics (screen density).
     */
    public static MFTileSource createFromFile(File file, Context context) {
        AndroidGraphicFactory.createInstance((Application) context.getApplicationContext());
        return new MFTileSource(file.getName(), new MapFile(file), new DisplayModel());
    }

    /**
     * Null for a tile the map file has no data for.
     */
    public Drawable renderTile(long mapTileIndex) {
        Tile tile = new Tile(MapTileIndex.getX(mapTileIndex), MapTileIndex.getY(mapTileIndex),
                (byte) MapTileIndex.getZoom(mapTileIndex), getTileSizePixels());
        if (!mapFile.supportsTile(tile)) {
            return null;
        }
        TileBitmap bitmap = renderer.executeJob(
                new RendererJob(tile, mapFile, renderTheme, displayModel, 1f, false, false));
        return bitmap == null ? null : new BitmapDrawable(AndroidGraphicFactory.getBitmap(bitmap));
    }

    /**
     * Closes the map file. No tile can be rendered afterwards.
     */
    public void dispose() {
        renderTheme.decrementRefCount();
        mapFile.close();
    }
}
