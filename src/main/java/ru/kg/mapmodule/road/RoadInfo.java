/*
 * Pairs a computed bonuspack Road with the osmdroid Polyline drawn for it.
 */
package ru.kg.mapmodule.road;

import org.osmdroid.bonuspack.routing.Road;
import org.osmdroid.views.overlay.Polyline;

public class RoadInfo
{
    public Road road;
    public Polyline polylineRoad;
}
