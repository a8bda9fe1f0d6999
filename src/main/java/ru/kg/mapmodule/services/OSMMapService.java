/*
 * Runs geocoding lookups through a replaceable IGeoService, GoogleGeoService by default, and hands
 * the results to a SearchLocationsInfoListener. Address search and reverse lookup both call the
 * geocoder while holding a lock on the current geocoder object. Each then ends in one of three
 * notify methods: found, nothing found, or error. The notify methods are protected so a subclass
 * can choose the thread they run on; here they call the listener directly on the caller's thread.
 */
package ru.kg.mapmodule.services;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.osmdroid.util.GeoPoint;

import ru.kg.mapmodule.bo.GpsLocation;
import ru.kg.mapmodule.events.SearchLocationsInfoListener;
import ru.kg.mapmodule.interfaces.IGeoService;
import ru.kg.mapmodule.services.geoservices.GoogleGeoService;

public class OSMMapService {

    private final Context context;
    /**
     * setGeoCoder can replace this at runtime, so each search locks whichever instance is current
     * when it starts.
     */
    private IGeoService geocoder;

    public OSMMapService(Context context) {
        geocoder = new GoogleGeoService(context);
        this.context = context;
    }

    //Устанавливает GeoCoder, который будет использоваться для получения гео-данных
    public <T extends  IGeoService> void setGeoCoder(Class<T> newGeoCoder)
    {
        try
        {
            // The class must declare a constructor taking a single Context. If none exists or
            // construction fails, the stack trace is printed and the previous geocoder stays in
            // place.
            Constructor<T> constructor = newGeoCoder.getDeclaredConstructor(Context.class);
            IGeoService geoService = constructor.newInstance(this.context);
            geocoder = geoService;
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /***Получает установленный GeoCoder
     * @return - возвращает установленный Класс, который используется для получения гео-данныхю
     * */
    public Class getGeoCoder()
    {
        return this.geocoder.getClass();
    }


    //Производит поиск гео-данных по locationAddress
    public void searchGpsLocations(String locationAddress, SearchLocationsInfoListener listener, int maxResult){
        synchronized (geocoder){
            try{
                // An empty list is reported as nothing found. Any exception, including an
                // IOException from the geocoder, is reported as an error. With a null listener the
                // lookup still runs but nothing is reported.
                List<GpsLocation> foundedLocations = geocoder.getFromAddressName(locationAddress, maxResult);

                if(listener != null){
                    if (foundedLocations.size() > 0){
                        notifyFoundLocations(foundedLocations, listener);
                    }else{
                        notifyNothingFound(listener);
                    }
                }
            } catch (Exception e) {
                if(listener != null){
                    notifyError(listener);
                }
            }
        }
    }

    //Производит расшифровку гео-данных
    public void searchAddress(GeoPoint gpsLocation, SearchLocationsInfoListener listener){
        synchronized (geocoder){
            try {
                List<GpsLocation> decodedLocations = geocoder.getFromLocation(gpsLocation.getLatitude(), gpsLocation.getLongitude());
                // A null result is reported as an empty list.
                if(decodedLocations != null && listener != null){
                    // Unlike the address search, a non-null empty list is passed to
                    // notifyFoundLocations rather than notifyNothingFound.
                    notifyFoundLocations(decodedLocations, listener);
                } else if (listener != null) {
                    notifyNothingFound(listener);
                }
            }catch (Exception e) {
                if(listener != null){
                    notifyError(listener);
                }
            }
        }
    }

    //Отменяет все фоновые задачи поиска
    public void stopAllTasks(){
        // These tags match the task ids OSMMapService_ uses when it queues searches, and true
        // interrupts tasks already running. Searches made directly on this class run inline, so
        // there is nothing queued to cancel.
        BackgroundExecutor.cancelAll("search_gps_locations", true);
        BackgroundExecutor.cancelAll("search_address", true);
    }


    //Производит оповещение об отсутствии результата поиска
    protected void notifyNothingFound(SearchLocationsInfoListener listener){
        // Nothing found is reported as an empty list through the same callback as real results.
        listener.foundedLocationInfo(new ArrayList<GpsLocation>());
    }

    //Производит оповещение об ошибке поиска
    protected void notifyError(SearchLocationsInfoListener listener){
        listener.error();
    }

    //Производит оповещение результатами поиска
    protected void notifyFoundLocations(List<GpsLocation> foundedLocations, SearchLocationsInfoListener listener){
        listener.foundedLocationInfo(foundedLocations);
    }
}
