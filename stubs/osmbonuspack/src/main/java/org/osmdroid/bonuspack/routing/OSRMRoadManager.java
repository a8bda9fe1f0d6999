/*
 * Stand-in for osmbonuspack's OSRMRoadManager written for this project: only the members the app
 * calls (the constructor, setService, getRoad). It asks an OSRM server through the v4 "viaroute"
 * API, the form of the URL the app sets (BaseMapView.MAP_ROUTE_SERVICE_URL ends in "viaroute?").
 */
package org.osmdroid.bonuspack.routing;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.osmdroid.bonuspack.utils.HttpText;
import org.osmdroid.util.GeoPoint;

/**
 * Request: GET {service}loc={lat},{lon}&loc={lat},{lon}...&instructions=true&alt=false, one loc
 * per waypoint in order. Answer: a JSON object with "status" 0, "route_geometry" (the route as an
 * encoded polyline with 6 decimal digits), "route_instructions" (arrays whose fourth element is
 * the index of the instruction's point in the geometry) and "route_summary" with
 * "total_distance" in metres and "total_time" in seconds.
 */
public class OSRMRoadManager {

    private static final String LOG_TAG = "OSRMRoadManager";

    private String mServiceUrl;

    public OSRMRoadManager(Context context) {
    }

    /**
     * The URL up to and including the "?" of the query, e.g. "http://host:5000/viaroute?".
     */
    public void setService(String serviceUrl) {
        mServiceUrl = serviceUrl;
    }

    /**
     * Never returns null and never throws: without an answer (no service set, network error,
     * status other than 0, malformed JSON) the road has no nodes (see Road).
     */
    public Road getRoad(ArrayList<GeoPoint> waypoints) {
        try {
            if (mServiceUrl == null) {
                throw new IllegalStateException("no routing service set");
            }
            StringBuilder url = new StringBuilder(mServiceUrl);
            for (int i = 0; i < waypoints.size(); i++) {
                GeoPoint point = waypoints.get(i);
                url.append(i == 0 ? "" : "&").append(String.format(Locale.US, "loc=%.6f,%.6f",
                        point.getLatitude(), point.getLongitude()));
            }
            url.append("&instructions=true&alt=false");
            return parseRoad(HttpText.get(url.toString(), null));
        } catch (Exception e) {
            Log.w(LOG_TAG, "no route: " + e.getMessage());
            return new Road(waypoints);
        }
    }

    private static Road parseRoad(String json) throws Exception {
        JSONObject answer = new JSONObject(json);
        int status = answer.getInt("status");
        if (status != 0) {
            throw new IllegalStateException("status " + status + ": " + answer.optString("status_message"));
        }
        ArrayList<GeoPoint> geometry = decodePolyline(answer.getString("route_geometry"));
        JSONObject summary = answer.getJSONObject("route_summary");

        Road road = new Road();
        road.mRouteHigh = geometry;
        road.mLength = summary.getDouble("total_distance") / 1000;
        road.mDuration = summary.getDouble("total_time");
        JSONArray instructions = answer.getJSONArray("route_instructions");
        for (int i = 0; i < instructions.length(); i++) {
            int position = instructions.getJSONArray(i).getInt(3);
            road.mNodes.add(new RoadNode(geometry.get(position)));
        }
        return road;
    }

    /**
     * The encoded polyline format: per point the latitude then the longitude, each the
     * difference to the previous point in units of 1e-6 degree, zig-zag signed, in 5-bit groups
     * with 0x20 as the "more follows" bit and 63 added to every character.
     */
    private static ArrayList<GeoPoint> decodePolyline(String encoded) {
        ArrayList<GeoPoint> points = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lon = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int shift = 0;
                int result = 0;
                int b;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lon += delta[1];
            points.add(new GeoPoint(lat / 1e6, lon / 1e6));
        }
        return points;
    }
}
