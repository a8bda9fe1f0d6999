/*
 * Map marker that owns a PointInfoWindow and fills in its address on demand. A click shows the
 * info window. While the snippet is null or empty, the click also asks OSMMapService_ for the
 * address at the marker's position. The reply arrives in ReceiverAddressInfoListener, which stores
 * the first result's fullAddress as the snippet. Delete-button listeners are registered on and
 * removed from the info window rather than the marker.
 */
package ru.kg.mapmodule.view.markers;

import android.content.Context;

import java.util.List;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

import ru.kg.mapmodule.bo.GpsLocation;
import ru.kg.mapmodule.events.LocationEventsListener;
import ru.kg.mapmodule.events.SearchLocationsInfoListener;
import ru.kg.mapmodule.services.OSMMapService_;
import ru.kg.mapmodule.view.PointInfoWindow;

public class BaseMarker extends Marker {

    private final MapView _mapView;
    private final PointInfoWindow _infoWindow;

    public BaseMarker(MapView mapView) {
        super(mapView);
        _mapView = mapView;
        _infoWindow = new PointInfoWindow(mapView);
        this.setInfoWindow(_infoWindow);
        this.setOnMarkerClickListener(new BaseMarkerClickListener());
    }

    public void deInitialize() {
    }

    //добавить прослушиватель нажатий на кнопку удаления маркера
    public void setOnDeleteListener(LocationEventsListener listener) {
        this._infoWindow.setOnClickDeleteButtonListener(listener);
    }

    //убрать прослушиватель нажатий на кнопку удаления маркера
    public void removeOnDeleteListener(LocationEventsListener listener) {
        this._infoWindow.removeOnClickDeleteButtonListener(listener);
    }

    //удалить все прослушиватели событий
    public void removeAllListeners() {
        this._infoWindow.removeAllListeners();
    }

    //прослушиватель нажатий по маркеру
    private class BaseMarkerClickListener implements OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker, MapView mapView) {
            showInfoWindow();
            Context ctx = mapView.getContext().getApplicationContext();
            // Once a snippet is set, later clicks skip the lookup; an empty or failed result
            // leaves it empty, so the next click searches again.
            if (marker.getSnippet() == null || marker.getSnippet().isEmpty())
                OSMMapService_.getInstance_(ctx).searchAddress(marker.getPosition(), new ReceiverAddressInfoListener());
            // Returning false reports the tap as not consumed.
            return false;
        }
    }

    //принимает адрес поиска
    private class ReceiverAddressInfoListener implements SearchLocationsInfoListener {
        @Override
        public void foundedLocationInfo(List<GpsLocation> result) {
            if (result.size() == 0)
                return;
            setSnippet(result.get(0).fullAddress);

            // Showing the window again redraws it with the new snippet; a window the user already
            // closed is not reopened.
            if (isInfoWindowShown())
                showInfoWindow();
        }

        @Override
        public void error() {
        }
    }
}
