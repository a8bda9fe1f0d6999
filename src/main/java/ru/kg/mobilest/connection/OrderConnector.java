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

/**
 * Wraps the order, route and truck cost calls. ONLINE is false after a lost connection and true
 * after any server answer, including errors.
 */
public class OrderConnector extends WebOperationService implements IOrderConnector {
    @Inject
    protected IDataSender client;

    public OrderConnector() {
        super();
        connectionLayerComponent.inject(this);
    }

    @Override
    public Boolean assignDriversToOrder(String orderKey, String driverKey, String truckKey, boolean b) {
        final AssignDriversResponse resp = client.AssignDriversToOrder(orderKey, driverKey, truckKey, b);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return false;
        }
        ONLINE = true;
        // True only when there is no error and the server confirms the assignment was created.
        return !resp.isErrorOccurred() && resp.isAssignCreated();
    }

    @Override
    public AllOrdersResult updateAllOrders(String driverKey, String trailerKey, LatLng latestLocation, VectorString statuses, String followingOrderKey) {
        // Empty driver, trailer and following-order keys become null, and a missing location
        // becomes 0, 0. The flag after the following key and after each coordinate is false.
        final GetAllOrdersResponse resp = client.GetAllOrders(driverKey == null || driverKey.equals("") ? null : driverKey, trailerKey == null || trailerKey.equals("") ? null : trailerKey, followingOrderKey != null && !followingOrderKey.equals("") ? followingOrderKey : null, false, latestLocation != null ? latestLocation.latitude : 0, false, latestLocation != null ? latestLocation.longitude : 0, false, statuses);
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
    public AllOrdersResult updateAllOrdersByTruck(String driverKey, String truckKey, LatLng latLng, VectorString statuses, String ordersVersion) {

        // ordersVersion goes in the third slot and is sent as null when empty. The key and
        // location handling matches updateAllOrders.
        GetAllOrdersByTruckResponse resp = client.GetAllOrdersByTruck(driverKey == null || driverKey.equals("") ? null : driverKey, truckKey == null || truckKey.equals("") ? null : truckKey, ordersVersion != null && !ordersVersion.equals("") ? ordersVersion : null, false, latLng != null ? latLng.latitude : 0, false, latLng != null ? latLng.longitude : 0, false, statuses);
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
    public AllCostTrucks getCostTrucks(boolean b) {
        GetCostTrucksResponse resp = client.GetCostTrucks(b);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return null;
        }
        ONLINE = true;
        // A server error gives null, the same as a lost connection.
        return resp.isErrorOccurred() ? null : resp.getCostTrucks();
    }

    @Override
    public boolean createCostTruck(String d, String description, String driver, String sum, String type, String truck, String trailer, double liters) {
        final CreateResponse resp = client.CreateCostTruck(d, description, driver, sum, type, truck, trailer, liters);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return false;
        }
        ONLINE = true;

        // True only when there is no error and the server reports the cost was created.
        return !resp.isErrorOccurred() && resp.isCreated();
    }

    @Override
    public boolean createCostTruckDocument(String photo, String driver, String key, String truck, byte[] document, String extension, String documentKey) {
        final CreateResponse resp = client.CreateCostTruckDocument(photo, driver, key, truck, document, extension, documentKey);
        if (resp.isConnectionLost()) {
            ONLINE = false;
            return false;
        }
        ONLINE = true;

        return !resp.isErrorOccurred() && resp.isCreated();
    }

    @Override
    public boolean deleteCostTruck(String key) {
        final CreateResponse resp = client.DeleteCostTruck(key);

        if (resp.isConnectionLost()) {
            ONLINE = false;
            return false;
        }
        ONLINE = true;

        // Deletion success is read from the isCreated flag of CreateResponse.
        return !resp.isErrorOccurred() && resp.isCreated();
    }
}
