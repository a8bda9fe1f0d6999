/*
 * Provides a bubble for a map marker with a delete button. onOpen records the opened marker's
 * position, and a press on the button passes that position to every registered listener's
 * onDeleteLocation before the bubble closes. Listeners are kept in a list, so a listener added
 * twice is notified twice.
 */
package ru.kg.mapmodule.view;

import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow;

import ru.kg.mapmodule.R;
import ru.kg.mapmodule.events.LocationEventsListener;

public class PointInfoWindow extends MarkerInfoWindow {

    private GeoPoint geoPoint;
    private ArrayList<LocationEventsListener> _onDeleteListeners = new ArrayList<>();

    public PointInfoWindow(MapView mapView){
        super(R.layout.itinerary_bubble, mapView);

        // mView is the inflated itinerary_bubble layout, which must contain a button with the id
        // bubble_delete.
        Button btnDelete = (Button) mView.findViewById(R.id.bubble_delete);
        btnDelete.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOnDeleteButtonListeners();
                // Listeners are notified first, then the bubble closes.
                close();
            }
        });
    }

    public void setOnClickDeleteButtonListener(LocationEventsListener listener){
        _onDeleteListeners.add(listener);
    }

    public void removeOnClickDeleteButtonListener(LocationEventsListener listener){
        _onDeleteListeners.remove(listener);
    }

    public void removeAllListeners(){
        _onDeleteListeners.clear();
    }

    @Override
    public void onOpen(Object item){
        Marker marker = (Marker)item;
        // The opened item is assumed to be a Marker, and any other type throws ClassCastException.
        geoPoint = marker.getPosition();
        super.onOpen(item);
    }

    private void notifyOnDeleteButtonListeners(){
        for (int i=0; i<_onDeleteListeners.size(); i++){
            _onDeleteListeners.get(i).onDeleteLocation(geoPoint);
        }
    }
}
