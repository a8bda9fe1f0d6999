/*
 * Declares truck use cases: filling the dictionary from VectorTruck or a name-filtered init,
 * reading it as a key-to-name map, and picking the current truck by key.
 */
package ru.kg.mobilest.usecase;

import com.FensaLio.WebServices.ShippingDataService.VectorTruck;

import java.util.Map;

import ru.kg.mobilest.model.objects.Truck;

public interface ITruckManager {
    void updateTruckDictionary(VectorTruck vectorTruck);

    Truck getCurrentTruck();

    Map<String, String> getTrucksDictionary();

    Boolean initTrucksDictionary(String truckNameFilter);

    void setCurrentTruckKey(String truckKey);
}
