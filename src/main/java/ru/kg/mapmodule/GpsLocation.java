package ru.kg.mapmodule;

import org.osmdroid.util.GeoPoint;

/**
 * Информация о местоположении
 */

public class
GpsLocation {

    /**Координаты*/
    public GeoPoint geoPoint = new GeoPoint(0, 0);
    /**Короткий адрес*/
    public String shortAddress = "";
    /**Полный адрес*/
    public String fullAddress = "";
}
