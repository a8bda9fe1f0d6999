/*
 * One call: the truck dictionary filtered by a text.
 */
package ru.kg.mobilest.connection;

import com.FensaLio.WebServices.ShippingDataService.VectorTruck;

public interface ITruckConnector {

    VectorTruck updateTruckDictionary(String truckNameFilter);
}
