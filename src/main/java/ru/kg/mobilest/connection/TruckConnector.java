/*
 * Fetches the truck dictionary filtered by a name string through an injected IDataSender. A lost
 * connection sets the inherited ONLINE flag to false and returns null. Otherwise ONLINE becomes
 * true, and the result is the truck list, or null on a server error.
 */
package ru.kg.mobilest.connection;

import com.FensaLio.WebServices.ShippingDataService.VectorTruck;
import com.FensaLio.WebServices.responses.TruckListResponse;

import javax.inject.Inject;

public class TruckConnector extends WebOperationService implements ITruckConnector {

    @Inject protected IDataSender client;

    public TruckConnector() {
        super();
        connectionLayerComponent.inject(this);
    }

    @Override
    public VectorTruck updateTruckDictionary(String truckNameFilter) {
        TruckListResponse dr = client.GetTrucksDictionaryByStringFilter(truckNameFilter);
        if (dr.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        if (dr.isErrorOccurred())
            return null;

        return dr.getTruckList();
    }
}
