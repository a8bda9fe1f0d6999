package ru.kg.mobilest.usecase;

import com.FensaLio.WebServices.ShippingDataService.VectorTruck;

import java.util.Map;

import ru.kg.mobilest.model.objects.Truck;

public interface ITruckManager {
    void updateTruckDictionary(VectorTruck vectorTruck);

    Truck getCurrentTruck();

    Map<String, String> getTrucksDictionary();

    /**
     * The value passed here is named number. setCurrentTruckKey also takes a number, even though
     * its name says key.
     */
    Boolean initTrucksDictionary(String number);

    void setCurrentTruckKey(String number);
}
