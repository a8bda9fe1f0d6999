/*
 * Computes a route through a list of map points and hands the result to registered listeners as a
 * road plus a drawable polyline. Online routing uses the inherited OSRM request on the calling
 * thread. Offline routing runs GraphHopper inside an AsyncTask, on a graph loaded at construction
 * time from a folder in external storage. RouteManager tries online first and falls back to
 * offline when the online road has too few nodes. Only the latest offline task is tracked, and
 * each online or offline calculation cancels it first so an older result cannot overwrite a newer
 * one.
 */
package ru.kg.mapmodule.services;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.graphhopper.GHRequest;
import com.graphhopper.GHResponse;
import com.graphhopper.GraphHopper;
import com.graphhopper.util.PointList;
import com.graphhopper.util.StopWatch;
import com.graphhopper.util.shapes.GHPoint;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.osmdroid.bonuspack.routing.OSRMRoadManager;
import org.osmdroid.bonuspack.routing.Road;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Polyline;

import ru.kg.mapmodule.bo.RoadInfo;
import ru.kg.mapmodule.events.RoadEventListener;
import ru.kg.mapmodule.interfaces.INotifier;

public class OSRMGraphHopperRoadManager extends OSRMRoadManager implements INotifier<RoadEventListener> {

    private static final String LOG_TAG = "LogRoadManager";

    private final Context context;
    private final MapView mapView;

    /**
     * Folder that holds the offline graph; it is chosen from external storage by SDK version.
     */
    private File mapsFolder;
    private GraphHopper hopper;
    private ArrayList<RoadEventListener> roadListeners;
    /**
     * Latest started offline task, kept only so it can be cancelled.
     */
    private AsyncTask<Void, Void, GHResponse> offlineRoutingTask;

    public OSRMGraphHopperRoadManager(Context context, MapView mapView) {
        super(context);
        this.context = context;
        this.mapView = mapView;
        roadListeners = new ArrayList<>();

        // On KitKat and newer the folder sits under the public Downloads directory and is used
        // only when storage is mounted; when it is not, the constructor returns before the
        // GraphHopper instance is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mapsFolder = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), "/dataMaps/vector/");
            }
            else return;
        }
        else {
            mapsFolder = new File(Environment.getExternalStorageDirectory(), "/dataMaps/vector/");
        }

        // The graph is loaded only when the "samara-gh" subfolder exists; when the maps folder
        // itself is missing, it is created and no graph is loaded.
        hopper = new GraphHopper().forMobile();
        if(mapsFolder.isDirectory()) {
            if(new File(mapsFolder, "samara-gh").isDirectory())
                hopper.load(new File(mapsFolder, "samara-gh").getAbsolutePath());
        }
        else if(!mapsFolder.exists())
            mapsFolder.mkdirs();
    }

    /**
     * Returns true once listeners have been notified with the online road; false means no listener
     * was told anything and the caller is expected to try offline routing.
     */
    public boolean calcRoadOnline(ArrayList<GeoPoint> waypoints) {
        stopSearchingRoute();

        Log.d(LOG_TAG, "Online route");
        Road road = this.getRoad(waypoints);
        Polyline polylineRoad = buildRoadOverlay(waypoints, this.mapView);

        // A road of two nodes or fewer counts as a failure; for waypoints A and B, a road with
        // only the nodes for A and B returns false.
        if (road.mNodes.size() <= 2) {
            return false;
        }

        // The overlay is rebuilt from the road shape, so it follows the road rather than straight
        // lines between the waypoints.
        polylineRoad = buildRoadOverlay(road.mRouteHigh, this.mapView);
        Log.d(LOG_TAG, "Online route: notify");
        notifyListeners(road, polylineRoad);

        return true;
    }

    public void calcRoadOffline(final ArrayList<GeoPoint> waypoints){
        stopSearchingRoute();

        // doInBackground runs off the main thread and onPostExecute on it, so overlays are built
        // and listeners are called on the UI thread.
        offlineRoutingTask = new AsyncTask<Void, Void, GHResponse>() {
            float time;
            @Override
            protected GHResponse doInBackground(Void... v) {
                Log.d(LOG_TAG, "Offline route");
                StopWatch sw = new StopWatch().start();

                GHRequest request = new GHRequest();

                for (int i = 0; i < waypoints.size(); i++) {
                    GHPoint point = new GHPoint();
                    point.lat = waypoints.get(i).getLatitude();
                    point.lon = waypoints.get(i).getLongitude();
                    request.addPoint(point);
                }

                // The prepared response means a thrown routing exception becomes an error inside
                // the response rather than escaping the background thread; onPostExecute then
                // takes the error branch.
                GHResponse response = new GHResponse();
                try{
                    response = hopper.route(request);
                }
                catch(Exception ex){
                    response.addError(ex);
                }

                time = sw.stop().getSeconds();
                return response;
            }

            @Override
            protected void onPostExecute(GHResponse response) {
                Polyline polylineRoad = null;
                Road road;

                // On success, both the overlay and the Road are built from the GraphHopper path
                // points, without any call to the OSRM service.
                if (!response.hasErrors()) {
                    polylineRoad = buildRoadOverlay(getGeoPointsFromPointList(response.getBest().getPoints()),
                            mapView);
                    road = new Road(getGeoPointsFromPointList(response.getBest().getPoints()));
                    notifyListeners(road, polylineRoad);
                }
                else {
                    // On a routing error the route falls back to straight segments between the
                    // given waypoints.
                    polylineRoad = buildRoadOverlay(waypoints, mapView);
                    road = new Road(waypoints);
                    notifyListeners(road, polylineRoad);
                }

                Log.d(LOG_TAG, "Offline route: notify");
            }

        }.execute();
    }

    /**
     * No success check is made here: the overlay always uses the straight waypoint line, and
     * getRoad blocks the calling thread for the network request.
     */
    public void createRoute(ArrayList<GeoPoint> waypoints) {
        Polyline polylineRoad = buildRoadOverlay(waypoints, this.mapView);
        Road road = getRoad(waypoints);
        notifyListeners(road, polylineRoad);
    }

    @Override
    public void addListener(RoadEventListener listener) {
        roadListeners.add(listener);
    }

    @Override
    public void removeListener(RoadEventListener listener) {
        roadListeners.remove(listener);
    }

    @Override
    public void removeAllListeners() {
        roadListeners.clear();
        stopSearchingRoute();
        // The pending task is cancelled so it cannot report to listeners added later.
        offlineRoutingTask = null;
    }

    private void notifyListeners(Road road, Polyline polylineRoad) {
        RoadInfo roadInfo = new RoadInfo();
        roadInfo.road = road;
        roadInfo.polylineRoad = polylineRoad;

        for (int i = 0; i < roadListeners.size(); i++) {
            roadListeners.get(i).changeRoad(roadInfo);
        }
    }

    /**
     * cancel(true) also interrupts the background thread, and a cancelled AsyncTask calls
     * onCancelled instead of onPostExecute, so no listener hears from it.
     */
    private void stopSearchingRoute() {
        if (offlineRoutingTask != null) {
            if (!offlineRoutingTask.isCancelled()) {
                offlineRoutingTask.cancel(true);
            }
        }
    }

    private Polyline buildRoadOverlay(ArrayList<GeoPoint> geoPoints,
                                      MapView mapView) {
        Polyline roadOverlay = new Polyline(mapView);
        // ARGB colour: alpha 0x80 makes the blue line half transparent.
        roadOverlay.setColor(0x800000FF);
        roadOverlay.setWidth(5);
        roadOverlay.setPoints(geoPoints);
        return roadOverlay;
    }

    /**
     * Copies GraphHopper path points into GeoPoints, keeping their order.
     */
    private ArrayList<GeoPoint> getGeoPointsFromPointList(PointList pointsList){
        ArrayList<GeoPoint> points = new ArrayList<>();
        pointsList.size();
        pointsList.getSize();
        for(int i = 0; i < pointsList.getSize(); i++){
            points.add(new GeoPoint(pointsList.getLatitude(i), pointsList.getLongitude(i)));
        }

        return points;
    }

    /**
     * Maps a language code to a table from instruction code to English text. Keys of the form
     * "11-n" name roundabout exit n, and the angle-bracketed part of a template holds the %s
     * street name.
     */
    static final HashMap<String, Object> DIRECTIONS = new HashMap<String, Object>();

    static {
        HashMap<String, String> map = new HashMap<>();
        DIRECTIONS.put("en", map);
        map.put("0", "Unknown instruction< on %s>");
        map.put("1", "Continue< on %s>");
        map.put("2", "Turn slight right< on %s>");
        map.put("3", "Turn right< on %s>");
        map.put("4", "Turn sharp right< on %s>");
        map.put("5", "U-Turn< on %s>");
        map.put("6", "Turn sharp left< on %s>");
        map.put("7", "Turn left< on %s>");
        map.put("8", "Turn slight left< on %s>");
        map.put("9", "You have reached a waypoint of your trip");
        map.put("10", "<Go on %s>");
        map.put("11-1", "Enter roundabout and leave at first exit< on %s>");
        map.put("11-2", "Enter roundabout and leave at second exit< on %s>");
        map.put("11-3", "Enter roundabout and leave at third exit< on %s>");
        map.put("11-4", "Enter roundabout and leave at fourth exit< on %s>");
        map.put("11-5", "Enter roundabout and leave at fifth exit< on %s>");
        map.put("11-6", "Enter roundabout and leave at sixth exit< on %s>");
        map.put("11-7", "Enter roundabout and leave at seventh exit< on %s>");
        map.put("11-8", "Enter roundabout and leave at eighth exit< on %s>");
        map.put("11-9", "Enter roundabout and leave at nineth exit< on %s>");
        map.put("15", "You have reached your destination");
    }
}
