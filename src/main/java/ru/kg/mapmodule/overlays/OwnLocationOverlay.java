/*
 * Shows the device's own position through osmdroid's MyLocationNewOverlay and passes its events on
 * to registered LocationEventsListeners. Every location fix is passed on as a GeoPoint, and each
 * switch of follow mode is passed on as a boolean. The ILocation navigation mode is simply follow
 * mode. While following, the map is rotated to the travel bearing, and turning follow off resets
 * the rotation to 0.
 */
package ru.kg.mapmodule.overlays;

import android.content.Context;
import android.location.Location;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

import ru.kg.mapmodule.events.LocationEventsListener;
import ru.kg.mapmodule.interfaces.ILocation;
import ru.kg.mapmodule.interfaces.INotifier;

/***
 * Кастомный оверлей для отображения собственной локации
 ***/
public class OwnLocationOverlay extends MyLocationNewOverlay implements ILocation, INotifier<LocationEventsListener> {

    /**
     * Listeners are kept in registration order. add does not check for duplicates, so a listener
     * added twice is notified twice.
     */
    private ArrayList<LocationEventsListener> locationListeners;

    public OwnLocationOverlay(Context context, MapView mapView) {
        super(mapView);
        locationListeners = new ArrayList<>();
        // Location updates start at construction, without a separate enable call.
        this.enableMyLocation();
    }

    @Override
    public void disableFollowLocation() {
        super.disableFollowLocation();
        this.notifyChangeFollow(false);
        // Orientation 0 undoes the bearing rotation applied in onLocationChanged.
        this.mMapView.setMapOrientation(0);
    }

    @Override
    public void enableFollowLocation() {
        super.enableFollowLocation();
        this.notifyChangeFollow(true);
    }

    @Override
    public void onLocationChanged(Location location, IMyLocationProvider source) {
        super.onLocationChanged(location, source);
        GeoPoint point = new GeoPoint(location);
        this.notifyChangeLocation(point);

        if (this.isFollowLocationEnabled()) {
            // The bearing is negated so that the heading turns to the top of the screen. For
            // example, a bearing of 90 degrees (east) rotates the map to -90.
            this.mMapView.setMapOrientation(-location.getBearing());
        }
    }

    private void notifyChangeLocation(GeoPoint gpsLocation) {
        for (LocationEventsListener locationListener : this.locationListeners) {
            locationListener.onChangeLocation(gpsLocation);
        }
    }

    private void notifyChangeFollow(boolean enabled) {
        for (LocationEventsListener locationListener : this.locationListeners) {
            locationListener.onChangeFollow(enabled);
        }
    }

    @Override
    public void addListener(LocationEventsListener listener) {
        this.locationListeners.add(listener);
    }

    @Override
    public void removeListener(LocationEventsListener listener) {
        this.locationListeners.remove(listener);
    }

    @Override
    public void removeAllListeners() {
        this.locationListeners.clear();
    }

    @Override
    public GeoPoint getLocation() {
        return getMyLocation();
    }

    @Override
    public void setLocation(GeoPoint gpsLocation) {

    }

    @Override
    public void find() {
        // getMyLocation stays null until a fix has arrived; in that case find does nothing.
        GeoPoint location = getMyLocation();
        if (location != null) {
            mMapView.getController().animateTo(location);
        }
    }

    @Override
    public boolean isEnabledNavigationMode() {
        return isFollowLocationEnabled();
    }

    @Override
    public void enableNavigationMode(boolean enabled) {
        if (enabled) {
            enableFollowLocation();
        } else {
            disableFollowLocation();
        }
    }

}
