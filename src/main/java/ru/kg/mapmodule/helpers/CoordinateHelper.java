/*
 * Converts slippy-map tile indexes at zoom z into the longitude or latitude of the tile's top-left
 * corner. It also converts degrees into spherical Web Mercator metres, truncated to int.
 */
package ru.kg.mapmodule.helpers;

public class CoordinateHelper {
	public static double tile2lon(final int x, final int z) {
		return x / Math.pow(2.0, z) * 360.0 - 180;
	}

	public static double tile2lat(final int y, final int z) {
		final double n = Math.PI - 2.0 * Math.PI * y / Math.pow(2.0, z);
		return Math.toDegrees(Math.atan(Math.sinh(n)));
	}

	public static int getWebLat(double latitude) {
		return (int) (Math.log((1 + Math.sin(latitude * (Math.PI / 180))) / (1 - Math.sin(latitude * (Math.PI / 180)))) * 6378137 / 2);
	}

	public static int getWebLong(double longitude) {
		// Longitude 180 gives π × 6378137, about 20037508.
		return (int) (longitude * (Math.PI / 180) * 6378137);
	}
}
