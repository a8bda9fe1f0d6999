/*
 * Looks up locations by address text and addresses by coordinates through a replaceable
 * IGeoService, starting with SamaraGeoService. Each search runs on the caller's thread while
 * holding the geocoder's monitor. The search sends its result through one of three protected
 * notify methods, which a subclass can override to change the thread that calls the listener.
 * stopAllTasks cancels background tasks by the two ids that OSMMapService_ uses for its searches.
 */
package ru.kg.mapmodule;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.osmdroid.util.GeoPoint;

import ru.kg.mapmodule.bo.GpsLocation;
import ru.kg.mapmodule.events.SearchLocationsInfoListener;
import ru.kg.mapmodule.geoservices.samgis.SamaraGeoService;
import ru.kg.mapmodule.interfaces.IGeoService;

/**
 * Сервис работы с OSM картами
 */
public class OSMMapService {

    private IGeoService geocoder;
    private final Context context;

    public OSMMapService(Context context){
        geocoder = new SamaraGeoService(context);
        this.context = context;
    }

    /**
     * Задаем тип геокодера
     * @param type тип геокодера
     */
    public <T extends IGeoService> void setGeoCoder(Class<T> type) {
        try {
            // Needs a constructor taking a single Context; if it cannot be found or called, the
            // exception is printed and the previous geocoder stays.
            geocoder = type.getDeclaredConstructor(Context.class).newInstance(context);
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public Class getGeoCoder(){
        return geocoder.getClass();
    }



    //region ПОИСК ЛОКАЦИЙ

    /**
     * Поиск нужной локации по адресу
     *
     * @param locationAddress адрес локации
     */
    public void searchGpsLocations(String locationAddress, SearchLocationsInfoListener locationInfoListener, int maxResults) {
        // The lock is the current geocoder object, so searches on the same geocoder run one at a
        // time, and one after setGeoCoder locks the new object.
        synchronized (geocoder) {
            try {
                List<GpsLocation> gpsLocations = geocoder.getFromAddressName(locationAddress, maxResults);
                // A non-empty list goes to notifyFoundLocations and an empty one to
                // notifyNothingFound; a null list throws inside the try and is reported through
                // notifyError.
                if (gpsLocations.size() > 0)
                    notifyFoundLocations(gpsLocations, locationInfoListener);
                else
                    notifyNothingFound(locationInfoListener);
            } catch (Exception e) {
                // In this class the notify methods call the listener inside the try, so an
                // exception thrown by the listener also ends here.
                notifyError(locationInfoListener);
            }

        }
    }

    protected void notifyNothingFound(SearchLocationsInfoListener locationInfoListener) {
        // A fresh empty list, so listeners get the same callback for no match as for matches.
        locationInfoListener.foundedLocationInfo(new ArrayList<GpsLocation>());
    }

    protected void notifyError(SearchLocationsInfoListener locationInfoListener) {
        locationInfoListener.error();
    }

    protected void notifyFoundLocations(List<GpsLocation> gpsLocations, SearchLocationsInfoListener locationInfoListener) {
        locationInfoListener.foundedLocationInfo(gpsLocations);
    }

    /**
     * Поиск нужной локации по координатам
     *
     * @param searchLocation координаты локации
     */
    public void searchAddress(GeoPoint searchLocation, SearchLocationsInfoListener locationInfoListener) {
        synchronized (geocoder) {
            try {
                // A null result is reported as an empty list.
                List<GpsLocation> gpsLocations = geocoder.getFromLocation(searchLocation.getLatitude(), searchLocation.getLongitude());
                // A non-null empty list also goes through notifyFoundLocations unchanged.
                if (gpsLocations != null)
                    notifyFoundLocations(gpsLocations, locationInfoListener);
                else
                    notifyNothingFound(locationInfoListener);

            } catch (Exception e) {
                notifyError(locationInfoListener);
            }
        }
    }

    /**
     * Остановить все фоновые задачи
     */
    public void stopAllTasks() {
        // These ids must match the task ids passed to BackgroundExecutor in OSMMapService_; true
        // interrupts tasks already running.
        BackgroundExecutor.cancelAll("search_gps_locations", true);
        BackgroundExecutor.cancelAll("search_address", true);
    }

    //endregion
}
