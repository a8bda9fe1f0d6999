/*
 * Wraps the order and truck-cost calls of an injected IDataSender: assigning drivers, refreshing
 * orders by driver or truck, fetching a route, and listing, creating and deleting truck costs and
 * their documents. Each method makes a single client call. A lost connection sets the inherited
 * ONLINE flag to false and returns null or false, and any other reply sets it to true. Methods
 * that return objects then give null on a server error. Boolean methods return true only when
 * there is no error and the response's created or assigned flag is set.
 */
package ru.kg.mobilest.connection;

import com.FensaLio.WebServices.ShippingDataService.AllCostTrucks;
import com.FensaLio.WebServices.ShippingDataService.AllOrdersResult;
import com.FensaLio.WebServices.ShippingDataService.LatLng;
import com.FensaLio.WebServices.ShippingDataService.Route;
import com.FensaLio.WebServices.ShippingDataService.VectorDestination;
import com.FensaLio.WebServices.ShippingDataService.VectorString;
import com.FensaLio.WebServices.responses.AssignDriversResponse;
import com.FensaLio.WebServices.responses.CreateResponse;
import com.FensaLio.WebServices.responses.GetAllOrdersByTruckResponse;
import com.FensaLio.WebServices.responses.GetAllOrdersResponse;
import com.FensaLio.WebServices.responses.GetCostTrucksResponse;
import com.FensaLio.WebServices.responses.GetRouteResponse;

import javax.inject.Inject;

public class OrderConnector extends WebOperationService implements IOrderConnector {
    /**
     * Set by the constructor's inject call. All methods use it without a null check.
     */
    @Inject
    protected IDataSender client;

    public OrderConnector() {
        super();
        connectionLayerComponent.inject(this);
    }

    @Override
    public Boolean assignDriversToOrder(String orderKey, String driver1Key, String driver2Key, boolean isApproved) {
        final AssignDriversResponse resp = client.AssignDriversToOrder(orderKey, driver1Key, driver2Key, isApproved);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return false;
        }
        ONLINE = true;
        // A reply without an error but with isAssignCreated false still yields false, the same
        // result as an error.
        return !resp.isErrorOccurred() && resp.isAssignCreated();
    }

    /**
     * Example: driverKey "", truckKey "T1", lastUpdate "" and no location go out as null, "T1",
     * null, 0 and 0.
     */
    @Override
    public AllOrdersResult updateAllOrders(String driverKey, String truckKey, LatLng latestLocation, VectorString gpsStrings, String lastUpdate) {
        // Empty driverKey, truckKey and lastUpdate become null, and a missing location
        // becomes 0, 0. The flag after lastUpdate and after each coordinate is false.
        final GetAllOrdersResponse resp = client.GetAllOrders(driverKey == null || driverKey.equals("") ? null : driverKey, truckKey == null || truckKey.equals("") ? null : truckKey, lastUpdate != null && !lastUpdate.equals("") ? lastUpdate : null, false, latestLocation != null ? latestLocation.latitude : 0, false, latestLocation != null ? latestLocation.longitude : 0, false, gpsStrings);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        if (resp.isErrorOccurred())
            return null;

        return resp.getOrders();
    }

    @Override
    public AllOrdersResult updateAllOrdersByTruck(String driverKey, String truckKey, LatLng latLng, VectorString gpsStrings, String lastUpdate) {

        // lastUpdate goes in the third slot and is sent as null when empty. The key and
        // location handling matches updateAllOrders.
        GetAllOrdersByTruckResponse resp = client.GetAllOrdersByTruck(driverKey == null || driverKey.equals("") ? null : driverKey, truckKey == null || truckKey.equals("") ? null : truckKey, lastUpdate != null && !lastUpdate.equals("") ? lastUpdate : null, false, latLng != null ? latLng.latitude : 0, false, latLng != null ? latLng.longitude : 0, false, gpsStrings);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        if (resp.isErrorOccurred())
            return null;
        return resp.getOrders();
    }

    @Override
    public Route getRoute(VectorDestination destinations) {
        // Sends the destinations as given, with no check for an empty vector.
        GetRouteResponse resp = client.GetRoute(destinations);

        if (resp.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        if (resp.isErrorOccurred())
            return null;

        return resp.getRoute();
    }

    @Override
    public AllCostTrucks getCostTrucks(boolean isWaybillRequired) {
        GetCostTrucksResponse resp = client.GetCostTrucks(isWaybillRequired);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        // Same rule as the other getters, in one expression: null on error, otherwise the cost
        // trucks from the reply.
        return resp.isErrorOccurred() ? null : resp.getCostTrucks();
    }

    @Override
    public boolean createCostTruck(String costTruckKey, String costTypeKey, String supervisorKey, String currencyKey, String orderKey, String operationKey, String comment, double value) {
        // The caller supplies costTruckKey, so the key of the new record is chosen before the
        // request.
        final CreateResponse resp = client.CreateCostTruck(costTruckKey, costTypeKey, supervisorKey, currencyKey, orderKey, operationKey, comment, value);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return false;
        }
        ONLINE = true;

        return !resp.isErrorOccurred() && resp.isCreated();
    }

    @Override
    public boolean createCostTruckDocument(String documentKey, String orderKey, String operationKey, String costTruckKey, byte[] document, String documentName, String extension) {
        // Takes the document as a raw byte array, unlike the VectorByte used by the message and
        // waybill connectors.
        final CreateResponse resp = client.CreateCostTruckDocument(documentKey, orderKey, operationKey, costTruckKey, document, documentName, extension);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return false;
        }
        ONLINE = true;

        return !resp.isErrorOccurred() && resp.isCreated();
    }

    @Override
    public boolean deleteCostTruck(String key) {
        // Deletion reuses CreateResponse, so success is read from isCreated.
        final CreateResponse resp = client.DeleteCostTruck(key);

        if (resp.isConnectionLost()) {
            ONLINE = false;
            return false;
        }
        ONLINE = true;

        return !resp.isErrorOccurred() && resp.isCreated();
    }
}
