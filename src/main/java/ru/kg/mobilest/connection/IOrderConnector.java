/*
 * Order, route and truck-cost calls; orders are fetched by driver or by truck, with the last
 * update as text and the position as one LatLng.
 */
package ru.kg.mobilest.connection;

import com.FensaLio.WebServices.ShippingDataService.AllCostTrucks;
import com.FensaLio.WebServices.ShippingDataService.AllOrdersResult;
import com.FensaLio.WebServices.ShippingDataService.LatLng;
import com.FensaLio.WebServices.ShippingDataService.Route;
import com.FensaLio.WebServices.ShippingDataService.VectorDestination;
import com.FensaLio.WebServices.ShippingDataService.VectorString;

public interface IOrderConnector {

    /**
     * Returns a boxed Boolean, which can be null, unlike the boolean cost-truck results below.
     */
    Boolean assignDriversToOrder(String orderKey, String driver1Key, String driver2Key, boolean isApproved);

    AllOrdersResult updateAllOrders(String driverKey, String truckKey, LatLng latestLocation, VectorString gpsStrings, String lastUpdate);

    AllOrdersResult updateAllOrdersByTruck(String driverKey, String truckKey, LatLng latLng, VectorString gpsStrings, String lastUpdate);

    Route getRoute(VectorDestination destinations);

    AllCostTrucks getCostTrucks(boolean isWaybillRequired);

    /**
     * value matches IDataSender.CreateCostTruck's costValue, which is last in both parameter
     * lists.
     */
    boolean createCostTruck(String costTruckKey, String costTypeKey, String supervisorKey, String currencyKey, String orderKey, String operationKey, String comment, double value);

    boolean createCostTruckDocument(String documentKey, String orderKey, String operationKey, String costTruckKey, byte[] document, String documentName, String extension);

    /**
     * key is the cost truck's key, the only argument DeleteCostTruck takes.
     */
    boolean deleteCostTruck(String key);
}
