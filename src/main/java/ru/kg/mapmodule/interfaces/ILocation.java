package ru.kg.mapmodule.interfaces;

import org.osmdroid.util.GeoPoint;

/**
 * Own-position contract; in OwnLocationOverlay navigation mode is the map following the device
 * location.
 */
public interface ILocation {

    /**Получение текущей локации****/
    GeoPoint getLocation();

    /**Установка текущей локации****/
    void setLocation(GeoPoint gpsLocation);

    /**Перемещение карты к текущей локации****/
    void find();


    /**Проверка включен ли режим навигации****/
    boolean  isEnabledNavigationMode();

    /***Вкл / выкл режим навигации***/
    void enableNavigationMode(boolean isEnabled);


}
