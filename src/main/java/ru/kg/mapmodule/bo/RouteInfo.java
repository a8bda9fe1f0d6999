/*
 * Groups a route's polyline overlay, its marker list and a distance text.
 */
package ru.kg.mapmodule.bo;

import java.util.ArrayList;

import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;

public class RouteInfo {

	public Polyline polyline;
	public ArrayList<Marker> markers;
	public String infoRouteDistance;
}
