package ru.kg.mapmodule.interfaces;

import java.io.IOException;
import java.util.List;

import ru.kg.mapmodule.bo.GpsLocation;

/**
 * Contract for geocoders used by OSMMapService. An implementation needs a public or declared
 * constructor taking only a Context, since setGeoCoder builds it by reflection. OSMMapService
 * treats a null from getFromLocation as no answer, and a null from the one-argument lookup as an
 * error.
 */
public interface IGeoService {

    /**
     * получение списка локаций по названию искомой локации
     * @param locationAddress - название локации для поиска
     * @param maxResult - максимально количество результатов поиска
     * @return  возвращает список локаций, соответствующих locationAddress
     * @throws IOException
     ***/
    public List<GpsLocation> getFromAddressName(String locationAddress, int maxResult) throws IOException;

    /**
     * получение списка локаций по названию искомой локации
     * @param locationAddress - название локации для поиска
     * @param maxResult - максимально количество результатов поиска
     * @param latitudeFrom - широта нижнего левого угла видимой области карты
     * @param longitudeFrom - долгота нижнего левого угла видимой области карты
     * @param latitudeTo - широта верхнего правого угла видимой области карты
     * @param longitudeTo - долгота верхнего правого угла видимой области карты
     * @return  возвращает список локаций, соответствующих locationAddress
     * @throws IOException
     ***/
    public List<GpsLocation> getFromAddressName (String locationAddress, int maxResult, double latitudeFrom,
                                                        double longitudeFrom, double latitudeTo, double longitudeTo) throws IOException;

    /**
     * получение названия нахождение локации по GPS координатам
     * @param latitude - широта искомой локации
     * @param longitude - долгота искомой локации
     * @return  возвращает адрес локации, соответствующий GPS координатам
     * @throws IOException
     ***/
    List<GpsLocation> getFromLocation(double latitude, double longitude) throws IOException;

}
