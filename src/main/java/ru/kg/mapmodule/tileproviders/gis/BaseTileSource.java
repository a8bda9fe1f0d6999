/*
 * Extends osmdroid's XYTileSource with a current point and a hide flag that callers set through
 * the setters. The fields are protected so subclasses can read them; this class itself does not.
 */
package ru.kg.mapmodule.tileproviders.gis;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.GeoPoint;

public class BaseTileSource extends XYTileSource {
	
	protected GeoPoint currentGeoPoint;
	protected boolean isHideUnUsedArea;
	
	public BaseTileSource(String aName, int aZoomMinLevel, int aZoomMaxLevel,
			int aTileSizePixels, String aImageFilenameEnding,
			String[] aBaseUrl) {
		super(aName, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels,
				aImageFilenameEnding, aBaseUrl);
	}
	
	public void setCurrentGeoPoint(GeoPoint geoPoint){
		currentGeoPoint = geoPoint;
	}
	
	public void setHideUnUsedArea(boolean isHide){
		isHideUnUsedArea = isHide;
	}
}
