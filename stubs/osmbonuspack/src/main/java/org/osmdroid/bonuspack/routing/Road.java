/*
 * Stand-in for osmbonuspack's Road written for this project: only what the app reads (mNodes,
 * mRouteHigh, getLengthDurationText, the road along given points) and the length and duration
 * behind that text.
 */
package org.osmdroid.bonuspack.routing;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

import org.osmdroid.util.GeoPoint;

/**
 * A route found by OSRMRoadManager. When the service gave no route, mNodes is empty, mLength is
 * the length of the waypoint path itself and mDuration is 0 (unknown).
 */
public class Road {

    /** The instruction points, from the start to the arrival. */
    public ArrayList<RoadNode> mNodes = new ArrayList<>();
    /** Length in kilometres. */
    public double mLength;
    /** Duration in seconds. */
    public double mDuration;
    /** The route's shape, from the start to the arrival. */
    public ArrayList<GeoPoint> mRouteHigh = new ArrayList<>();

    public Road() {
    }

    /** A road straight along the given points, without nodes: as long as that path, duration unknown. */
    public Road(ArrayList<GeoPoint> path) {
        mRouteHigh = path;
        for (int i = 1; i < path.size(); i++) {
            mLength += path.get(i - 1).distanceToAsDouble(path.get(i)) / 1000;
        }
    }

    /**
     * For example "12.3 km, 1 h 05 min", or in Russian "12.3 км, 1 ч 05 мин". An unknown
     * duration is left out. The app asks only for the whole road (leg -1); this stand-in keeps no
     * legs, so other values are refused.
     */
    public String getLengthDurationText(Context context, int leg) {
        if (leg != -1) {
            throw new IllegalArgumentException("only the whole road (-1) is kept, not leg " + leg);
        }
        boolean russian = "ru".equals(Locale.getDefault().getLanguage());
        String text = String.format(Locale.US, "%.1f %s", mLength, russian ? "км" : "km");
        if (mDuration > 0) {
            long minutes = Math.max(1, Math.round(mDuration / 60));
            if (minutes >= 60) {
                text += String.format(Locale.US, ", %d %s %02d %s", minutes / 60, russian ? "ч" : "h",
                        minutes % 60, russian ? "мин" : "min");
            } else {
                text += String.format(Locale.US, ", %d %s", minutes, russian ? "мин" : "min");
            }
        }
        return text;
    }
}
