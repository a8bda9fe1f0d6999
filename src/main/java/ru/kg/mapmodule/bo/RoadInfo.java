/*
 * Pairs a routing Road with a Polyline map overlay.
 */
package ru.kg.mapmodule.bo;

import org.osmdroid.bonuspack.routing.Road;
import org.osmdroid.views.overlay.Polyline;

public class RoadInfo {
	public Road road;
	public Polyline polylineRoad;
}
