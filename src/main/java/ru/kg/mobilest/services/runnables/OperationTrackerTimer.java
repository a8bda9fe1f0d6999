/*
 * Periodically checks whether the device is moving away from the target location of the current
 * operation and stores the answer as a "true" or "false" shared preference. Each run loads the
 * target from the first not-completed order and reads the last GPS fix. It then compares that
 * fix's distance to the target with the distance from the previous fix, which is kept between runs
 * as the baseline. All four setters must be called before schedule, because the task uses the
 * order manager, context, preference manager and distance limit.
 */
package ru.kg.mobilest.services.runnables;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ru.kg.mobilest.model.IPreferenceManager;
import ru.kg.mobilest.model.objects.LatLng;
import ru.kg.mobilest.model.objects.Operation;
import ru.kg.mobilest.model.objects.Order;
import ru.kg.mobilest.usecase.IOrderManager;

public class OperationTrackerTimer extends Timer {
    /**
     * Tolerance in degrees, about 11 m of latitude; it is used both to treat a coordinate as zero
     * and to decide that two fixes are the same.
     */
    private final double EPSILON = 0.0001;
    private IOrderManager orderManager;
    private Context context;
    private Double distanceLimit;
    private LatLng operationLocation;
    private LatLng currentLocation;
    private LatLng previousLocation;
    private IPreferenceManager preferenceManager;
    /**
     * One task for the life of the timer; java.util.Timer refuses to schedule the same task twice,
     * so schedule can be called once.
     */
    private OperationTrackerTimerTask timerTask = new OperationTrackerTimerTask();


    public OperationTrackerTimer() {
        super();
    }

    public void setOrderManager(IOrderManager orderManager) {
        this.orderManager = orderManager;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Compared with distances in meters from getDistance, so the limit is in meters; it must be
     * set before a run reaches that comparison, where the Double is unboxed.
     */
    public void setDistanceLimit(Double distanceLimit) {
        this.distanceLimit = distanceLimit;
    }

    public void setPreferenceManager(IPreferenceManager preferenceManager) {
        this.preferenceManager = preferenceManager;
    }

    /**
     * Delay and period are in milliseconds.
     */
    public void schedule(long delay, long period) {
        super.schedule(timerTask, delay, period);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    private class OperationTrackerTimerTask extends TimerTask {
        @Override
        public void run() {
            pullOperationLocation();
            // Without a target the run stops before touching previousLocation, so the old baseline
            // survives until a target appears again.
            if (operationLocation == null) {
                return;
            }
            currentLocation = getLastKnownLocation();
            // Returns true when there is no fix or when either coordinate lies within EPSILON of
            // zero; such fixes end the run and leave the flag unchanged.
            if (isCurrentLocationExists()) {
                return;
            }
            // A fix that has not moved keeps the earlier baseline and leaves the flag as it was.
            if (isCurrentLocationSameAsPrevious()) {
                return;
            }
            // The first usable fix only sets the baseline; the flag is written from the second fix
            // on.
            if (previousLocation == null) {
                previousLocation = currentLocation;
                return;
            }
            if (isMaxDistanceExceeded()) {
                preferenceManager.setSharedPreference("is_max_distance_limit_exceeded", "true");
            } else {
                preferenceManager.setSharedPreference("is_max_distance_limit_exceeded", "false");
            }
            previousLocation = currentLocation;
        }

        private void pullOperationLocation() {
            // Only the first order in the list is used; a null or empty list clears the target.
            List<Order> orders = orderManager.getNotCompletedOrders();
            if (orders == null || orders.isEmpty()) {
                operationLocation = null;
                return;
            }
            Order order = orders.get(0);
            Operation operation = orderManager.getCurrentOperationByOrderId(order.getId());
            if (operation == null) {
                operationLocation = null;
                return;
            }
            // An operation that already has a real start or end time has no target, so only an
            // operation not yet started is tracked.
            if (operation.getRealStart() != null && !operation.getRealStart().isEmpty()) {
                operationLocation = null;
                return;
            }
            if (operation.getRealEnd() != null && !operation.getRealEnd().isEmpty()) {
                operationLocation = null;
                return;
            }
            Double checkLatitudeHasValue = Double.valueOf(operation.getLatitude());
            Double checkLongitudeHasValue = Double.valueOf(operation.getLongitude());
            // An operation at (0, 0) has no location set
            if (Math.abs(0.0 - checkLatitudeHasValue) < EPSILON &&
                    Math.abs(0.0 - checkLongitudeHasValue) < EPSILON) {
                operationLocation = null;
                return;
            }
            operationLocation = new LatLng();
            operationLocation.setLocation(
                    Double.valueOf(operation.getLatitude()),
                    Double.valueOf( operation.getLongitude())
                );
        }

        /**
         * The last GPS fix the system knows, or null when there is none or no location permission.
         */
        private LatLng getLastKnownLocation() {
            LocationManager locationManager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                // Reads the cached GPS fix without requesting a new one, so the value can be old.
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    return null;
                }
                LatLng latLng = new LatLng();
                latLng.setLocation(location.getLatitude(), location.getLongitude());
                return latLng;
            } catch (SecurityException e) {
                return null;
            }
        }

        /**
         * Haversine great-circle distance in meters; for example, two points 0.001° of latitude
         * apart give dLat ≈ 1.745e-5 rad, c ≈ 1.745e-5 and a distance of about 111 m.
         */
        private double getDistance(double lat1, double lng1, double lat2, double lng2, double alt1, double alt2){
            double earthRadius = 6371000; //meters
            double dLat = Math.toRadians(lat2-lat1);
            double dLng = Math.toRadians(lng2-lng1);
            double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                    Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                            Math.sin(dLng/2) * Math.sin(dLng/2);
            double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
            double dist = earthRadius * c;

            // The altitude difference is added by Pythagoras; both callers pass 0 for altitude, so
            // the result is the surface distance.
            return Math.sqrt(Math.pow(dist, 2) + Math.pow(alt1 - alt2, 2));
        }

        private boolean isCurrentLocationSameAsPrevious() {
            return previousLocation != null &&
                    Math.abs(currentLocation.getLatitude() - previousLocation.getLatitude()) < EPSILON &&
                    Math.abs(currentLocation.getLongitude() - previousLocation.getLongitude()) < EPSILON;
        }

        private boolean isCurrentLocationExists() {
            return currentLocation == null ||
                    Math.abs(0.0 - currentLocation.getLatitude()) < EPSILON ||
                    Math.abs(0.0 - currentLocation.getLongitude()) < EPSILON;

        }

        private boolean isMaxDistanceExceeded() {
            double previousCurrentOperationDist = getDistance(
                    operationLocation.getLatitude(),
                    operationLocation.getLongitude(),
                    previousLocation.getLatitude(),
                    previousLocation.getLongitude(),
                    0, 0);

            double currentCurrentOperationDist = getDistance(
                    operationLocation.getLatitude(),
                    operationLocation.getLongitude(),
                    currentLocation.getLatitude(),
                    currentLocation.getLongitude(),
                    0, 0);

            // True only when the new fix is strictly farther from the target than the previous one
            // and also beyond the limit. With a 500 m limit, moving from 450 m to 600 m gives
            // true, while moving from 700 m to 600 m gives false even though both exceed the
            // limit.
            return !(previousCurrentOperationDist >= currentCurrentOperationDist)
                    && currentCurrentOperationDist > distanceLimit;
        }
    }

}
