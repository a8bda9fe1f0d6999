/*
 * Carries one built route: its polyline, a distance text, and the markers along it.
 */
package ru.kg.mapmodule.route;

import java.util.ArrayList;

import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;

public class RouteInfo
{
    public Polyline polyline;
    public String infoRouteDistance;
    public ArrayList<Marker> markers;
}
