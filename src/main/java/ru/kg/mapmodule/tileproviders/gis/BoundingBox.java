package ru.kg.mapmodule.tileproviders.gis;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.MapView;

/**
 * The box of a map tile in EPSG:28409 (Pulkovo 1942 / Gauss-Krüger zone 9), in metres: west and
 * east are eastings, south and north northings.
 */
public class BoundingBox {

	private static final CRSFactory CRS_FACTORY = new CRSFactory();
	private static final CoordinateTransform WGS84_TO_EPSG28409 = new CoordinateTransformFactory().createTransform(
			CRS_FACTORY.createFromParameters("WGS84", "+proj=longlat +datum=WGS84 +no_defs"),
			CRS_FACTORY.createFromParameters("EPSG:28409", "+proj=tmerc +lat_0=0 +lon_0=51 +k=1 +x_0=9500000 +y_0=0"
					+ " +ellps=krass +towgs84=23.92,-141.27,-80.9,0,0.35,0.82,-0.12 +units=m +no_defs"));

	/**
	 * The four corners of tile x, y at the zoom, projected; the box holds them all.
	 */
	public BoundingBox(int x, int y, int zoom) {
		TileSystem tileSystem = MapView.getTileSystem();
		south = west = Double.MAX_VALUE;
		north = east = -Double.MAX_VALUE;
		for (int corner = 0; corner < 4; corner++) {
			ProjCoordinate point = WGS84_TO_EPSG28409.transform(new ProjCoordinate(
					tileSystem.getLongitudeFromTileX(x + corner % 2, zoom),
					tileSystem.getLatitudeFromTileY(y + corner / 2, zoom)), new ProjCoordinate());
			west = Math.min(west, point.x);
			east = Math.max(east, point.x);
			south = Math.min(south, point.y);
			north = Math.max(north, point.y);
		}
	}

	double south;
    double west;
    double north;
    double east;
}
