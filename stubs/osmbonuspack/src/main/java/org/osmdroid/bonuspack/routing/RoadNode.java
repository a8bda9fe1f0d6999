/*
 * Stand-in for osmbonuspack's RoadNode written for this project: only the member the app uses.
 */
package org.osmdroid.bonuspack.routing;

import org.osmdroid.util.GeoPoint;

/**
 * A point of a road where the routing service gives an instruction (a turn, a roundabout, the
 * arrival).
 */
public class RoadNode {

    public GeoPoint mLocation;

    public RoadNode(GeoPoint location) {
        mLocation = location;
    }
}
