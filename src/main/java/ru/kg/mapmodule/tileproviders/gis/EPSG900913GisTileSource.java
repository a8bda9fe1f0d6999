/*
 * Declares a 256-pixel tile source named Gis for zoom levels 0 to 18, whose WMS GetMap template
 * targets EPSG:900913.
 */
package ru.kg.mapmodule.tileproviders.gis;

import org.osmdroid.tileprovider.tilesource.XYTileSource;

import ru.kg.mapmodule.services.geoservices.samgis.SamaraGeoService;

public class EPSG900913GisTileSource extends XYTileSource {


	/// <summary>
	/// The default tile size, in pixels.
	/// </summary>
	private static final int TILE_SIZE_PIXELS = 256;

	/**
	 * The four %s take the bounding box corners in turn.
	 */
	private static String URL_REQUEST = "?REQUEST=GetMap&LAYERS=G1,G2&BBOX=%s,%s,%s,%s&WIDTH=256&HEIGHT=256&FORMAT=image/png&TRANSPARENT=1&crs=EPSG:900913&version=1.1.1"; 

	private String url;

	public EPSG900913GisTileSource() {
		super("Gis", 0, 18, TILE_SIZE_PIXELS, ".png", new String[] {});
		// ADDRESS is read here, once per instance, so later changes to it do not reach this
		// source.
		url = SamaraGeoService.ADDRESS+URL_REQUEST;
	}
	
}
