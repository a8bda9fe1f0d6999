/*
 * Declares a 256-pixel tile source named Gis for zoom levels 0 to 18, with a WMS GetMap template
 * for EPSG:900913.
 */
package ru.kg.mapmodule.tileproviders.gis;

import org.osmdroid.tileprovider.tilesource.XYTileSource;

import ru.kg.mapmodule.geoservices.samgis.SamaraGeoService;

public class GisTileSource extends XYTileSource {


	private static String URL_REQUEST = "?REQUEST=GetMap&LAYERS=G1,G2&BBOX=%s,%s,%s,%s&WIDTH=256&HEIGHT=256&FORMAT=image/png&TRANSPARENT=1&crs=EPSG:900913&version=1.1.1"; 

	private String url;
	
	public GisTileSource() {
		super("Gis", 0, 18, 256, ".png", new String[] {});
		// Base address plus query template, with the four bounding box slots still unfilled.
		url = SamaraGeoService.ADDRESS+URL_REQUEST;
	}
	
}
