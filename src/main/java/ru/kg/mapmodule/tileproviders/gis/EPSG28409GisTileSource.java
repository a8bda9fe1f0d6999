package ru.kg.mapmodule.tileproviders.gis;

import java.util.Locale;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.MapTileIndex;

import ru.kg.mapmodule.services.geoservices.samgis.SamaraGeoService;

public class EPSG28409GisTileSource extends XYTileSource {

	/// <summary>
	/// The default tile size, in pixels.
	/// </summary>
	private static final int DEFAULT_TILE_SIZE_PIXELS = 256;
	/**
	 * The request URL asks for 300-pixel images to match this tile size.
	 */
	private static final int TILE_SIZE_PIXELS = 300;
	private static final int TILE_WIDTH_FOR_REQUEST = 180;
	private static final int OFFSET_TILE_TO_X = 120;

	/// <summary>
	/// The maximum allowed level of detail in the tile system defined in this class.
	/// </summary>
	private static final int MAX_ZOOM_LEVEL = 19;

	/**
	 * The single BBOX placeholder takes the whole comma-separated box as one string.
	 */
	private static String URL_REQUEST = "?REQUEST=GetMap&LAYERS=G1,G2&BBOX=%s&WIDTH=300&HEIGHT=300&FORMAT=image/png&TRANSPARENT=1&crs=EPSG:28409&srs=EPSG:28409&version=1.3.0"; 

	private String url;
	
	/// <summary>
	/// The name of the tile system.
	/// </summary>
	public static final String NAME = "Gis"; 

	public EPSG28409GisTileSource() {
		super(NAME, 0, MAX_ZOOM_LEVEL, TILE_SIZE_PIXELS, ".png", new String[] {});
		// The URL is fixed here from the current SamaraGeoService.ADDRESS.
		url = SamaraGeoService.ADDRESS+URL_REQUEST;
	}

	/**
	 * The WMS GetMap address of the tile: its box in EPSG:28409 as "minX,minY,maxX,maxY".
	 */
	@Override
	public String getTileURLString(long pMapTileIndex) {
		BoundingBox box = new BoundingBox(MapTileIndex.getX(pMapTileIndex), MapTileIndex.getY(pMapTileIndex),
				MapTileIndex.getZoom(pMapTileIndex));
		return String.format(url, String.format(Locale.US, "%.2f,%.2f,%.2f,%.2f", box.west, box.south, box.east, box.north));
	}
	
	private static double wrap(double n, double min, double max, double increment) {
        if (min > max) {
            throw new IllegalArgumentException(
				"minValue must be smaller than maxValue: " + min + ">" + max);
        }

        if (increment > ((max - min) + 1)) {
            throw new IllegalArgumentException(
				"interval must be equal or smaller than maxValue-minValue: min: " + min + " max:" + max + " int:" + increment);
        }

        while (n < min) {
            n += increment;
        }

        while (n > max) {
            n -= increment;
        }
        return n;
    }

	/**
	 * Uses the 256-pixel default, not the 300-pixel tile size. Level 3 gives 256 << 3 = 2048, and
	 * levels above 19 are capped at 256 << 19.
	 */
	public static int MapSize(int levelOfDetail)
    {
        return DEFAULT_TILE_SIZE_PIXELS << ((levelOfDetail < MAX_ZOOM_LEVEL) ? levelOfDetail : MAX_ZOOM_LEVEL);
    }

}
